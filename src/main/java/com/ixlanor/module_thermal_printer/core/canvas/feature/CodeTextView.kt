/*
 * Draws its text one character at a time with even gaps, so the first character starts at the left
 * edge and the last ends at the right edge.
 */
package com.ixlanor.module_thermal_printer.core.canvas.feature

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView

class CodeTextView(context: Context) : TextView(context) {
    override fun onDraw(canvas: Canvas) {
        // 文本内容
        val text = text.toString()
        // 计算每个字符之间的间距
        val spacing = (width - paint.measureText(text)) / (text.length - 1)
        // 初始位置
        var x = 0f
        // 逐个绘制文字，并逐个递增位置
        for (i in text.indices) {
            val charStr = text[i].toString()
            canvas.drawText(charStr, x, baseline.toFloat(), paint)
            x += paint.measureText(charStr) + spacing
        }
    }
}
