/*
 * Kind of placeholder EmptyHelper installs and stores as the view tag.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily.helper

enum class EmptyType {
    Load,
    EMPTY,
    ERROR
}
