/*
 * Keeps the chosen theme and the kitchen and client theme beans in SavePool under fixed keys, so
 * each read goes back to storage instead of a cached field. currentTheme stores only the enum's
 * code, while the two beans are stored whole, and a new default bean is passed as the fallback on
 * every read.
 */
package com.selreren.base.constant

import com.ixlanor.module_log.d
import com.ixlanor.storage.SavePool
import com.selreren.base.model.theme.ClientThemeBean1
import com.selreren.base.model.theme.KitchenThemeBean1
import com.selreren.base.model.theme.SupportedThemeEnum

object ThemeConstant {
    private const val THEME_COLOR = "THEME_COLOR"
    private const val THEME_COLOR_C ="THEME_COLOR_C"
    private const val THEME = "ThemeConstant_THEME"

    var currentTheme : SupportedThemeEnum
        get() {
            val code = SavePool.get(THEME,SupportedThemeEnum.NORMAL.code)
            // A stored code that matches no entry falls back to NORMAL rather than throwing.
            return SupportedThemeEnum.entries.firstOrNull { it.code == code }?:SupportedThemeEnum.NORMAL
        }
        set(value) {
            SavePool.put(THEME, value.code)
        }

    var kitchenTheme: KitchenThemeBean1
        get() = SavePool.get(THEME_COLOR, KitchenThemeBean1())
        set(value) {
            SavePool.put(THEME_COLOR, value)
        }

    var clientTheme: ClientThemeBean1
        get() = SavePool.get(THEME_COLOR_C, ClientThemeBean1()).apply {
            d("主题测试 获取:${content.table.ordered}")
        }
        set(value) {
            d("主题测试 保存:${value.content.table.ordered}")
            SavePool.put(THEME_COLOR_C, value)
        }

}
