/*
 * Looks up, deletes and lists paths relative to the app's external files directory; a lookup
 * returns null for anything that does not exist.
 */
package com.valvomex.developmentReady.functions.file_operation

import com.ixlanor.module_components.application.HPBaseApplication

import java.io.File

object FileOperateKit {

    fun findFileInExternalFilesDir(path: String): File? {
        val filePath = File(HPBaseApplication.self.getExternalFilesDir(null), path)
        return if (filePath.exists()) filePath else null
    }

    fun deleteFileInExternalFilesDir(path: String) {
        val filePath = findFileInExternalFilesDir(path)
        filePath?.let {
            if (filePath.exists()) {
                filePath.delete()
            }
        }
    }

    /**
     * Returns an empty array when the folder is missing or is not a directory; listFiles itself
     * can still yield null.
     */
    fun getFileListInFold(foldPath: String): Array<File>? {
        val filePath = findFileInExternalFilesDir(foldPath)
        var files: Array<File>? = arrayOf()
        filePath?.let {
            if (filePath.isDirectory) {
                files = it.listFiles()
            }
        }
        return files
    }
}
