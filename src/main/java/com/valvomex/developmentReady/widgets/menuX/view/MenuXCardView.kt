package com.valvomex.developmentReady.widgets.menuX.view

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.cardview.widget.CardView

/**
 * The MenuX card (dr_menux_layout): a CardView whose height stops at maxHeight. A value of 0 or
 * less (MenuX passes WRAP_CONTENT when no max height was set) means no limit.
 */
class MenuXCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
