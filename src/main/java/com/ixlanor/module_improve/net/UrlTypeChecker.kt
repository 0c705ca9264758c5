/*
 * Classifies a URL by sending a HEAD request on the IO dispatcher and reading its Content-Type and
 * Content-Disposition headers, without fetching the body. A null URL or any exception, such as a
 * malformed URL, a timeout or a failed cast of a non-HTTP connection, yields UNKNOWN. A connection
 * that was opened is disconnected in finally.
 */
package com.ixlanor.module_improve.net

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlTypeChecker {

    suspend fun checkUrlType(url: String?): UrlType {
        if (url == null) return UrlType.UNKNOWN

        var conn: HttpURLConnection? = null
        return try {
            withContext(Dispatchers.IO) {
                conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "HEAD"
                    connectTimeout = 10000
                    readTimeout = 10000
                    instanceFollowRedirects = true
                    setRequestProperty("Accept-Encoding", "identity")
                }

                conn!!.connect()
                // Missing headers become empty strings, so the checks below fall through to
                // UNKNOWN instead of throwing.
                val contentType = conn!!.contentType?.lowercase() ?: ""
                val disposition = conn!!.getHeaderField("Content-Disposition")?.lowercase() ?: ""

                // Order matters here: an attachment disposition wins over any content type, so an
                // HTML page sent as an attachment is classed as ATTACHMENT.
                when {
                    disposition.contains("attachment") -> UrlType.ATTACHMENT
                    contentType.contains("text/html") -> UrlType.HTML
                    contentType.startsWith("application/") ||
                            contentType.startsWith("image/") ||
                            contentType.startsWith("video/") ||
                            contentType.startsWith("audio/") -> UrlType.FILE
                    else -> UrlType.UNKNOWN
                }
            }
        } catch (e: Exception) {
            UrlType.UNKNOWN
        } finally {
            conn?.disconnect()
        }
    }

    enum class UrlType {
        FILE,        // 普通文件（application/image/video/audio等）
        ATTACHMENT,  // 带有 Content-Disposition: attachment
        HTML,        // 网页
        UNKNOWN,     // 返回 null 或无法识别
    }
}
