/*
 * Passes download state for one URL to a DownloadWatcher. It first replays the state held by the
 * URL's DownloadCode, then listens through localManager for ResultBase broadcasts whose action is
 * that URL. Without an owner, the receiver stays registered until a success or failure arrives.
 * With an owner, a lifecycle observer registers the receiver on resume and removes it on pause.
 * Instances come from the companion's resigster(), which builds a new one on each call.
 */
package com.ixlanor.module_download.request

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_download.core.runningDownloadWorksKeyForUrl
import com.ixlanor.module_download.listeners.DownloadWatcher
import com.ixlanor.module_download.model.DownloadCode
import com.ixlanor.module_download.model.DownloadStateEnum
import com.ixlanor.module_download.model.FailResultData
import com.ixlanor.module_download.model.PrepareResultData
import com.ixlanor.module_download.model.ResultBase
import com.ixlanor.module_download.model.RunningResultData
import com.ixlanor.module_download.model.StartResultData
import com.ixlanor.module_download.model.SuccessResultData
import com.ixlanor.module_download.result.localManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadWatcherRegister private constructor() {



    /**
     * 注册 DownloadReceiver
     */
    fun downloadWatcher(lifecycleOwner: LifecycleOwner? = null, url: String, downloadWatcher: DownloadWatcher) {
        // An url with no running entry gets a fresh prepare-state code, so the watcher hears
        // onPrepare. That code is not put into the map.
        var downloadCode = runningDownloadWorksKeyForUrl[url]?: DownloadCode(url, null, PrepareResultData())
        //预备信息
        if (downloadCode.data.getState() == DownloadStateEnum.PREPARE) {
            downloadWatcher.onPrepare()
        } else if (downloadCode.data.getState() == DownloadStateEnum.STARTED) {
            var startData = downloadCode.data as StartResultData
            downloadWatcher.onDownloadStart(startData.totalBytes)
        } else if (downloadCode.data.getState() == DownloadStateEnum.DOWNLOADING) {
            var progressData = downloadCode.data as RunningResultData
            downloadWatcher.onProgress(progressData.progress, progressData.speed,progressData.leftSeconds,  progressData.totalBytes)
        }

        if (downloadCode.data.getState() == DownloadStateEnum.SUCCESS) {
            var successData = downloadCode.data as SuccessResultData
            downloadWatcher.onDownloadSuccess(successData.totalBytes, successData.file)
        } else if (downloadCode.data.getState() == DownloadStateEnum.FAILED) {
            var failData = downloadCode.data as FailResultData
            downloadWatcher.onDownloadFail(failData.reason)
        }


        // Live updates are registered whatever state was just replayed, matched on
        // downloadCode.url.
        downloadWatcher(lifecycleOwner, downloadCode, downloadWatcher)
    }
    /**
     * 注册 DownloadReceiver
     */
    fun downloadWatcher(owner: LifecycleOwner?, downloadCode: DownloadCode, downloadWatcher: DownloadWatcher) {
        var downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast must carry a Serializable ResultBase under the key "data"; if the
                // extra is missing, the non-null cast throws.
                var connect = intent.getSerializableExtra("data") as ResultBase
                if (connect is PrepareResultData) {
                    downloadWatcher.onPrepare()
                } else if (connect is StartResultData) {
                    downloadWatcher.onDownloadStart(connect.totalBytes)
                } else if (connect is RunningResultData) {
                    downloadWatcher.onProgress(connect.progress, connect.speed,connect.leftSeconds,  connect.totalBytes)
                } else if (connect is SuccessResultData) {
                    downloadWatcher.onDownloadSuccess(connect.totalBytes, connect.file)
                } else if (connect is FailResultData) {
                    downloadWatcher.onDownloadFail(connect.reason)
                }
                // With no owner to unregister it, the receiver goes once the final result is in.
                if (owner == null && (connect is SuccessResultData || connect is FailResultData)) {
                    localManager.unregisterReceiver(this)
                }

            }

        }


        if (owner == null) {
            // With no owner the receiver stays registered until the success or failure arrives.
            localManager.registerReceiver(downloadReceiver, IntentFilter(downloadCode.url))
        } else {
            // The Lifecycle API requires addObserver to be called on the main thread, so the call
            // is moved to Dispatchers.Main.
            owner.lifecycleScope.launch(Dispatchers.Main) {
                owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // An observer added to a lifecycle that is already resumed gets onResume at
                    // once, so registration happens immediately in that case.
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        localManager.registerReceiver(downloadReceiver, IntentFilter(downloadCode.url))
                    }

                    // Broadcasts sent while paused are not received, and onResume does not replay
                    // them.
                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        localManager.unregisterReceiver(downloadReceiver)
                    }

                })
            }

        }
    }

    companion object {
        fun resigster(): DownloadWatcherRegister {
            return DownloadWatcherRegister()
        }
    }
}
