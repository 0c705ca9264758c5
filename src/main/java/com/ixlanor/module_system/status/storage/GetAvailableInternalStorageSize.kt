/*
 * Reads the free and total byte counts of the data partition through StatFs.
 */
package com.ixlanor.module_system.status.storage

import android.os.Environment
import android.os.StatFs

fun getAvailableInternalStorageSize(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    // For example, 1000 available blocks of 4096 bytes give 4096000 bytes.
    return stat.availableBlocksLong*blockSize
}
fun getTotalInternalStorageSize(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    return stat.totalBytes
}
