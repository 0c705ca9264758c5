/*
 * Starts and follows file downloads run as WorkManager one-time works, each tagged with its url.
 * download() checks for a RUNNING work with that tag first; if one exists, it only attaches an
 * observer through observerDownloadWorkByTag, otherwise it enqueues a new DownloadWork. Each
 * WorkInfo change goes through handleWorkInfo, which turns progress data and state into calls on a
 * DownloadProcessListener. A companion list of WorkCreatedListeners, shared by all instances, is
 * told when a newly enqueued work first reaches RUNNING. uploadNoUse only reads a content Uri into
 * memory.
 */
package com.valvomex.developmentReady.functions.dou

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.CANCELLED
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.RUNNING
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.functions.dou.interfaces.DownloadProcessListener
import com.valvomex.developmentReady.functions.dou.interfaces.UploadProcessListener
import com.valvomex.developmentReady.functions.dou.work.DownloadWork
import java.io.File
import java.io.FileInputStream

/**
 * 下载和上传管理类：
 * 下载使用WorkManager，待下载的文件全部由这个类统一管理
 */
class DoUManager {

    /**
     * 上传文件：目前只读取文件内容
     * @param url 上传地址
     * @param context 上下文
     * @param owner
     * @param uploadProcessListener 上传回调监听
     * @param T: 泛型T，上传文件后返回的内容，类型请参考接口返回的json给出的类型
     */
   fun <T> uploadNoUse(
       url: String,
       uri: Uri,
       context: Context,
       owner: LifecycleOwner? = null,
       uploadProcessListener: UploadProcessListener<T>? = null
   ) {

       // The descriptor is opened read-only; if the resolver returns null the method returns
       // without reading.
       val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")?: return
       val inputStream = FileInputStream(parcelFileDescriptor.fileDescriptor)
       // The buffer is sized from available() and filled by a single read() call, so the bytes
       // held are whatever that one call returned.
       val fileByteArray = ByteArray(inputStream.available())
       inputStream.read(fileByteArray)
       parcelFileDescriptor.close()
   }

    /**
     * 下载文件
     * @param url 下载地址
     * @param fileName 下载到本地的文件名称
     * @param downloadProcessListener 下载回调监听
     */
    fun download(
        url: String,
        fileName:String,
        owner: LifecycleOwner? = null,
        downloadProcessListener: DownloadProcessListener? = null) {
        //首先判断是否有正在运行的任务，如果有，则直接显示该任务进度，无需再创建新的任务
        val runningWorkInfoByTag = getRunningWorkInfoByTag(url)
        // Non-null means a work with this tag is RUNNING, so that work is reused and its progress
        // observed instead of enqueuing a duplicate download.
        if (runningWorkInfoByTag != null){//表示该下载任务当前正在运行
            observerDownloadWorkByTag(url, owner, downloadProcessListener)
            return
        }


        //构造一次性work请求
        val oneTimeRequest = OneTimeWorkRequestBuilder<DownloadWork>()
            .addTag(url)
            .setInputData(workDataOf(
                "url" to url,
                "fileName" to fileName
            ))
            .build()
        // The work carries the url as its tag and as the "url" input key next to "fileName", which
        // is what getRunningWorkInfoByTag and cancelDownload look up later.
        WorkManager.getInstance(HPBaseApplication.self).enqueue(oneTimeRequest)

        // This LiveData follows this one request by id, unlike the tag-based LiveData used for
        // works that are already running.
        val workInfoByIdLiveData = WorkManager.getInstance(HPBaseApplication.self)
            .getWorkInfoByIdLiveData(oneTimeRequest.id)

        /**
         * 以下代码的作用是：在进入run状态时，根据业务告诉业务层
         **/
        val doAfterStart = ProcessLifecycleOwner.get()
        // The observer is bound to the process lifecycle rather than to owner, so it runs even
        // when no owner is passed. On a RUNNING emission every queued listener gets this url and
        // the queue is emptied, so each registration is notified at most once, by whichever
        // download next reaches RUNNING.
        workInfoByIdLiveData.observe(doAfterStart) {
            if (RUNNING == it?.state){//表示已进入run状态
                list.forEach {
                    it.workCreated(url)
                }
                list.clear()
            }
        }

        /**
         * 以下代码的作用是：对downloadProcessListener的各种回调进行处理
         * */
        owner?.let {
            // Progress callbacks are wired only when an owner is given and stop when that owner's
            // lifecycle ends.
            workInfoByIdLiveData.observe(it) {
                handleWorkInfo(it,downloadProcessListener)
            }
        }
    }


    /**
     * 用于告知外界，work已进入运行状态
     * */
    interface WorkCreatedListener{
        fun workCreated(tag: String)
    }

