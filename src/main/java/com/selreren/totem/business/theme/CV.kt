/*
 * Chooses the theme from isTanStreet(), which returns false here, so every read of targetTheme
 * gives NORMAL.
 */
package com.selreren.totem.business.theme

import com.selreren.base.model.theme.SupportedThemeEnum

fun isTanStreet(): Boolean{
    return false
}

object CV {

    val targetTheme: SupportedThemeEnum
        get() {
            return if(isTanStreet()){
                SupportedThemeEnum.TOTEM_TANSTREET
            }else{
                SupportedThemeEnum.NORMAL
            }
        }
}
