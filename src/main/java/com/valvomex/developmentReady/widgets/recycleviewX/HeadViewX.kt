/*
 * A plain FrameLayout subclass that adds no behaviour, exposing the four standard view
 * constructors so it can be inflated from XML.
 */
package com.valvomex.developmentReady.widgets.recycleviewX

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class HeadViewX : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * This four-argument FrameLayout constructor exists only from API 21.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
}
