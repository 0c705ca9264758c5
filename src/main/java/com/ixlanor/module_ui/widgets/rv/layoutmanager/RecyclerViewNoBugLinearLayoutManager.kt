/*
 * Wraps LinearLayoutManager to add three things: it prints and swallows any exception thrown while
 * laying out children, it offers a choice of smooth-scroll speed, and it can override the extra
 * layout space. speedType is fixed at construction and read by the LinearSmoothScroller that
 * smoothScrollToPosition builds on each call. extraLayoutSpace can change at any time and is read
 * again each time the layout asks for extra space.
 */
package com.ixlanor.module_ui.widgets.rv.layoutmanager

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewNoBugLinearLayoutManager : LinearLayoutManager {
    /**
     * 滑动速度调节
     */
    val speedType: SpeedType
    /**
     * A value of 0 defers to the superclass; any other value, including a negative one, is
     * returned unchanged. Only the first constructor sets this field, so the other two start at 0.
     */
    var extraLayoutSpace: Int = 0 // 默认为0

    enum class SpeedType {
        DEFAULT, FAST, SLOW
    }

    constructor(context: Context?, speedType: SpeedType = SpeedType.DEFAULT, extraLayoutSpace: Int = 0) : super(context) {
        this.speedType = speedType
        this.extraLayoutSpace = extraLayoutSpace
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean, speedType: SpeedType = SpeedType.DEFAULT) : super(context, orientation, reverseLayout) {
        this.speedType = speedType
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int, speedType: SpeedType = SpeedType.DEFAULT) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.speedType = speedType
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Catching Throwable means a failed layout leaves the children wherever the superclass
        // stopped, and the error is only printed, not rethrown.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return super.computeScrollVectorForPosition(targetPosition)
            }

            // The result is milliseconds per pixel, so a larger value scrolls more slowly. At
            // density 2.0, FAST gives 10/2 = 5 ms per pixel and SLOW gives 60/2 = 30 ms per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                if (speedType == SpeedType.DEFAULT) {
                    return super.calculateSpeedPerPixel(displayMetrics)
                }
                // Every type other than DEFAULT and FAST, which here means SLOW, takes the 60f
                // branch.
                return if (speedType == SpeedType.FAST) {
                    10f / displayMetrics!!.density
                } else {
                    60f / displayMetrics!!.density
                }
            }
        }
        // The target has to be set before startSmoothScroll, which begins moving toward it.
        linearSmoothScroller!!.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        return if (extraLayoutSpace == 0) super.getExtraLayoutSpace(state) else extraLayoutSpace
    }

    override fun collectAdjacentPrefetchPositions(dx: Int, dy: Int, state: RecyclerView.State?, layoutPrefetchRegistry: LayoutPrefetchRegistry?) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
    }



}
