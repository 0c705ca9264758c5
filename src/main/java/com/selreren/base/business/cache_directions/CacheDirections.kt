/*
 * Defines lazily created subdirectories of the application's internal files directory, one for
 * each kind of cached content. Each directory is resolved and created on first access, so
 * HPBaseApplication.self must be available by then.
 */
package com.selreren.base.business.cache_directions

import com.ixlanor.module_components.application.HPBaseApplication
import java.io.File

/**
 * 基础文件存储目录分类
 */

/**
 * 其他文件缓存路径
 */
val otherFileCacheDirectory by lazy {
    // mkdirs also creates missing parents, and the File is returned whether or not creation
    // succeeded.
    File(HPBaseApplication.self.filesDir, "其他文件缓存").apply { if (!exists()) mkdirs() }
}

/**
 * 图片缓存路径
 */
val imageCacheDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "图片文件缓存").apply { if (!exists()) mkdirs() }
}

/**
 * 广告页缓存路径
 */
val adCacheDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "广告文件缓存").apply { if (!exists()) mkdirs() }
}

/**
 * Apk下载路径
 */
val apkDownloadDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "版本信息").apply { if (!exists()) mkdirs() }
}

/**
 * AR 视频文件 路径
 */
val arVideoDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "AR视频文件").apply { if (!exists()) mkdirs() }
}

/**
 * Log父目录
 */
val logDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "日志文件").apply { if (!exists()) mkdirs() }
}

/**
 * AR 图片缓存路径
 */
val arImageDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "AR图片文件").apply { if (!exists()) mkdirs() }
}

/**
 * 视频播放器缓存目录
 */
val dishTeachDirectory by lazy {
    File(HPBaseApplication.self.filesDir, "视频播放器缓存文件").apply { if (!exists()) mkdirs() }
}

/**
 * Gives Java callers a static method for this directory under the name apkDownloadDirectoryOf.
 */
@JvmName("apkDownloadDirectoryOf")
fun getApkDownloadDirectory(): File = apkDownloadDirectory
