/*
 * Builds one printable row of text columns. Each entry of texts becomes a TextView sized from the
 * paper width and styled from its TextStyleSet. Each is added with a weight from ratio, so the
 * columns split the row width in that proportion. The single-text constructor wraps its arguments
 * into one-element arrays, which gives one column with weight 1. All work happens at construction,
 * and startAssembly does nothing.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element

import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlanor.module_thermal_printer.core.canvas.config.PGravity
import com.ixlanor.module_thermal_printer.core.canvas.element_style.TEXT_STYLE
import com.ixlanor.module_thermal_printer.core.canvas.element_style.TextStyleSet
import com.ixlanor.module_thermal_printer.core.canvas.element_style.create
import com.ixlanor.module_thermal_printer.core.font.FontMachine
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant

class TextLineElement : BaseElement {
    constructor(
        text: String?,
        pGravities: PGravity,
        textStyle: TextStyleSet = TEXT_STYLE.NORMAL.create()
    ) : this(ratio = arrayOf<Number>(1), texts = arrayOf(text), pGravities = arrayOf(pGravities), textStyle = arrayOf(textStyle))

    constructor(
        ratio: Array<Number>,
        texts: Array<String?>,
        pGravities: Array<PGravity>,
        textStyle: Array<TextStyleSet> = arrayOf()
    ) : super() {
        addText(ratio, texts, pGravities, textStyle)
    }

    override fun startAssembly() {
    }

    /**
     * ratio and pGravities must hold at least as many entries as texts, or indexing fails.
     * textStyle may be shorter.
     */
    private fun addText(
        ratio: Array<Number>,
        texts: Array<String?>,
        pGravities: Array<PGravity>,
        textStyle: Array<TextStyleSet>
    ) {
        for (c in texts.indices) {
            val tv = TextView(context)
            // A null text prints as "--". The text is parsed as HTML, so tags in it change the
            // formatting.
            tv.text = Html.fromHtml(texts[c] ?: "--")
            tv.gravity = pGravities[c].code
            // The base size is 5% of printPaperWidth in pixels, so 384 gives 19.2 px. BIG (7%,
            // 26.88 px) and SMALL (3.8%, about 14.6 px) replace it later.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConstant.printPaperWidth * 0.05F)
            tv.setTextColor(Color.BLACK)

            // A missing style entry throws on the array access, and the fallback empty set renders
            // as NORMAL.
            try {
                setTextStyle(tv, textStyle[c])
            } catch (e: Throwable) {
                setTextStyle(tv, TextStyleSet())
            }
            // Zero width so the column width comes from the weight
            val lp = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ratio[c].toFloat()
            )
            addView(tv, lp)
        }
    }

    /**
     * Styles arrive sorted in declaration order, so later ones win. With NORMAL and BOLD the bold
     * font stays, and with BIG and SMALL the small size stays. If neither NORMAL nor BOLD is
     * present, the typeface is left as it was.
     */
    private fun setTextStyle(textView: TextView, textStyle: TextStyleSet) {
        textStyle.styles.forEach {
            when(it) {
                TEXT_STYLE.NORMAL -> {
                    textView.typeface = FontMachine.getRegular(context)
                }
                TEXT_STYLE.BOLD -> {
                    textView.typeface = FontMachine.getBold(context)
                }
                TEXT_STYLE.BIG -> {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConstant.printPaperWidth * 0.07F)
                }
                TEXT_STYLE.SMALL -> {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConstant.printPaperWidth * 0.038F)
                }
                TEXT_STYLE.STRIKE_LINE -> {
                    // Adds strike-through while keeping any paint flags already set.
                    textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        }
    }
}
