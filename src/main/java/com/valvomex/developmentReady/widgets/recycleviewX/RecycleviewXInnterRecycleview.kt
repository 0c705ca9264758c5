/*
 * Nested RecyclerView that caps strong upward flings while the enclosing RecycleViewX's inner
 * scroller is scrolled away from zero. It finds that ancestor when attached, and fling reads its
 * scroll position.
 */
package com.valvomex.developmentReady.widgets.recycleviewX

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.ixlanor.module_log.LogExtendsKt

class RecycleviewXInnterRecycleview : RecyclerView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Assigned only in onAttachedToWindow, so fling depends on the view having been attached
     * first.
     */
    private lateinit var parent: RecycleViewX

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The enclosing RecycleViewX sits three levels above this list
        parent = getParent().getParent().getParent() as RecycleViewX
    }

    private fun init() {
    }

    /**
     *  fling  表示 手指抬起时时的速度    velocityY 表示纵向速度  RecyclerView 内部的滑动以下滑为增加
     *      当viewx 自身的  scrollY不为0的时候需要限制 recyclerView 的滑动速度
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        LogExtendsKt.d("RecycleviewXInnterRecycleview          velocityY=$velocityY,parent=$parent")
        //如果是往上滑动的   处理滑到 recyclerView 顶部回弹
        var velocityY = velocityY
        // Example: velocityY -1200 with the parent's scrollY at 40 becomes -300. A velocity of
        // -200, any positive velocity, or a scrollY of 0 passes through unchanged.
        if (velocityY < -300) {
            if (parent.binding.recycleViewParent.scrollY != 0) {
                velocityY = -300
            }
        }
        return super.fling(velocityX, velocityY)
    }
}
