/*
 * Cancels all WorkManager jobs enqueued under the given unique name, such as a group started by
 * downloadFiles.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload

import androidx.work.WorkManager
import com.ixlanor.module_components.application.HPBaseApplication

// 取消  全局下载任务
fun cancelGlobalDownload(uniqueWorkName:String) {
    WorkManager.getInstance(HPBaseApplication.self)
        .cancelUniqueWork(uniqueWorkName)
}
