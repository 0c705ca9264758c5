/*
 * Lists the serialization formats a converter annotation can select.
 */
package com.selreren.base.net.converter

enum class ConverterFormat {
    JSON, XML
}
