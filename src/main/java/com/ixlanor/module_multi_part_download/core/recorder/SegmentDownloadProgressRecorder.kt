/*
 * Keeps per-segment progress in memory under keys of the form url_part_index, and a segment that
 * was never recorded reads as 0.
 */
package com.ixlanor.module_multi_part_download.core.recorder

//断点续传需要此类
object SegmentDownloadProgressRecorder {
    val multiPartSaving = HashMap<String, Long>()
    fun removeRecord(url: String) {
        try {
            // The prefix match drops every part of this URL, and also the parts of any other URL
            // that begins with it.
            multiPartSaving.entries.removeIf { it.key.startsWith(url) }
        } catch (e: Throwable) {

        }
    }

    fun getProgress(url: String, index: Int): Long {
        return multiPartSaving.getOrDefault("${url}_part_$index", 0)
    }

    fun updateProgress(url: String, index: Int, progress: Long) {
        multiPartSaving["${url}_part_$index"] = progress
    }
}
