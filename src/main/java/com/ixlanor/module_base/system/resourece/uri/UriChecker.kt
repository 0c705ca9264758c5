package com.ixlanor.module_base.system.resourece.uri

import android.net.Uri

/**
 * 是否为文件
 */
fun String.isFileUri(): Boolean {
    // content URIs count only from the media documents provider, and other authorities return
    // false.
    return try {
        // 尝试将字符串转换为 URI
        val uri = Uri.parse(this)

        // 检查 scheme 是否为 "file" 或 "content"（MediaStore 使用 content）
        uri.scheme == "file" || (uri.scheme == "content" && uri.authority == "com.android.providers.media.documents")
    } catch (e: Exception) {
        // 如果无法解析为 URI，则认为不是文件 URI
        false
    }
}
