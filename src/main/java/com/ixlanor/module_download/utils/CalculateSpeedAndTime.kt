/*
 * Estimates download speed in KB/s, averaged over the last five samples, and the seconds left at a
 * given speed; startTime must come from System.nanoTime.
 */
package com.ixlanor.module_download.utils

import com.ixlanor.module_base.system.improve.number.decimal
import java.util.concurrent.TimeUnit

class CalculateSpeedAndTime() {

    private val speedBufferSize = 5
    private val speedBuffer = FloatArray(speedBufferSize)
    private var speedBufferIndex: Int = 0

    fun calculateDownloadSpeed(downloadedBytes: Long, startTime: Long): Float {
        // Speed in KB per second over the elapsed time in seconds, fractions kept; no time elapsed
        // gives 0.
        val elapsedSeconds = (System.nanoTime() - startTime).toFloat() / TimeUnit.SECONDS.toNanos(1)
        val speed = if (elapsedSeconds == 0f) 0f else downloadedBytes / 1024f / elapsedSeconds
        // The index wraps after the fifth slot, so the oldest sample is overwritten; slots not yet
        // written stay 0 and count in the average.
        speedBuffer[speedBufferIndex++] = speed
        if (speedBufferIndex == speedBufferSize) speedBufferIndex = 0
        val avg = speedBuffer.average()
        return if (avg.isInfinite()) 0F else avg.decimal(1).toFloat()
    }

    /**
     * return剩余时长
     */
    fun calculateLeftSeconds(totalBytes: Long, downloadedBytes: Long, averageSpeed: Float): Int {
        // 2,048,000 bytes left is 2000 KB, so 500 KB/s gives 4; a zero speed gives infinity, which
        // is returned as 0.
        val seconds = (totalBytes - downloadedBytes) / 1024f / averageSpeed
        return if (seconds.isInfinite()) 0 else seconds.toInt()
    }


}
