/*
 * Rebuilds a horizontal strip of feature icons from scratch on each setTag call. It picks one
 * drawable for each set flag and sizes it by the chosen scale.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.selreren.totem.R

/**
 * Row of dish feature icons (newest, spiciest, coldest, vegetable); only the flags that are set
 * show an icon, and the row hides when none is set.
 */
class TotemDishTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class IconScaleType(val sizeDp: Int) {
        /** menu grid */
        MIDDLE(16),
        /** dish detail */
        BIG(21)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTag(
        scaleType: IconScaleType,
        newest: Boolean,
        spiciest: Boolean,
        coldest: Boolean,
        vegetable: Boolean
    ) {
        // Clears earlier icons so a recycled view does not keep tags from a previous dish.
        removeAllViews()
        val big = scaleType == IconScaleType.BIG
        val icons = mutableListOf<Int>()
        if (newest) icons.add(if (big) R.drawable.ic_xin_21 else R.drawable.ic_xin)
        if (spiciest) icons.add(if (big) R.drawable.ic_la_21 else R.drawable.ic_la)
        // Unlike the other flags, here the unsuffixed drawable is the big one and the _16 one is
        // the middle one.
        if (coldest) icons.add(if (big) R.drawable.ic_len else R.drawable.ic_len_16)
        if (vegetable) icons.add(if (big) R.drawable.ic_sushi_21 else R.drawable.ic_sushi)

        val density = resources.displayMetrics.density
        // Converts dp to px and truncates: BIG at density 2.0 gives 21*2 = 42 px, and MIDDLE at
        // 1.5 gives 16*1.5 = 24 px.
        val size = (scaleType.sizeDp * density).toInt()
        val gap = (4 * density).toInt()
        icons.forEachIndexed { index, resId ->
            val icon = ImageView(context)
            icon.setImageResource(resId)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            val lp = LayoutParams(size, size)
            // Only icons after the first get the 4 dp gap, so the row has no leading margin.
            if (index > 0) {
                lp.marginStart = gap
            }
            addView(icon, lp)
        }
        visibility = if (icons.isEmpty()) GONE else VISIBLE
    }
}
