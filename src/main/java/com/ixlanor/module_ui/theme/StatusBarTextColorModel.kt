/*
 * Lists the two status bar text colors a theme chooses between.
 */
package com.ixlanor.module_ui.theme

/**

 *@描述 状态栏字体颜色-LIGHT(白色)、DARK(黑色)

 */
enum class StatusBarTextColorModel {
    LIGHT,
    DARK
}
