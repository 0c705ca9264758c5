package com.ixlanor.module_install_apk.update.utils.html

/**
 * 主要生成常用的html标签
 */

/**
 * html换行标签
 */
val htmlNewLineTag by lazy { "<br>" }

/**
 * html空格标签
 */
val htmlSpaceLineTag by lazy { "&nbsp;" }

/**
 * html加粗标签
 */
fun htmlBoldTag(text: String?) = "<b>${text}</b>"

/**
 * html斜体标签
 */
fun htmlItalicTag(text: String?) = "<em>${text}</em>"

/**
 * html修改文本颜色标签
 */
fun htmlColorTag(text: String?, color: String) = "<font color=${color}>${text}</font>"

/**
 * html中心线
 */
fun htmlCenterLineTag(text: String?) = "<strike>${text}</strike>"

/**
 * html变大
 */
fun htmlBigTag(text: String?) = "<big>${text}</big>"

/**
 * html变小
 */
fun htmlSmallTag(text: String?) = "<small>${text}</small>"

/**
 * html底部线
 */
fun htmlBottomLineTag(text: String?) = "<u>${text}</u>"
