/*
 * Small Android helpers for views, colours, file MD5, coroutines, LiveData and decimal formatting.
 * lazyLoad defers work until the main message queue goes idle by racing an idle handler against a
 * two-second timeout, and a shared flag lets whichever fires first post work to the main thread.
 */
package com.ixlanor.module_install_apk.update.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ixlanor.module_install_apk.update.utils.md5.DigestUtils
import com.google.common.hash.HashCode
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

fun View.visible(visibility: Boolean) {
    // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

fun View.setBackgroundTint(colorIntOrResId: Int) {
    run {
        // The resource is resolved first: valueOf accepts any int, so it would never throw to reach
        // the resource lookup.
        try {
            backgroundTintList = ColorStateList.valueOf(context.getColor(colorIntOrResId))
        } catch (e: Exception) {
            backgroundTintList = ColorStateList.valueOf(colorIntOrResId)
        }
    }
}

fun getColor(color: String): Int {
    return try {
        // A malformed string makes parseColor throw, and the result falls back to BLACK.
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.BLACK
    }
}

fun File.getMd5(): String {
    // Returns an empty string when this is not a regular file or reading throws IOException;
    // otherwise HashCode renders the digest bytes as lowercase hex.
    if (isFile) {
        try {
            return HashCode.fromBytes(
                DigestUtils.md5(
                    FileInputStream(this)
                )
            ).toString()
        } catch (e: IOException) {
        }
    }
    return ""
}


public fun CoroutineScope.launchInMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(Dispatchers.Main, start, block)


/**
 * Uses the value setter rather than postValue, so it must run on the main thread; values equal by
 * equals are skipped, so observers are not notified again.
 */
fun <T> MutableLiveData<T>.postValueExcludeSame(newValue: T) {
    if (value != newValue) {
        value = newValue
    }
}



/**
 * 将数值转换为保留指定小数数量的字符串。
 * @param decimalSize 保留的小数数量。
 * @param mode 舍入模式 默认四舍五入。
 * @return 转换后的字符串，如果原始数值为null，则返回空字符串。
 */
fun Number?.decimal(decimalSize: Int, mode: RoundingMode = RoundingMode.HALF_UP): String {
    if (this == null) {
        return ""
    }
    // Parsing from toString keeps the printed digits instead of a double's binary expansion; for
    // example, 2.345 with scale 2 and HALF_UP gives 2.35.
    return BigDecimal(this.toString()).setScale(decimalSize, mode).toString()
}



/**
 * 等待主线程空闲时执行 work，最多等待 2 秒；超时或出错时直接投递到主线程执行。
 */
fun CoroutineScope.lazyLoad(work: () -> Unit) {
    launch {
        var workCarryOutFinished = false
        try {
            withTimeout(2000) {
                suspendCancellableCoroutine { cont ->
                    Looper.getMainLooper().queue.addIdleHandler {
                        if (!workCarryOutFinished && cont.isActive) {
                            workCarryOutFinished = true
                            Handler(Looper.getMainLooper()).post { work() }
                        }
                        if (cont.isActive) cont.resume(Unit)
                        // Returning false makes the queue drop this handler after its first call.
                        false
                    }
                }
            }
        } catch (ignored: TimeoutCancellationException) {
            // Only reached if the queue has not gone idle within 2000 ms; the handler stays
            // registered, but the flag set here makes its later call skip work.
            if (!workCarryOutFinished) {
                workCarryOutFinished = true
                Handler(Looper.getMainLooper()).post { work() }
            }
        }
    }
}

fun lazyLoadAny(work: () -> Unit) {
    GlobalScope.lazyLoad(work)
}
