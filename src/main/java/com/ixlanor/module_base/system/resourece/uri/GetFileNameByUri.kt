/*
 * Derives a display file name and a parent folder name from a Uri. For content Uris, both
 * functions query the content resolver and read one column of the first row: the display name, or
 * the MediaStore bucket name. Other schemes work from the Uri's path segments. An empty result set
 * yields "unknown".
 */
package com.ixlanor.module_base.system.resourece.uri

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

/**
 * 根据Uri获取fileName
 */
fun Uri?.getFileName(context: Context): String {
    // A null Uri gives an empty string rather than "unknown".
    if (this == null) return ""
    return when {
        this.scheme.toString().compareTo("content") == 0 -> {
            val cursor = context.contentResolver.query(this, null, null, null, null)!!
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val fileName = cursor.getString(columnIndex)
                cursor.close()
                fileName
            } else "unknown"
        }
        // The file branch and the fallback branch behave the same: each takes the last path
        // segment, and toString turns a missing one into "null".
        this.scheme.toString().compareTo("file") == 0 -> {
            this.lastPathSegment.toString()
        }
        else -> {
            this.lastPathSegment.toString()
        }
    }
}

/**
 * 根据Uri获取文件的父级名称Title
 */
fun Uri.getParentFileName(context: Context): String {
    return when {
        this.scheme.toString().compareTo("content") == 0 -> {
            val cursor = context.contentResolver.query(this, null, null, null, null)!!
            if (cursor.moveToFirst()) {
                val columnIndex =
                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val fileName = cursor.getString(columnIndex)
                cursor.close()
                fileName
            } else {
                "unknown"
            }
        }
        this.scheme.toString().compareTo("file") == 0 -> {
            if (this.pathSegments.size > 1) {
                // Takes the parent path segment: for example, /storage/x/y.jpg gives x.
                this.pathSegments[this.pathSegments.size - 2]
            } else {
                "unknown"
            }
        }
        else -> {
            if (this.pathSegments.size > 1) {
                this.pathSegments[0]
            } else {
                "unknown"
            }
        }
    }
}
