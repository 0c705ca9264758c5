/*
 * Splits a download into threadCount byte ranges, launches each transfer in the given scope and
 * waits for all jobs; each part first gets a zero counter and a timestamp in the shared lists.
 */
package com.ixlanor.module_multi_part_download.core.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object MultiThreadDownload {
    suspend fun multiThreadDownload(
        scope: CoroutineScope,
        totalSize: Long?,
        threadCount: Int,
        downloadedParts: MutableList<Long>,
        lastTimeStamps: MutableList<Long>,
        downloadPart: suspend (index: Int, start: Long, end: Long?) -> Unit
    ) {
        val chunkSize = totalSize?.let { it / threadCount } ?: 1
        val jobs = mutableListOf<Job>()

        repeat(threadCount) { i ->
            val start = i * chunkSize
            val end = totalSize?.let {
                // The last part takes the remainder: 10 bytes over 3 parts gives 0-2, 3-5 and 6-9;
                // with unknown size, part i starts at i with no end.
                if (i == threadCount - 1) it - 1 else start + chunkSize - 1
            }

            downloadedParts.add(0L)
            lastTimeStamps.add(System.currentTimeMillis())

            val job = scope.launch {
                downloadPart(i, start, end)
            }

            jobs.add(job)
        }

        // 等待所有下载任务完成
        jobs.joinAll()

    }
}
