/*
 * Keeps the upgrade dialog's state in a ViewModel: the upgrade model, a LiveData status and the id
 * of the multi-part download. startDownload either attaches a listener to the existing download or
 * starts a new one into the APK download folder. downloadError and cancelDownloadAndClearFile drop
 * the id and empty that folder, so the next start begins a fresh download. getLocalFile searches
 * the same folder for an APK that is already downloaded.
 */
package com.ixlanor.module_install_apk.update.lifecycle

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.ixlanor.module_install_apk.update.file.clearDownloadFolder
import com.ixlanor.module_install_apk.update.file.getApkDownloadDirectory
import com.ixlanor.module_install_apk.update.model.AppUpgradeModel
import com.ixlanor.module_install_apk.update.model.UpdateConstant
import com.ixlanor.module_install_apk.update.utils.localFileIsCompleted
import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.manager.MultiPartDownloadCenter
import com.ixlanor.module_multi_part_download.manager.addListener
import com.ixlanor.module_multi_part_download.manager.cancelDownload

import java.io.File

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class AppUpgradeViewViewModel(val applicationx: Application) :
    AndroidViewModel(applicationx) {
    /**
     * This must be assigned before startDownload or getLocalFile are called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateInfo: AppUpgradeModel
    internal val state = MutableLiveData(STATEX.CHECKING)
    var isFirstIn = true
    var tryAutoInstall = false

    private var downloadId: String? = null
    fun getDownloadId(): String? {
        return downloadId
    }

    fun setDownloadId(downloadId: String?) {
        this.downloadId = downloadId
    }

    private var errorMsg: String? = null
    fun getErrorMsg(): String? {
        return errorMsg
    }

    fun setErrorMsg(errorMsg: String?) {
        this.errorMsg = errorMsg
    }

    //已有下载任务时复用其id，否则以url末段（最多50个字符）为文件名新建下载
    fun startDownload(listener: MultiPartDownloadListener) {
        downloadId = if (!downloadId.isNullOrEmpty()) {
            downloadId!!
        } else {
            val url = updateInfo.url
            // For example, a url ending in "/app-release" gives "app-release", which is saved as
            // app-release.apk; a longer name keeps only its last 50 characters.
            val downFileName = (if (url.contains("/")) url.substringAfterLast("/") else url).takeLast(50)
            MultiPartDownloadCenter().startDownload(
                updateInfo.url,
                File(applicationx.getApkDownloadDirectory(), "$downFileName.apk"),
                32
            )
        }
        // The listener is registered even when an existing id is reused, so a newly supplied
        // listener receives events from a download that is already running.
        MultiPartDownloadCenter.addListener(downloadId!!, listener)
    }

    fun downloadError(){
        downloadId = null
        applicationx.clearDownloadFolder()
    }

    fun cancelDownloadAndClearFile() {
        Log.d("tadfsdfasdf", " viewModel.downloadId=" + downloadId)
        if (downloadId != null) {
            MultiPartDownloadCenter.cancelDownload(downloadId!!)
            downloadId = null
        }
        applicationx.clearDownloadFolder()
    }

    suspend fun getLocalFile(): File? {
        return coroutineScope {
            val list = applicationx.getApkDownloadDirectory().listFiles()
            //无需校验md5时直接取第一个文件，否则并发校验并返回第一个完整的文件
            if (updateInfo.md5 == UpdateConstant.UNNECESSARY_MD5) {
                list?.firstOrNull()
            } else {
                // Each file's MD5 check runs in its own async block, and the results are awaited
                // in listFiles order, so the earliest complete file in that order is returned.
                // coroutineScope still waits for every check before it returns.
                list?.map {
                    async {
                        if (it.localFileIsCompleted(updateInfo.md5)) {
                            it
                        } else {
                            null
                        }
                    }
                }?.firstNotNullOfOrNull {
                    it.await()
                }
            }
        }
    }
}
