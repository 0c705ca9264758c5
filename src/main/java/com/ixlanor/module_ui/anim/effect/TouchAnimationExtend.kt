package com.ixlanor.module_ui.anim.effect

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

private const val PRESSED_SCALE = 0.95f
private const val DURATION = 100L

/**
 * Shrinks the view a little while it is pressed and restores it on release. The touch is not
 * consumed, so click listeners still fire.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.addTouchAnimation() {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start()

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start()
        }
        false
    }
}

/**
 * [parent] is the screen or view that holds [views] (a fragment, a dialog view...); only [views]
 * get the animation.
 */
fun addTouchAnimation(parent: Any, vararg views: View) {
    views.forEach { it.addTouchAnimation() }
}

/**
 * Adds the animation to every view. A view that contains another listed view is their parent
 * (addTouchAnimation(this, a, b) from inside a view) and is left out.
 */
fun addTouchAnimation(vararg views: View) {
    views.filter { v -> views.none { it !== v && it.isInside(v) } }.forEach { it.addTouchAnimation() }
}

private fun View.isInside(ancestor: View): Boolean {
    var p = parent
    while (p is View) {
        if (p === ancestor) return true
        p = p.parent
    }
    return false
}
