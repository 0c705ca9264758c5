// Stand-in for TopSnackbar's TSnackbar (com.androidadvance:topsnackbar), which no registry here
// serves: a bar with a text view (id R.id.snackbar_text) shown at the top of the window and
// dismissed after its duration. Only the members the app calls.
package com.androidadvance.topsnackbar

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class TSnackbar private constructor(private val parent: ViewGroup, text: CharSequence, private val duration: Int) {

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): TSnackbar =
            TSnackbar(findSuitableParent(view), text, duration)

        // The window's content frame (or the top-most FrameLayout above the view).
        private fun findSuitableParent(view: View): ViewGroup {
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            return fallback ?: (view as? ViewGroup) ?: (view.rootView as ViewGroup)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var maxWidth = -1

    /** The bar itself; it holds the text view R.id.snackbar_text. */
    val view: LinearLayout = LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply {
            id = R.id.snackbar_text
            this.text = text
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setMaxWidth(maxWidth: Int): TSnackbar {
        this.maxWidth = maxWidth
        return this
    }

    fun setText(text: CharSequence): TSnackbar {
        view.findViewById<TextView>(R.id.snackbar_text).text = text
        return this
    }

    val isShown: Boolean get() = view.parent != null

    /**
     * Unlike the library, whose manager shows one bar at a time and restarts the timer when a
     * shown bar is shown again, bars here can overlap and showing a shown bar again does nothing.
     */
    fun show() {
        if (view.parent != null) return
        val width = if (maxWidth > 0) maxWidth else ViewGroup.LayoutParams.MATCH_PARENT
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        parent.addView(view, params)
        view.translationY = -200f
        view.animate().translationY(0f).setDuration(250).start()
        val shownMillis = when (duration) {
            LENGTH_INDEFINITE -> return
            LENGTH_SHORT -> 1500L
            LENGTH_LONG -> 2750L
            else -> duration.toLong()
        }
        handler.postDelayed({ dismiss() }, shownMillis)
    }

    /**
     * The bar is removed at once, while the library slides it out first.
     */
    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
