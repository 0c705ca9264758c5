/*
 * Holds the streams and relative path of a download started by saveFileToLocal so that a caller
 * can cancel it. stopTask closes the output stream on a new thread, which makes the copy loop's
 * next write throw, and then deletes the file.
 */
package com.valvomex.developmentReady.functions.file_operation

import com.ixlanor.module_components.application.HPBaseApplication

import java.io.File
import java.io.InputStream
import java.io.OutputStream

import kotlin.concurrent.thread

class SaveFileToLocalInfo {

    private var inputStream: InputStream? = null

    private var outputStream: OutputStream? = null

    private var filePath: String? = null

    internal fun setInfo(
        inputStream: InputStream?,
        outputStream: OutputStream?,
        filePath: String
    ) {
        this.inputStream = inputStream
        this.outputStream = outputStream
        this.filePath = filePath
    }

    /**
     * Until setInfo has run, the path is null, so no file is deleted.
     */
    fun stopTask() {
        thread {
            outputStream?.close()

            filePath?.let { fn ->
                if (fn.isEmpty()) return@let

                val file = File(HPBaseApplication.self.getExternalFilesDir(null), filePath!!)
                if (file.exists()) {
                    file.delete()
                }
            }

        }
    }
}
