/*
 * Shows a red message bar at the top of the screen through TSnackbar. make builds the bar,
 * restyles its text view and padding, then shows it. createCustomShapeDrawable supplies a
 * background with only the bottom corners rounded. The private dp extension converts sizes to
 * pixels from the system display metrics.
 */
package com.ixlanor.module_ui.widgets.snackbar

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.androidadvance.topsnackbar.R
import com.androidadvance.topsnackbar.TSnackbar
import com.ixlanor.module_ui.size.getStatusBarHeightFx

class TopSnackBar {

    /**
     * 在顶部显示一条提示，文本中的换行会转换为 <br>
     */
    fun make(view: View, text: String, duration: Int = -1) {
        // The bar is made with empty text, and the message is set on its text view below so it can
        // be rendered as HTML.
        val snackbar = TSnackbar.make(view, "", duration).apply {
            this.view.background = createCustomShapeDrawable(6.dp.toInt())
            val textView: TextView = this.view.findViewById(R.id.snackbar_text)
            textView.setTextColor(Color.WHITE)
            // Newlines become <br> because Html.fromHtml drops plain line breaks; any other HTML
            // in text is rendered too.
            textView.text = Html.fromHtml(text.replace("\n","<br>"))

            textView.textSize = 14F
            textView.maxLines = 10
            // view的宽度
            setMaxWidth(-1)

            // 向上偏移padding
            this.view.setPadding(0, getStatusBarHeightFx() - 6.dp.toInt(), 0, 0)
        }
        snackbar.show()
    }

    private val Number.dp: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
            Resources.getSystem().displayMetrics
        )


    /**
     * 自定义底部圆角背景
     */
    fun createCustomShapeDrawable(screenCorner: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(0xffdc143c.toInt())
        // 设置指定的四个角的圆角半径
        val topLeftRadius =0.0f // 左上角圆角半径
        val topRightRadius =  0.0f // 右上角圆角半径
        val bottomLeftRadius = screenCorner.toFloat() // 左下角圆角半径
        val bottomRightRadius = screenCorner.toFloat() // 右下角圆角半径
        // cornerRadii takes an x,y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left.
        drawable.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius, // 左上角
            topRightRadius, topRightRadius,  // 右上角
            bottomRightRadius, bottomRightRadius,  // 右下角
            bottomLeftRadius, bottomLeftRadius // 左下角
        )
        return drawable
    }
}
