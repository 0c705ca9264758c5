/*
 * Returns the byte size reported by the Uri's read-only file descriptor, or 0 for a null Uri or
 * when the resolver returns no descriptor.
 */
package com.ixlanor.module_base.system.resourece.uri

import android.content.Context
import android.net.Uri

/**
 * 通过uri获取文件大小
 */
fun Uri?.getFileSize(context: Context): Long {
    if (this == null) return 0
    val mDescriptor = context.contentResolver.openFileDescriptor(
        this,
        "r"
    ) ?: return 0
    return mDescriptor.use { it.statSize }
}
