/*
 * Record pairing a manager with the URL and file path it was registered under, which the
 * duplicate-task lookup scans.
 */
package com.ixlanor.module_multi_part_download.core.model

import com.ixlanor.module_multi_part_download.manager.MultiPartDownloadManager

data class MultiPartDownloadWrapperBean(
    val url: String, val filePath: String, val manager: MultiPartDownloadManager
)
