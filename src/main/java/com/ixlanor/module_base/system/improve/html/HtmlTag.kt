/*
 * Builds small HTML fragments by wrapping text in formatting tags, and holds lazily created
 * constants for a line break and a non-breaking space.
 */
package com.ixlanor.module_base.system.improve.html

/**
 * html换行标签
 * 长度为：4
 */
val htmlNewLineTag: String by lazy { "<br>" }

/**
 * 空白标签
 * 长度为：6
 */
val htmlSpaceLineTag: String by lazy { "&nbsp;" }

/**
 * A null text is inserted as the string null, as in every wrapper here, so htmlBoldTag(null) gives
 * <b>null</b>.
 */
fun htmlBoldTag(text: String?): String {
    return "<b>${text}</b>"
}

/**
 * 倾斜
 */
fun htmlItalicTag(text: String?): String {
    return "<em>${text}</em>"
}

/**
 * 渲染颜色
 */
fun htmlColorTag(text: String?, color: String): String {
    // The color is inserted unquoted, so "#FF0000" yields <font color=#FF0000>text</font>.
    return "<font color=$color>${text}</font>"
}

/**
 * 中间划线
 */
fun htmlCenterLineTag(text: String?): String {
    return "<strike>${text}</strike>"
}

/**
 * 增大字体
 */
fun htmlBigTag(text: String?): String {
    return "<big>${text}</big>"
}

/**
 * 缩小字体
 */
fun htmlSmallTag(text: String?): String {
    return "<small>${text}</small>"
}

/**
 * 底部划线
 */
fun htmlBottomLineTag(text: String?): String {
    return "<u>${text}</u>"
}

/**
 * JvmName gives Java callers a separate static name, because the default one would clash with the
 * getter generated for htmlNewLineTag.
 */
@JvmName("htmlNewLineTagValue")
fun getHtmlNewLineTag(): String = htmlNewLineTag
