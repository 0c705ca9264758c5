/*
 * Wraps a dialog window's callback so touches outside the window can be intercepted. For
 * ACTION_DOWN and ACTION_UP outside the bounds, touch() is called. If it returns true, the event
 * is consumed; if false, the original callback receives it. Every other event goes straight
 * through.
 */
package com.valvomex.developmentReady.extend

import android.app.Dialog
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.view.WindowCallbackWrapper

fun Dialog.setTouchOutsideListener(touch:()->Boolean){
    window?.run {
        addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        // The previous callback is wrapped, not replaced, so normal dispatch still reaches the
        // dialog. One outside tap calls touch() twice, once for DOWN and once for UP.
        val originCallback = callback
        callback = object : WindowCallbackWrapper(originCallback){
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                if(event.action== MotionEvent.ACTION_UP){
                    if(isOutOfBounds(event)){
                        if(touch())return true else return super.dispatchTouchEvent(event)
                    }
                    else
                        return super.dispatchTouchEvent(event)
                }else if(event.action== MotionEvent.ACTION_DOWN){
                    if(isOutOfBounds(event)){
                        if(touch()) return true else return super.dispatchTouchEvent(event)
                        // return true 直接消费事件，不再向下分发；return false 事件继续向下传递
                    }
                    else
                        return super.dispatchTouchEvent(event)
                }
                return super.dispatchTouchEvent(event)
            }

            private fun isOutOfBounds(event: MotionEvent):Boolean{
                if(event.action == MotionEvent.ACTION_OUTSIDE)
                    return true
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                val slop = ViewConfiguration.get(this@setTouchOutsideListener.context).scaledWindowTouchSlop
                val decorView = this@run.decorView
                // Bounds are widened by the window touch slop. Example: with slop 16 and a decor
                // width of 400, x = -20 or x = 417 counts as outside, while x = -10 counts as
                // inside.
                return  (eventX < -slop) || (eventY < -slop)
                        || (eventX > (decorView.width + slop))
                        || (eventY > (decorView.height + slop))
            }

        }
    }
}
