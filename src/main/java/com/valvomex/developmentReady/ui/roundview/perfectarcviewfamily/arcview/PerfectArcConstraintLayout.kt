/*
 * Hosts a ConstraintLayout whose background is the arc shape painted by PerfectArcViewHelper,
 * forwarding size changes and draws to it; children are drawn over that shape afterwards by normal
 * child dispatch.
 */
package com.valvomex.developmentReady.ui.roundview.perfectarcviewfamily.arcview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvomex.developmentReady.ui.roundview.perfectarcviewfamily.helper.PerfectArcViewHelper

class PerfectArcConstraintLayout(
    context: Context,
    val attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val helper: PerfectArcViewHelper =
        PerfectArcViewHelper(this, attrs)

    init {
        // A view group skips onDraw unless told otherwise, and the arc is drawn there.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        helper.onChangeSize(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is skipped, so only the helper paints before the children.
        helper.onDraw(canvas)
    }
}
