package com.valvomex.developmentReady.widgets.fixBugViewPager2

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 is final, so this is a frame holding one full-size ViewPager2 and passing its
 * orientation and adapter through. The pager's inner RecyclerView keeps no overscroll glow.
 */
class FixBugViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewPager2 = ViewPager2(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (it.getChildAt(0) as? RecyclerView)?.overScrollMode = OVER_SCROLL_NEVER
    }

    var orientation: Int
        get() = viewPager2.orientation
        set(value) {
            viewPager2.orientation = value
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = viewPager2.adapter
        set(value) {
            viewPager2.adapter = value
        }
}
