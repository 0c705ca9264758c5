/*
 * Wraps CoordinatorLayout so that its behaviors receive nested pre-scroll deltas as zero, and so
 * that the nestedScroll flag can refuse nested scrolling at its start. The start and pre-fling
 * results are logged before they are returned.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixlanor.module_log.d

class MyCoordinatorLayout : CoordinatorLayout {
    /**
     * When false, the four-argument onStartNestedScroll returns false, so this layout takes part
     * in no nested scroll from any descendant.
     */
    var nestedScroll = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Behaviors are told the movement is 0, 0, so for a dy of 30 they are offered nothing to
     * consume before the scrolling child.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, 0, 0, consumed)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return if (nestedScroll) {
            d("MyCoordinatorLayout 1=" + super.onStartNestedScroll(child, target, axes, type))
            super.onStartNestedScroll(child, target, axes, type)
        } else {
            d("MyCoordinatorLayout 2=false")
            false
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        d("MyCoordinatorLayout 4=" + super.onNestedPreFling(target, velocityX, velocityY))
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        d("MyCoordinatorLayout 3=" + super.onStartNestedScroll(child, target, nestedScrollAxes))
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }
}
