package com.valvomex.developmentReady.component.ui.ui_tools.color

/**
 * 将颜色int值转换成hex 字符串
 */
fun Int.toHexColorString() = "#"+String.format("%06X", this and 0x00FFFFFF)

/**
 * 获取补色的int值
 * 与FFFFFF异或
 */
fun Int.complementaryColor(): Int = this xor 0x00FFFFFF
