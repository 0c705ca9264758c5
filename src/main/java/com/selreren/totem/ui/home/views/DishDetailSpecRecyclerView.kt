/*
 * Coordinates touch interception for a list shown inside a bottom sheet. On each event it walks up
 * its ancestors to see whether it sits in a sheet and reads the sheet's current state into
 * isExpanded. It then sets whether the parent may intercept: blocked on down, allowed again on up.
 * On a move, interception is allowed for horizontal drags past xLimited, or whenever the sheet is
 * not expanded.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_log.d
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lxj.xpopup.R

class DishDetailSpecRecyclerView: RecyclerView {
    /**
     * Refreshed from the sheet behavior on every event dispatched inside a sheet; it is false when
     * no behavior is found, so vertical drags then go to the sheet.
     */
    var isExpanded:Boolean = false
    /**
     * Horizontal distance in pixels, getDp(10) truncated to Int; a move must exceed it in absolute
     * value to count as horizontal.
     */
    private var xLimited: Int = getDp(10).toInt() // 最小横向滑动触发阈值
    private var downX: Float = 0f                 // 按下时的坐标
    private var downY: Float = 0f

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isInBottomSheetDialog()) {
            val behavior = findBottomSheetBehavior()
            isExpanded =  behavior?.state == BottomSheetBehavior.STATE_EXPANDED
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Claiming the gesture at once keeps ancestors from taking it before its
                    // direction can be judged.
                    parent.requestDisallowInterceptTouchEvent(true)
                    // Recorded on ACTION_DOWN only, so each move is measured from the press point,
                    // not from the previous move.
                    downX = ev.x
                    downY = ev.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = ev.x - downX

                    // 判断是“水平滑动”还是“弹窗的垂直滑动”
                    if (Math.abs(deltaX) > xLimited /* 触发阈值 */) {
                        d("DishDetailSpecRecyclerView  判断为水平滑动,父拦截,ev.x=${ev.x},downX=$downX,deltaX=$deltaX,xLimited=$xLimited")
                        // 【这是横向滑动】 -> 允许外层容器拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 【这是垂直滑动】或者【无法判断】
                        if (isExpanded) {
                            // Expanded 状态下禁止外层拖动，优先处理列表滑动
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // 未展开时允许外层 (BottomSheet) 拦截
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Released on up so the next gesture starts with ancestors free to intercept
                    // again.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Super runs for every event, inside a sheet or not, so the list still handles its own
        // scrolling.
        return super.dispatchTouchEvent(ev)
    }
    fun findBottomSheetBehavior(): BottomSheetBehavior<*>? {
        var view: View? = this
        while (view != null) {
            // Matches only the numeric id; unlike isInBottomSheetDialog it does not compare entry
            // names, so it can return null while that method returns true.
            if (view.id == R.id.design_bottom_sheet) {
                return BottomSheetBehavior.from(view)
            }
            view = view.parent as? View
        }
        return null
    }
    fun isInBottomSheetDialog(): Boolean {
        var parent = this.parent
        while(parent is View) {
            val id = try {
                // getResourceEntryName throws for ids with no matching resource, such as views
                // without an id, so those ancestors yield null and the walk goes on.
                resources.getResourceEntryName(parent.id)
            }catch (_: Exception) {
                null
            }
            if (parent.id == R.id.design_bottom_sheet || id == "design_bottom_sheet") {
                return true
            }
            parent = parent.parent
        }

        return false
    }
}
