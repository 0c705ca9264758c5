/*
 * Runs a block once on the main thread, either when the main looper next goes idle or after 2000
 * ms if it does not. The three public entry points differ only in which scope launches the waiting
 * coroutine: the global scope, a lifecycle's scope or an owner's lifecycle scope. The shared lazy
 * flag stops both paths from posting the work.
 */
package com.valvomex.developmentReady.extend.framework

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_log.d

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

fun lazyLoadAny(work:()->Unit){
    GlobalScope.lazyLoad(work)
}
fun Lifecycle.lazyLoad(work:()->Unit){
    coroutineScope.lazyLoad(work)
}

fun LifecycleOwner.lazyLoad(work:()-> Unit){
    lifecycleScope.lazyLoad(work)
}

// 主线程空闲时在主线程执行一次 work,2 秒内未空闲则超时后执行
private fun CoroutineScope.lazyLoad(work:()->Unit){
    d("LazyLoadExtend 起始线程,当前线程=${Thread.currentThread().name}")
    // If the scope is cancelled before idle, neither path posts work, because that cancellation is
    // not a TimeoutCancellationException.
    launch {
        var lazy = false
        try {
            withTimeout(2000){
                suspendCancellableCoroutine<Unit>{
                    // Returning false removes the handler after one call, so each call of this
                    // function posts work at most once.
                    Looper.getMainLooper().queue.addIdleHandler{
                        if(!lazy && it.isActive){
                            lazy = true
                            Handler(Looper.getMainLooper()).post {
                                d("LazyLoadExtend 2秒内执行了work,当前线程=${Thread.currentThread().name}")
                                work.invoke()
                            }
                        }
                        // Resuming ends the wait inside withTimeout early, so the timeout branch
                        // does not run.
                        if(it.isActive)
                            it.resume(Unit)
                        return@addIdleHandler false
                    }
                }
            }

        }catch (e: TimeoutCancellationException){
            // Only the 2000 ms timeout lands here, so
            // work is posted unless the idle handler already posted it.
            if(!lazy){
                lazy = true
                Handler(Looper.getMainLooper()).post {
                    d("LazyLoadExtend 超时执行了work,当前线程=${Thread.currentThread().name}")
                    work.invoke()
                }
            }
        }
    }
}
