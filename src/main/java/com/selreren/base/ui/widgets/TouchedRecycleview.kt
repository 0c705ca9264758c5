/*
 * A RecyclerView that records its latest scroll state and tells an optional listener about each
 * touch event it dispatches. Each constructor registers the same scroll listener, which copies
 * newState into state. state therefore holds RecyclerView's SCROLL_STATE_IDLE (0), DRAGGING (1) or
 * SETTLING (2), and it starts at 0.
 */
package com.selreren.base.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchedRecycleview:RecyclerView {
    var state=0

    constructor(context: Context):super(context){
        addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                this@TouchedRecycleview.state=newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
    constructor(context: Context,attributeSet: AttributeSet?):super(context,attributeSet){
        addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                this@TouchedRecycleview.state=newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
    constructor(context: Context,attributeSet: AttributeSet?,style:Int):super(context,attributeSet,style){
        addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                this@TouchedRecycleview.state=newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
    /**
     * Only one listener is kept, and a later setTouchedListener call replaces the earlier one.
     */
    private var touchedListener:TouchedListener?=null

    fun setTouchedListener(touchedListener:TouchedListener){
        this.touchedListener=touchedListener
    }
     /**
      * touched() fires before the event is handled, for each down, move and up, so one gesture can
      * call it many times.
      */
     override fun dispatchTouchEvent( e:MotionEvent?):Boolean{
         touchedListener?.touched()
        return super.dispatchTouchEvent(e)
    }

    fun interface TouchedListener{
        fun touched()
    }
}
