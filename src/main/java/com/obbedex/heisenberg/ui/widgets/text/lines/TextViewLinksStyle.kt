/*
 * Restyles the URL spans already in a TextView's text. Each function copies the text into a
 * SpannableString and lays a URLSpan subclass with the same URL over each existing span's range,
 * changing only how that span draws. Only links present at call time are affected, so text set
 * later keeps default link styling.
 */
package com.obbedex.heisenberg.ui.widgets.text.lines

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

/**
 * 移除链接的下划线，但是还是可以检测链接的点击
 */
fun TextView.removeLinksUnderline() {
    val string = SpannableString(text)
    val spans = string.getSpans(0, string.length, URLSpan::class.java)
    spans.forEach { span ->
        val url = span.url
        // The original span stays on the range, so both spans there carry the same URL.
        string.setSpan(
            object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            string.getSpanStart(span),
            string.getSpanEnd(span),
            0
        )
    }
    // Assigning the copy back is what makes the new styling visible.
    text = string
}

/**
 * 设置链接的颜色
 */
fun TextView.setLinksColor(color : Int) {
    val string = SpannableString(text)
    val spans = string.getSpans(0, string.length, URLSpan::class.java)
    spans.forEach { span ->
        val url = span.url
        string.setSpan(
            object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                }
            },
            string.getSpanStart(span),
            string.getSpanEnd(span),
            0
        )
    }
    text = string
}
