/*
 * Turns an existing regular file into a FileProvider content Uri whose authority is the app
 * package name, a dot, then fileProviderName. A missing path or a directory throws
 * NullPointerException.
 */
package com.ixlanor.module_base.system.resourece.file

import android.net.Uri
import androidx.core.content.FileProvider
import com.ixlanor.bridge.BridgeApplication
import java.io.File

/**
 * 文件转uri
 */
fun File.getUri(fileProviderName: String): Uri {
    if (!this.isFile || !this.exists()) {
        throw NullPointerException("file不是一个文件或者file不存在")
    }
    return FileProvider.getUriForFile(
        BridgeApplication.application,
        "${BridgeApplication.application.packageName}.${fileProviderName}", this
    )
}
