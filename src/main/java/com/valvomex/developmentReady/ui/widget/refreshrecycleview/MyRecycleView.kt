/*
 * A RecyclerView subclass that changes only touch handling: each touch event's y coordinate is put
 * into a string and passed to the imported d extension before normal handling.
 */
package com.valvomex.developmentReady.ui.widget.refreshrecycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_log.d

class MyRecycleView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning super's result keeps scrolling and click dispatch unchanged.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        "e.y=${e.y}".d()
        return super.onTouchEvent(e)
    }
}
