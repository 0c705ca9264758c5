/*
 * Averages speed in KB per second over the time since startTime, reporting 0 for the first two
 * seconds.
 */
package com.ixlanor.module_multi_part_download.core.calculate

object SpeedCalculate {
    fun smoothDownloadSpeedKbps(downloadedParts: List<Long>, startTime: Long): Float {
        val downloadedKB = downloadedParts.sum() / 1024
        val elapsedSec = (System.currentTimeMillis() - startTime) / 1000f
        if(elapsedSec < 2) return 0f
        return downloadedKB / elapsedSec
    }
}
