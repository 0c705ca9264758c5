/*
 * Looks in the APK download directory for a file that matches the server MD5. The UNNECESSARY_MD5
 * value matches on file name alone; any other value hashes every file concurrently and returns the
 * first match in listing order.
 */
package com.selreren.base.ui.update.utils

import com.selreren.base.business.cache_directions.apkDownloadDirectory
import com.selreren.base.constant.SystemConstant
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object LocalFileFinder {

    suspend fun getLocalFile(serviceMd5: String?): File? = coroutineScope {
        val files = apkDownloadDirectory.listFiles()
        if (serviceMd5 == SystemConstant.UNNECESSARY_MD5) {
            files?.forEach { f ->
                if (f.name.contains(SystemConstant.UNNECESSARY_MD5)) {
                    return@coroutineScope f
                }
            }
            return@coroutineScope null
        } else {
            val deferredList = files!!.map { f ->
                async {
                    if (f.localFileIsCompleted(serviceMd5)) f else null
                }
            }
            // Awaiting in list order keeps the result deterministic, and coroutineScope returns
            // only after every started check has finished.
            deferredList.forEach { d ->
                if (d.await() != null) {
                    return@coroutineScope d.await()
                }
            }
            return@coroutineScope null
        }
    }


}
