/*
 * Debug-level logging helper that writes every message under one fixed Android log tag.
 */
@file:JvmName("MPDLoggKt")

package com.ixlanor.module_multi_part_download.core.recorder

import android.util.Log

internal fun logger(msg: String) {
    Log.d("MultiPartDownloadManager ",msg)
}
