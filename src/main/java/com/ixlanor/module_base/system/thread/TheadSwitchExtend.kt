/*
 * Runs a callback on the main thread, either immediately when the caller is already on it or later
 * by posting it to a Handler bound to the main Looper.
 */
package com.ixlanor.module_base.system.thread

import android.os.Handler
import android.os.Looper

/**
 * 强制在UI线程执行
 * @param next 要执行的代码，在回调中执行
 * **/
fun switchThreadToMain(next: () -> Unit) {
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        Handler(Looper.getMainLooper()).post {
            next.invoke()
        }
    } else {
        if (Looper.myLooper() == null) {
            Looper.prepare()
            Looper.loop()
            next.invoke()
        } else {
            next.invoke()
        }
    }
}
