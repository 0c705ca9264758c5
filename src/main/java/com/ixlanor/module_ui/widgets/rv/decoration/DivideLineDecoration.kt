/*
 * Draws thin colored lines under list items in place of the inherited divider: onDraw skips super
 * and paints a 1 px rectangle beneath each attached child except the last, inset by the two
 * margins. Only layouts with a LinearLayoutManager get lines.
 */
package com.ixlanor.module_ui.widgets.rv.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DivideLineDecoration(
    context: Context,
    val color: Int,
    val setStrokeWidth: Float,
    private val marginStart: Int,
    private val marginEnd: Int
) :
    DividerItemDecoration(context, VERTICAL) {


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is LinearLayoutManager && parent.childCount != 0) {
            val paint = Paint()
            paint.color = color
            paint.strokeWidth = setStrokeWidth / 2
            val childCount = parent.childCount
            for (i in 0 until childCount - 1) {
                val childAt = parent.getChildAt(i)
                // Child left 0, right 1080, marginStart 32 and marginEnd 16 give a line from x 32
                // to 1064.
                c.drawRect(
                    childAt.left.toFloat() + marginStart,
                    childAt.bottom.toFloat(),
                    childAt.right.toFloat() - marginEnd,
                    (childAt.bottom + 1).toFloat(),
                    paint
                )
            }
        }
    }
}
