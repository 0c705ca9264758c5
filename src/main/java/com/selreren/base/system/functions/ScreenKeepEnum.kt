/*
 * Screen-keep strategies, stored by name through BaseFunctionController.
 */
package com.selreren.base.system.functions

enum class ScreenKeepEnum {
    OPEN, CLOSE, REDUCE_BRIGHTNESS
}
