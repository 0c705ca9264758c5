/*
 * Estimates download speed in KB per second as a rolling average over the last five samples, and
 * estimates the seconds left from such a speed.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.speed_time

import com.ixlanor.module_base.system.improve.number.decimal
import java.util.concurrent.TimeUnit

class CalculateSpeedAndTime constructor() {

    //下载速度
    private var speedBufferIndex = 0
    private val speedBufferSize = 5
    private val speedBuffer = FloatArray(speedBufferSize)

    //download speed
    fun calculateDownloadSpeed(downloadedBytes: Long, startTime: Long): Float {
        // startTime must come from System.nanoTime(). For example, 2048 bytes after one second
        // gives 2 KB/s.
        val timeIncrement = System.nanoTime() - startTime
        val currentSpeedInKbPerSecond =
            downloadedBytes / 1024.0f / (timeIncrement.toFloat() / TimeUnit.SECONDS.toNanos(1))
        val currentSpeedIndex = speedBufferIndex++
        speedBuffer[currentSpeedIndex] = currentSpeedInKbPerSecond
        if (speedBufferIndex == speedBufferSize) speedBufferIndex = 0
        // Slots not yet written are still 0, so a first sample of 2 KB/s averages to 0.4.
        val averageSpeed = speedBuffer.average()
        return if (averageSpeed.isInfinite()) 0f else averageSpeed.decimal(1).toFloat()
    }

    //left time
    fun calculateLeftSeconds(totalBytes: Long, downloadedBytes: Long, averageSpeed: Float): Int {
        val leftSeconds =
            (totalBytes - downloadedBytes) / 1024.0f / averageSpeed
        return if (leftSeconds.isInfinite()) 0 else leftSeconds.toInt()
    }
}
