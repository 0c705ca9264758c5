/*
 * Turns summed bytes into a percentage of totalSize, reporting 100 when the size is unknown or
 * exceeded; 512 of 1024 bytes gives 50.
 */
package com.ixlanor.module_multi_part_download.core.calculate

object ProgressCalculate {

    fun getProgress(downloadedParts: List<Long>, totalSize: Long?) : Float {
        val downloadedTotal = downloadedParts.sum()

        return if (totalSize == null) {
            100f
        } else if (downloadedTotal > totalSize) {
            100f
        } else {
            downloadedTotal.toFloat() * 100f / totalSize.toFloat()
        }
    }
}
