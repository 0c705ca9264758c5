/*
 * Copies the content behind a Uri into the app's external Pictures directory and returns that
 * file. getFileFromUri asks getFileName for the display name, opens the Uri's input stream and
 * hands it to createFileFromStream, which copies it in 4 KB chunks. A null stream leaves the file
 * unwritten, but its path is still returned.
 */
package com.ixlanor.module_base.system.resourece.uri

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 获取uri的文件
 */
fun Uri.getFileFromUri(context: Context): File {
    val fileName = getFileName(context, this)
    // 只取名称部分，防止名称中的路径跳出目标目录
    val file =
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            File(fileName).name.ifEmpty { System.currentTimeMillis().toString() }
        )
    val inputStream = context.contentResolver.openInputStream(this)
    // use closes the input stream even when the copy throws.
    inputStream.use {
        if (it != null) {
            createFileFromStream(it, file)
        }
    }
    return file
}

private fun getFileName(context: Context, uri: Uri): String {
    // Stays empty when the query gives no row or no display-name column, so the caller falls back
    // to a timestamp name.
    var result = ""
    context.contentResolver.query(uri, null, null, null, null).use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
            val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (displayNameIndex != -1) {
                result = cursor.getString(displayNameIndex)
            }
        }
    }
    return result
}

private fun createFileFromStream(inputStream: InputStream, destination: File) {
    FileOutputStream(destination).use { output ->
        val buffer = ByteArray(4 * 1024)
        while (true) {
            val byteCount = inputStream.read(buffer)
            if (byteCount == -1) break
            output.write(buffer, 0, byteCount)
        }
        output.flush()
    }
}
