/*
 * Renames or moves the file with File.renameTo and returns whether it succeeded.
 */
package com.ixlanor.module_base.system.resourece.file

import java.io.File

/**
 * 文件重命名
 */
fun File.renameFile(newFile: File): Boolean {
    return this.renameTo(newFile)
}
