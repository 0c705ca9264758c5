/*
 * Decides whether a local file matches a server MD5, hashing on the IO dispatcher.
 */
package com.ixlanor.module_install_apk.update.utils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * file和md5(serviceMd5)进行完全匹配
 *
 * 用于判断本地apk是否完整
 *
 */
suspend fun File?.localFileIsCompleted(serviceMd5: String?): Boolean {
    // Null, missing or zero-length files return false without hashing, and the comparison ignores
    // case.
    if (this != null && exists() && length() != 0L) {
        return withContext(Dispatchers.IO) {
            this@localFileIsCompleted.getMd5().equals(serviceMd5, true)
        }
    }
    return false
}
