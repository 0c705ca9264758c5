/*
 * Estimates seconds left from remaining bytes and a speed in KB per second; unknown size gives
 * null, and nothing left or no speed gives 0.
 */
package com.ixlanor.module_multi_part_download.core.calculate

object RemainTimeCalculate {
    fun calculateRemainTime(downloadedParts: List<Long>,
                            totalSize: Long?,
                            currentSpeedKbps: Float): Int? {

        if(totalSize == null) {
            return null
        }

        val downloadedTotal = downloadedParts.sum()

        val remainingBytes = totalSize - downloadedTotal
        if (remainingBytes <= 0 || currentSpeedKbps <= 0) return 0
        // Speed times 1024 is bytes per second, so 2048 bytes at 1 KB/s gives 2.
        val remainingSeconds = remainingBytes / (currentSpeedKbps * 1024)
        return remainingSeconds.toInt()
    }
}
