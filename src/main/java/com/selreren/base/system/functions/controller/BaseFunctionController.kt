/*
 * Saves the screen-keep strategy in SavePool under one key as the enum name, and rebuilds it with
 * valueOf, passing CLOSE as the default.
 */
package com.selreren.base.system.functions.controller

import com.ixlanor.storage.SavePool
import com.selreren.base.system.functions.ScreenKeepEnum

object BaseFunctionController {

    private const val SCREEN_KEEP = "SCREEN_KEEP"

    fun setScreenOnStrategy(value: ScreenKeepEnum) {
        SavePool.put(SCREEN_KEEP, value.name)
    }

    fun getScreenOnStrategy(): ScreenKeepEnum {
        return ScreenKeepEnum.valueOf(SavePool.get(SCREEN_KEEP, "CLOSE"))
    }
}
