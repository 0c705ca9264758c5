/*
 * Turns download broadcasts into HPDownloadListener callbacks. A receiver filtered on the task URL
 * reads the "state" extra and calls the matching callback, then unregisters itself after success
 * or failure. With a lifecycle owner, the receiver is registered only between resume and pause. On
 * the first resume it either reports prepare or replays the task's current intent.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obbedex.heisenberg.os_assist.network.download_upload.impl.DownloadCurrentState
import com.obbedex.heisenberg.os_assist.network.download_upload.impl.defaultIntent
import com.obbedex.heisenberg.os_assist.network.download_upload.impl.localManager
import com.obbedex.heisenberg.os_assist.network.download_upload.impl.runningDownloadWorksKeyForUrl
import com.obbedex.heisenberg.os_assist.network.download_upload.model.DownloadCode
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the first code gets a listener; an empty list is left untouched, and the same list is
 * returned for chaining.
 */
fun List<DownloadCode>.downloadListenerFirst(owner: LifecycleOwner?, hpDownloadListener: HPDownloadListener): List<DownloadCode> {
    if(isNotEmpty()){
        first().downloadListener(owner,hpDownloadListener)
    }
    return this
}

fun String.downloadListener(owner: LifecycleOwner?, hpDownloadListener: HPDownloadListener) {
    // Uses the running task's intent when one exists, else a fresh PREPARE intent for this URL.
    val intent=runningDownloadWorksKeyForUrl[this]?.intent?:defaultIntent(this)
    DownloadCode(this, intent = intent).downloadListener(owner,hpDownloadListener)
}

fun DownloadCode.downloadListener(owner: LifecycleOwner?, hpDownloadListener: HPDownloadListener) {
    // Makes the first-resume status report happen once per call, not on every resume.
    var hasrequest=false
    val downloadBroadcast=object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without "state" is handled as FINISHED.
            val currentState=intent.getIntExtra("state", DownloadCurrentState.FINISHED.code)
            if(currentState== DownloadCurrentState.PREPARE.code){
                hpDownloadListener.prepare()
                return
            }
            if(currentState== DownloadCurrentState.FINISHED.code){
                val totalBytes=intent.getLongExtra("totalBytes",0)
                val file=intent.getSerializableExtra("file") as File
                hpDownloadListener.downloadSuccess(totalBytes,file)
                // Success, like failure below, is terminal, so the receiver stops itself here.
                localManager.unregisterReceiver(this)
                return
            }
            if(currentState== DownloadCurrentState.FAILED.code){
                val reason=intent.getStringExtra("reason")?:"error"
                hpDownloadListener.downloadFail(reason)
                localManager.unregisterReceiver(this)
                return
            }
            if(currentState== DownloadCurrentState.STARTED.code){
                val totalBytes=intent.getLongExtra("totalBytes",0)
                hpDownloadListener.downloadStart(totalBytes)
                return
            }
            if(currentState== DownloadCurrentState.DOWNLOADING.code){
                val totalBytes=intent.getLongExtra("totalBytes",0)
                val progress=intent.getIntExtra("progress",0)
                val leftSeconds=intent.getIntExtra("leftSeconds",0)
                val downloadSpeed=intent.getFloatExtra("speed",0f)
                hpDownloadListener.progress(progress,downloadSpeed,leftSeconds,totalBytes)
                return
            }
        }
    }

    // Without an owner the receiver stays registered from now until a FINISHED or FAILED
    // broadcast, and no initial status is sent.
    if(owner==null){
        localManager.registerReceiver(downloadBroadcast, IntentFilter(url))
    }else{
        owner.let {
            // Runs on Main because lifecycle observers must be added on the main thread.
            it.lifecycleScope.launch(Dispatchers.Main){
                it.lifecycle.addObserver(object: DefaultLifecycleObserver{
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        localManager.registerReceiver(downloadBroadcast, IntentFilter(url))
                        if(!hasrequest){
                            hasrequest=true
                            // No running entry means the task has not begun, so prepare is
                            // reported directly; otherwise this code's intent is re-broadcast so
                            // the just-registered receiver gets it.
                            if(runningDownloadWorksKeyForUrl[url]==null){
                                //任务暂未开始
                                hpDownloadListener.prepare()
                            }else{
                                //已经开始，通过广播返回最新进度
                                localManager.sendBroadcast(this@downloadListener.intent)
                            }
                        }
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        // Updates broadcast while paused are not delivered to this receiver.
                        localManager.unregisterReceiver(downloadBroadcast)
                    }
                })
            }
        }

    }



}
