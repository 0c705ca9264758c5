/*
 * A ConstraintLayout with 12 dp rounded corners that can be pinned to a fixed pixel size.
 * setItemSize stores the size and re-measures. onMeasure then forces exactly that size in place of
 * the parent's specs. itemType and expandState are only stored here.
 */
package com.selreren.base.ui.widgets.kitchen

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlanor.module_base.system.improve.views.setCorner
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.selreren.base.model.newkitchen.ExpandCardViewStateEnum

open class ExpandCardView : ConstraintLayout {

    private var itemWidth = 0
    private var itemHeight = 0
    var itemType = 0

    var expandState: ExpandCardViewStateEnum = ExpandCardViewStateEnum.DEFAULT

    constructor(context: Context) : super(context) {
        setCorner(this, 12f.getDp().toFloat())
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setCorner(this, 12f.getDp().toFloat())
    }

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(
        context,
        attributeSet,
        style
    ) {
        setCorner(this, 12f.getDp().toFloat())
    }

    fun setItemSize(w: Int, h: Int) {
        // Repeating the current size returns early and skips a needless measure.
        if (itemWidth == w && itemHeight == h) {
            return
        }
        itemWidth = w
        itemHeight = h

        // measure(0, 0) passes UNSPECIFIED specs, but onMeasure swaps them for EXACTLY specs of
        // the stored size.
        measure(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width is checked, so w = 300 and h = 0 measures as exactly 300x0.
        if (itemWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            )
        }
    }
}
