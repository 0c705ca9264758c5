/*
 * Shows a short toast with a custom inflated layout, posted to the main thread through the
 * companion's toast function, which is the only entry point since the constructor is private. A
 * fresh instance builds and shows each toast, and the attaching and detaching of its view are
 * logged.
 */
package com.valvomex.developmentReady.manager

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.databinding.ToastViewBinding

class Toast private constructor() {

    private fun initToast(message: Any?, gravity: Int) {
        try {
            val toast = android.widget.Toast(HPBaseApplication.self)
            toast.duration = android.widget.Toast.LENGTH_SHORT
            with(ToastViewBinding.inflate(LayoutInflater.from(HPBaseApplication.self))) {
                // Any non-null message is shown through toString, and null becomes an empty text.
                toastText.text = message?.let {
                    if (it is String) {
                        it
                    } else {
                        it.toString()
                    }
                } ?: ""
                toast.view = root
            }
            // Only bottom toasts get a vertical offset of 60 dp; other gravities sit with no
            // offset.
            toast.setGravity(gravity, 0, if (gravity == Gravity.BOTTOM) 60.getDp().toInt() else 0)
            toast.view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    d("toastXXXX toast消失")
                }

                override fun onViewAttachedToWindow(v: View) {
                    d("toastXXXX toast出现")
                }
            })
            toast.show()
        } catch (e: Exception) {

        }
    }

    companion object {
        fun toast(message: Any?, gravity: Int) {
            // 过滤请求超时的提示
            val mess = message.toString()
            // Checked on the calling thread before switching, so filtered messages never reach the
            // UI.
            if (mess.contains("com.android.volley.TimeoutError")) return
            switchThreadToMain {
                Toast().initToast(message, gravity)
            }
        }
    }
}
