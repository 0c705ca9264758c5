/*
 * Starts downloads keyed by URL and reuses any task already in runningDownloadWorksKeyForUrl. Each
 * new task is passed to downloadFile on the IO dispatcher. Every task is a DownloadCode whose
 * intent uses the URL as its action, so listeners can filter broadcasts by URL.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.impl

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_log.d
import com.obbedex.heisenberg.os_assist.network.download_upload.model.DownloadCode
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun downloadFiles1(owner: LifecycleOwner?,url: Pair<String, File>): DownloadCode {
    // A one-element input always yields a one-element result, so first() cannot fail here.
    return downloadFiles1(owner,listOf(url)).first()
}

fun downloadFiles1(owner: LifecycleOwner?,urls: List<Pair<String, File>>): List<DownloadCode> {
    val list= mutableListOf<DownloadCode>()
    for(k in urls){
        // A URL already in the running map returns its existing DownloadCode and starts no second
        // job.
        if(runningDownloadWorksKeyForUrl.containsKey(k.first)){
            list.add(runningDownloadWorksKeyForUrl[k.first]!!)
            continue
        }
        val code=DownloadCode(k.first, intent = defaultIntent(k.first))
        list.add(code)
        // Without an owner the job runs in GlobalScope; with one, it is cancelled when the owner's
        // lifecycle ends.
        with(owner?.lifecycleScope?:GlobalScope){
            launch(Dispatchers.IO) {
                downloadFile(owner,k.first,k.second, code)
            }
        }
    }
    return list
}

fun cancelDownload(url: String) {
    runningDownloadWorksKeyForUrl[url]?.let { it.cancelDownload() }
}

fun DownloadCode.cancelDownload() {
    thread {
        try {
            sink?.flush()
            sink?.close()
            d("DownloadImpl2 取消下载成功")
        }catch (e:Exception){
            d("DownloadImpl2 取消下载失败")
            sink=null
            runningDownloadWorksKeyForUrl.remove(url)
        }
    }
}

fun existDownloadTask(url: String):Boolean{
    return runningDownloadWorksKeyForUrl.containsKey(url)
}

fun defaultIntent(url: String): Intent {
    return Intent().apply {
        action=url
        putExtra("state",DownloadCurrentState.PREPARE.code)
    }
}
