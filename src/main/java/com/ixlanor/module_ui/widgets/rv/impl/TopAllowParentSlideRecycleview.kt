/*
 * Scrolls the list itself before its nested-scroll parent on downward drags (dy < 0) whenever the
 * list is not yet at its top, by hiding the vertical part of the pre-scroll from the parent. Once
 * the list reaches its top, or when the drag is upward, the parent is offered the full delta as
 * usual.
 */
package com.ixlanor.module_ui.widgets.rv.impl

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_log.d

/**
 *    * 嵌套滑动自定义recycler
 */
class TopAllowParentSlideRecycleview : RecyclerView {

    var canScrollVertically = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    /**
     * Example: with dy = -30 and items still above the viewport, the parent is offered dy 0. It
     * consumes nothing vertically, and the list scrolls the whole 30 pixels itself.
     */
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        d("MyBehavior 4onNestedPreScroll          dy=${dy},能否继续下滑=" + canScrollVertically(-1))
        d("MyBehavior 4onNestedPreScroll          dy=${dy},能否继续上滑=" + canScrollVertically(1))
        //未到顶部时，向下滑动不交给父布局预先消费
        if (dy < 0 && canScrollVertically(-1)) {
            // dx is still passed through, so horizontal pre-scroll keeps working while the
            // vertical delta is withheld.
            return super.dispatchNestedPreScroll(dx, 0, consumed, offsetInWindow, type)
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

}
