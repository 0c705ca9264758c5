/*
 * Both functions observe, on the main thread, the WorkManager LiveData of the unique work with the
 * given name and pass each emitted WorkInfo list, with success, failure and progress lambdas, to
 * DownloadListenerImpl. The success and failure lambdas detach the observer before forwarding,
 * while the progress lambda leaves it attached. The plain version only forwards to the callbacks.
 * The coroutine version suspends until success or failure and returns that callback's result.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.application.HPBaseApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 先[enqueueUnique]再[setGlobalDownloadListener]使用(强绑定)
 * @see setGlobalDownloadListenerCoroutine
 */
fun setGlobalDownloadListener(
    owner: LifecycleOwner?,
    uniqueWorkName: String,
    downloadSuccess: (file: File, sourceUrl: String) -> Unit = { _, _ -> },
    process: (downloadId: Long, progress: Int) -> Unit = { _, _ -> },
    downloadFail: (sourceUrl: String) -> Unit = { _ -> },
) {
    // LiveData.observe and removeObserver must run on the main thread, so the whole setup is
    // switched there.
    switchThreadToMain {
        val workManager = WorkManager.getInstance(HPBaseApplication.self)
        val workInfosForUniqueWorkLiveData =
            workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
        // Declared before assignment so the lambdas inside the Observer can reference it for
        // removeObserver; the !! holds because the variable is set before observe can deliver
        // anything.
        var observer: Observer<List<WorkInfo>>? = null
        observer = Observer {
            DownloadListenerImpl(
                it,
                { file, sourceUrl ->
                    workInfosForUniqueWorkLiveData.removeObserver(observer!!)
                    // The observer is already removed here, so a later emission cannot trigger a
                    // second success or failure call.
                    downloadSuccess(file, sourceUrl)
                },
                { sourceUrl ->
                    workInfosForUniqueWorkLiveData.removeObserver(observer!!)
                    downloadFail(sourceUrl)
                },
                { fileSize, progress ->
                    process(fileSize, progress)
                }
            )
        }
        // With no owner, the observer is bound to the application.
        if (owner == null) {
            //单例，lifecycle为application
            workInfosForUniqueWorkLiveData.observe(
                HPBaseApplication.self,
                observer
            )
        } else {
            // Bound to the given owner, LiveData delivers only while it is active and drops the
            // observer once it is destroyed.
            workInfosForUniqueWorkLiveData.observe(owner, observer)
        }
    }
}

/**
 * 先[enqueueUnique]再[setGlobalDownloadListener]使用(强绑定)
 */
suspend fun <T> setGlobalDownloadListenerCoroutine(
    owner: LifecycleOwner?,
    uniqueWorkName: String,
    downloadSuccess: suspend (file: File, sourceUrl: String) -> T,
    process: suspend (downloadId: Long, progress: Int) -> Unit = { _, _ -> },
    downloadFail: suspend (sourceUrl: String) -> T,
): T {
    return withContext(Dispatchers.Main) {
        // The call stays suspended until the success or failure lambda resumes the continuation.
        suspendCancellableCoroutine<T> { continuation ->
            val workManager = WorkManager.getInstance(HPBaseApplication.self)
            val workInfosForUniqueWorkLiveData =
                workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
            var observer: Observer<List<WorkInfo>>? = null
            observer = Observer {
                DownloadListenerImpl(
                    it,
                    { file, sourceUrl ->
                        workInfosForUniqueWorkLiveData.removeObserver(observer!!)
                        launchInMain {
                            // downloadSuccess is a suspend function, so it runs in a new
                            // main-thread coroutine, and its return value becomes the result of
                            // setGlobalDownloadListenerCoroutine.
                            continuation.resume(downloadSuccess(file, sourceUrl))
                        }
                    },
                    { sourceUrl ->
                        workInfosForUniqueWorkLiveData.removeObserver(observer!!)
                        launchInMain {
                            continuation.resume(downloadFail(sourceUrl))
                        }
                    },
                    { downloadId, progress ->
                        launchInMain {
                            // Each progress update gets its own coroutine, so a slow process
                            // callback does not block the observer.
                            process(downloadId, progress)
                        }
                    }
                )
            }
            if (owner == null) {
                //单例，lifecycle为application
                workInfosForUniqueWorkLiveData.observe(
                    HPBaseApplication.self,
                    observer
                )
            } else {
                workInfosForUniqueWorkLiveData.observe(owner, observer)
            }

        }
    }
}
