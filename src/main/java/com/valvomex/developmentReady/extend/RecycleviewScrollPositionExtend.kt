/*
 * Helpers for scrolling a RecyclerView to an item, most of which need a LinearLayoutManager.
 * scrollToPositionFixed waits for the next data change or insert through a one-shot adapter
 * observer, then posts the scroll so it runs after layout. The smooth variants give a target
 * position to SmoothScroller or CenterSmoothScroller and start it on the manager. moveToPosition
 * aligns an item to the top and calls itself again from a scroll listener when the item started
 * off screen. Every public helper except scrollToPositionFixed returns early on NO_POSITION.
 */
package com.valvomex.developmentReady.extend

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.smoothscroller.CenterSmoothScroller
import com.valvomex.developmentReady.functions.smoothscroller.SmoothScroller

/**
 * 去修复 position 定位到顶部的问题。
 *
 * 解决方案说明： 当Recycleview数据发生变化或者插入数据的时候，去移动到指定的item 位置。不然scrollToPosition 会出现问题
 */
fun RecyclerView.scrollToPositionFixed(position: Int) {
    // The observer reacts only to onChanged or onItemRangeInserted and unregisters itself on the
    // first one, so call this before the adapter is notified. Removals and moves never trigger it,
    // and a null adapter makes the call do nothing.
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            adapter?.unregisterAdapterDataObserver(this)

            scrollToTopIfNeeded(this@scrollToPositionFixed, position)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            adapter?.unregisterAdapterDataObserver(this)

            scrollToTopIfNeeded(this@scrollToPositionFixed, position)
        }
    })
}

private fun scrollToTopIfNeeded(recyclerView: RecyclerView, position: Int) {
  recyclerView.post {
      //为了确保在列表渲染完成后再进行滚动操作

      val layoutManager = recyclerView.layoutManager

        // Only LinearLayoutManager offers scrollToPositionWithOffset, which puts the item at the
        // top with offset 0. Other managers fall back to scrollToPosition, which only brings the
        // item into view.
        val manager = if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            null
        }

        manager?.let {
            manager.scrollToPositionWithOffset(position, 0) //偏移量也可指定
            return@post
        }

        recyclerView.scrollToPosition(position)
    }
}


/**
 *  RecyclerView 滑动某个item 到指定位置
 * @param millisecondsPerInch  每英寸的毫秒，控制速度，默认25毫秒
 */
fun RecyclerView.customScrollToPosition(position:Int ,millisecondsPerInch:Float = 25F){

    if (position == RecyclerView.NO_POSITION) {
        return
    }

    val manager = layoutManager
    if (manager !is LinearLayoutManager){
        throw ClassCastException("layoutmanager 必须是LinearLayoutManager")
    }

    val firstIndex = manager.findFirstCompletelyVisibleItemPosition()
    val lastIndex = manager.findLastCompletelyVisibleItemPosition()

    // Compares with the last fully visible index. For example, lastIndex 5 and position 9 give
    // move 4 and target 9, clamped to itemCount - 1. A position not past lastIndex takes the
    // upward branch.
    val move = position - lastIndex
    if (move > 0){
        //当前item在列表下方，列表向下滚动
        var moveItem = lastIndex + move
        if (moveItem > adapter!!.itemCount - 1){
            //移动的最后一个位置 不能超过数据个数
            moveItem = adapter!!.itemCount - 1
        }

        d("checkPositionScroll move=$moveItem")
        val scroller =
        SmoothScroller(context, millisecondsPerInch,
                SmoothScroller.SnapType.END, SmoothScroller.SnapType.END)

        scroller.targetPosition = moveItem
        manager.startSmoothScroll(scroller)

    }else{
        //当前item FirstShowIndex上部，列表向上滚动
        var moveItem = firstIndex + (position - firstIndex)

        // moveItem here equals position, so this clamp only turns a negative position into 0.
        if (moveItem < 0){
            moveItem = 0
        }

        d("checkPositionScroll move=$moveItem")

        val scroller =
        SmoothScroller(context, millisecondsPerInch,
                SmoothScroller.SnapType.START, SmoothScroller.SnapType.START)

        scroller.targetPosition = moveItem
        manager.startSmoothScroll(scroller)
    }
}

/**
 * RecyclerView 的指定的item滚动到中间
 */
fun RecyclerView.makeItemInCenter(position: Int,millisecondsPerInch: Float = 25F){
    if (position == RecyclerView.NO_POSITION) {
        return
    }

    val manager = layoutManager
    if (manager !is LinearLayoutManager){
        throw ClassCastException("layoutmanager 必须是LinearLayoutManager")
    }

    val scroller =
    CenterSmoothScroller(context,
            millisecondsPerInch)
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}

/**
 * 将一个子项滚动到距屏幕顶端的y个像素处  就是只能滑动到指定item位置
 * @param targetPosition
 */
fun RecyclerView.moveToPosition(targetPosition: Int) {
    if (targetPosition == RecyclerView.NO_POSITION) {
        return
    }
    // The listener captures this flag, so only the scroll started by the off-screen branch
    // triggers a second pass.
    var needScroll = false
    setOnScrollChangeListener(object : View.OnScrollChangeListener {
        override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            if (needScroll) {
                needScroll = false
                moveToPosition(targetPosition)
            }
        }
    })
    // These casts are unchecked, so any other layout manager throws ClassCastException.
    val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    if (targetPosition <= firstVisibleItemPosition) {
        scrollToPosition(targetPosition)
    } else if (targetPosition <= lastVisibleItemPosition) {
        // Visible children are indexed from the first visible item. For example, first 3 and
        // target 5 give child 2, and scrolling by its top moves it to the top edge.
        val movePosition = targetPosition - firstVisibleItemPosition
        val moveTop = getChildAt(movePosition).top
        scrollBy(0, moveTop)
    } else {
        // scrollToPosition only brings the item into view. The flag makes the next scroll callback
        // run moveToPosition again, which then finds the item visible and aligns it to the top.
        needScroll = true
        scrollToPosition(targetPosition)
    }
}

/**
 * 滚动到指定的item，确保指定的item在顶部 只有LinearLayoutManager才可以
 */
fun RecyclerView.moveItemToTop(position: Int){
    if (position == RecyclerView.NO_POSITION){
        return
    }

    if (layoutManager is LinearLayoutManager){
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,0)
    }
}
