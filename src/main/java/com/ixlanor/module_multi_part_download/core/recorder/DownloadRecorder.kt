/*
 * Process-wide registry that maps download ids to their managers, so a task can be found by id or
 * by matching URL and file path. addRecord copies the manager's URL and save path into the wrapper
 * when it registers it. Records leave the map only through removeRecord. The map is concurrent, so
 * lookups and the scan can run while records are added or removed.
 */
package com.ixlanor.module_multi_part_download.core.recorder

import com.ixlanor.module_multi_part_download.core.model.MultiPartDownloadWrapperBean
import com.ixlanor.module_multi_part_download.manager.MultiPartDownloadManager

import java.util.concurrent.ConcurrentHashMap

/**
 * 管理下载记录：将downloadId对应为MultiPartDownloadManager
 */
object DownloadRecorder {
    /**
     * Keyed by download id; adding a record under an existing id replaces the earlier record.
     */
    private val downloadTasks = ConcurrentHashMap<String, MultiPartDownloadWrapperBean>()
    fun removeRecord(downloadId: String) {
        downloadTasks.remove(downloadId)
    }

    fun addRecord(downloadId: String, manager: MultiPartDownloadManager) {
        val multiPartDownloadWrapperBean = MultiPartDownloadWrapperBean(
            manager.url, manager.saveFile.path, manager
        )
        downloadTasks[downloadId] = multiPartDownloadWrapperBean
    }

    fun getDownloadManager(downloadId: String): MultiPartDownloadManager? {
        return downloadTasks[downloadId]?.manager
    }

    internal fun getDownloadManagerByUrlAndFilePath(
        url: String, filePath: String
    ): MultiPartDownloadManager? {
        try {
            //遍历数据，找到下载地址与文件路径都相同的记录
            var targetEntry: MutableMap.MutableEntry<String, MultiPartDownloadWrapperBean>? = null
            for (entry in downloadTasks) {
                if (entry.value.url == url && entry.value.filePath == filePath) {
                    targetEntry = entry
                    break
                }
            }
            // The first match in the map's iteration order wins, and any exception thrown during
            // the scan makes the function return null.
            return targetEntry?.value?.manager
        } catch (e: Throwable) {

        }
        return null
    }
}