    companion object{

        /**
         * Shared by all DoUManager instances, because it lives in the companion object.
         */
        private val list = arrayListOf<WorkCreatedListener>()//观察者队列：work进入运行状态时告知观察者

        fun observerWorkCreated(workCreatedListener: WorkCreatedListener){
            list.add(workCreatedListener)
        }

        /**
         * Stops after the first entry equal to the argument, so if a listener was added twice only
         * one copy is removed.
         */
        fun removeObserverWorkCreated(workCreatedListener: WorkCreatedListener){
            var iterator = list.iterator()
            while (iterator.hasNext()){
                val next = iterator.next()
                if (next == workCreatedListener) {
                    iterator.remove()
                    break
                }
            }
        }

        /**
         * 观察正在运行的下载任务
         * @param url workTag（使用WorkManager时传入的url）
         * @param owner lifecycleOwner，为空时不观察
         * @param downloadProcessListener 下载回调监听
         */
        fun observerDownloadWorkByTag(
            url: String,
            owner: LifecycleOwner? = null,
            downloadProcessListener: DownloadProcessListener?
        ) {
            //首先判断是否有正在运行的任务，没有则直接返回
            val runningWorkInfoByTag = getRunningWorkInfoByTag(url) ?: return

            /**
             * 以下代码的作用是：监听运行中的任务的状态，获取正在下载的任务
             * */
            val workInfosByTag = WorkManager.getInstance(HPBaseApplication.self).getWorkInfosByTagLiveData(url)
            // Each emission holds every work with this tag; only the first RUNNING one is handed
            // on. Once none is running the value is null, and handleWorkInfo then does nothing.
            owner?.let {
                workInfosByTag.observe(it) {
                    handleWorkInfo(getRunningWorkInfoFromWorkInfoList(it),downloadProcessListener)
                }
            }
        }

        /**
         * 返回列表中第一个正在运行的work，没有则返回null
         **/
        private fun getRunningWorkInfoFromWorkInfoList(list: List<WorkInfo>):WorkInfo? {
            var item:WorkInfo? = null
            for (workInfo in list) {
                if (workInfo.state != RUNNING) continue
                item = workInfo
                break
            }
            return item
        }

        /**
         * 获取当前处于运行中的任务
         * url：表示是workTag
         * 主要解决当连续多次开启任务时，不创建新的任务，而是返回已在运行中的任务
         * */
        fun getRunningWorkInfoByTag(urlIsTag: String): WorkInfo? {
            // get() blocks the calling thread until WorkManager returns the list of works for this
            // tag.
            val workInfoList = WorkManager.getInstance(HPBaseApplication.self).getWorkInfosByTag(urlIsTag).get()
            var item: WorkInfo? = null
            if (!workInfoList.isNullOrEmpty()) {
                d("DoUManager:发现多个work任务,任务个数:${workInfoList.size}")
                workInfoList.forEachIndexed { index, workInfo ->
                    d("DoUManager:发现多个work任务,第$index 个,id=${workInfo.id},状态:${workInfo.state}")
                }
                for (workInfo in workInfoList) {
                    if (workInfo.state != RUNNING) continue
                    item = workInfo
                    break
                }
            }
            return item
        }

        /**
         * 以下代码的作用是：对downloadProcessListener的各种回调进行处理:放不同状态下的相应处理
         * */
        private fun handleWorkInfo(it: WorkInfo?,downloadProcessListener: DownloadProcessListener?) {
            it?.let {
                // A default of -1 marks a key the worker has not written to the progress data.
                val byteRead = it.progress.getLong("byteRead", -1)//已读取的字节数
                val totalLength = it.progress.getLong("totalLength", -1)//总共要下载的字节长度
                val done = it.progress.getBoolean("done",false)//是否下载完成
                val speed = it.progress.getFloat("speed",0f)//在worker中统计的下载速度

                // Progress is reported when either count exists. For example, byteRead 5242880
                // divided by 1024 twice is logged as 5.0 MB.
                if (byteRead!=-1L || totalLength!=-1L){//表示已执行到下载，有进度数据
                    val toFloat = 1024f
                    d("DoUManager: 任务进度====${(byteRead / toFloat / toFloat).decimal(2)}MB,总=${(totalLength / toFloat / toFloat).decimal(2)}MB,速度:$speed,是否下载完成=$done")
                     downloadProcessListener?.progress(byteRead,totalLength,speed,done)
                    if (done){//当下载完成的最后一次回调数据，得到结果：文件路径
                        // With done set, filePath must be in the progress data; the !! throws if
                        // it is missing.
                        val filePath = it.progress.getString("filePath")!!

                        downloadProcessListener?.success(File(filePath))
                    }
                }
                //相关状态的处理,如开始，失败，取消，成功处理
                if (it.state == CANCELLED){
                    d("DoUManager:任务已取消")
                    downloadProcessListener?.cancel()
                }else if (it.state == FAILED){
                    d("DoUManager:任务失败")
                    downloadProcessListener?.failure()
                }else if (it.state == SUCCEEDED){
                    d("DoUManager:任务已完成")
                }else{
                    // In every state other than CANCELLED, FAILED and SUCCEEDED, start() is called
                    // on each emission that carries startDownload as true, so it may be called
                    // more than once.
                    val startDownload = it.progress.getBoolean("startDownload", false)
                    if (startDownload){
                        d("DoUManager:任务已开始")
                        downloadProcessListener?.start()
                    }
                }
            }
        }


        //取消下载
        fun cancelDownload(url: String){
            // Cancels the works carrying this tag and also any unique work named by the url.
            WorkManager.getInstance(HPBaseApplication.self).cancelAllWorkByTag(url)
            WorkManager.getInstance(HPBaseApplication.self).cancelUniqueWork(url)
        }

        fun removeObservers(url: String, owner: LifecycleOwner){
            // Removes every observer that owner has on the LiveData returned for this tag.
            WorkManager.getInstance(HPBaseApplication.self)
                .getWorkInfosByTagLiveData(url).removeObservers(owner)
        }
    }
}
