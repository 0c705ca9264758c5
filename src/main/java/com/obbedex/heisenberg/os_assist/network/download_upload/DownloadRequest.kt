/*
 * Enqueues one WorkManager download job per (url, file) pair, all under one unique name, each
 * getting the URL and absolute target path as input. Every job needs a connected network and
 * retries with exponential backoff. The shared name lets cancelGlobalDownload or the lifecycle
 * observer cancel the whole group at once.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ixlanor.module_components.application.HPBaseApplication
import com.obbedex.heisenberg.os_assist.network.download_upload.worker.DownloadWorker
import java.io.File
import java.util.concurrent.TimeUnit

fun downloadFiles(
    owner: LifecycleOwner?,
    uniqueWorkName: String,
    urls: List<Pair<String, File>>
) {
    val workRequest = urls.map { (url, file) ->
        val pairs = arrayOf(
            "KEY_URL" to url,
            "KEY_ABSOLUTE_PATH" to file.absolutePath,
        )

        val data = workDataOf(*pairs)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
            .build()
    }

    val workManager = WorkManager.getInstance(HPBaseApplication.self)

    // 定义一个临时工作队列   所有 workRequest 都需要是 OneTimeWorkRequest!!!!!
    workManager.enqueueUniqueWork(
        uniqueWorkName,  // 把当前下载操作定义为下载群
        ExistingWorkPolicy.KEEP, // 保留正在执行的同名任务
        workRequest
    )

    /*
    生命周期观察者注册（如需）
     */
    owner?.lifecycle?.addObserver(object :DefaultLifecycleObserver{
        override fun onDestroy(owner: LifecycleOwner) {
            // Cancels the whole group, including jobs not yet started, once the owner is
            // destroyed.
            workManager.cancelUniqueWork(uniqueWorkName)
        }
    })
}
