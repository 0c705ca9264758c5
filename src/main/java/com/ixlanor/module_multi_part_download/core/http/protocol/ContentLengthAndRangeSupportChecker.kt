/*
 * Sends one HEAD request to a URL to learn its byte length and whether it serves byte ranges, and
 * returns both in HttpRangeAndLengthResultBean. The length step reads the response on the shared
 * connection, so the range step then only reads a header from it.
 */
package com.ixlanor.module_multi_part_download.core.http.protocol

import com.ixlanor.module_multi_part_download.core.model.HttpRangeAndLengthResultBean
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object ContentLengthAndRangeSupportChecker {

    suspend fun getContentLengthAndRangeSupport(url: String): HttpRangeAndLengthResultBean {
        val connection = URL(url).openConnection() as HttpURLConnection

        // 解决URLConnection网络协议，获取请求头长度
        connection.requestMethod = "HEAD"
        // 设置连接超时和读取超时
        connection.connectTimeout = 5000
        connection.readTimeout = 5000

        // withContext waits for its async child to finish, so the range check below starts only
        // after this step completes.
        val totalSize = withContext(Dispatchers.IO) {
            async {
                val responseCode = connection.responseCode
                // 检查 HTTP 响应码是否为 200 (OK)
                val contentSize = if (responseCode == HttpURLConnection.HTTP_OK) {
                    connection.contentLengthLong
                } else {
                    -1L
                }

                // A non-200 code or an unknown length (-1) becomes null; for example, a 404 gives
                // null.
                return@async if (contentSize == -1L) null else contentSize
            }
        }

        val isSupportRange = withContext(Dispatchers.IO) {
            async {
                connection.connect()
                val acceptRanges = connection.getHeaderField("Accept-Ranges")
                // Only the exact value "bytes" counts, so "none" or a missing header gives false.
                return@async acceptRanges != null && "bytes" == acceptRanges
            }
        }

        return HttpRangeAndLengthResultBean(isSupportRange.await(), totalSize.await())
    }

}
