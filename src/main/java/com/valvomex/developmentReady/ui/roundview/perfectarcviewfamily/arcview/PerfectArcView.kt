/*
 * A plain View that shows only the arc shape, handing size changes and drawing to a
 * PerfectArcViewHelper built from the same attributes.
 */
package com.valvomex.developmentReady.ui.roundview.perfectarcviewfamily.arcview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.valvomex.developmentReady.ui.roundview.perfectarcviewfamily.helper.PerfectArcViewHelper

class PerfectArcView(
    context: Context?,
    val attrs: AttributeSet?,
) : View(context, attrs) {
    val helper: PerfectArcViewHelper

    init {
        helper = PerfectArcViewHelper(this, attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        helper?.onChangeSize(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        // View's own onDraw draws nothing, so no super call is needed here.
        helper.onDraw(canvas)
    }

}
