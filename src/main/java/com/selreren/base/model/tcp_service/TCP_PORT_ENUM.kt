/*
 * Enumerates TCP port options, each carrying its port number as an integer.
 */
package com.selreren.base.model.tcp_service

enum class TCP_PORT_ENUM(val code: Int) {
    NORMAL(12347),
    ;
}
