/*
 * Fetches one remote config entry through the RDelivery SDK and stores the parsed result in
 * RDeliveryConst.data. update() suspends until the SDK reports success or failure for the key from
 * RDeliveryConfig, and both callbacks pass their data to parseData. parseData decodes a JSON list,
 * keeps its last element and records the success time that update() uses to skip repeat calls
 * within a minute.
 */
package com.selreren.base.ui.update.shiply.rdelivery

import android.os.Build
import com.ixlanor.module_base.business.net.gson
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.google.gson.reflect.TypeToken
import com.selreren.base.constant.MerchantConfig
import com.selreren.base.constant.ProjectConfigBase
import com.selreren.base.constant.UpdateConstant
import com.selreren.base.model.shiply.RDeliveryConfigBean
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.listener.SingleReqResultListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *  rdelivery 远程配置
 * */
object RDeliveryUsage {

    @JvmName("rDeliveryInstance")
    private fun getRDelivery(): RDelivery {
        return rDelivery
    }

    /**
     *   构造 RDelivery 实例
     *  */
    private val rDelivery: RDelivery by lazy {
        // 选择立即更新策略和周期性更新策略
        val strategy =
            RDeliverySetting.UpdateStrategy.START_UP.value or RDeliverySetting.UpdateStrategy.PERIODIC.value
        // The strategy flags are OR-ed so start-up and periodic fetching both apply; 3 * 3600 sets
        // the periodic interval to 10800 seconds, three hours.
        val setting = RDeliverySetting.Builder()
            // ID  相同应用用户唯一id
            .setAppId(UpdateConstant.appId)
            // Key 相同应用用户唯一id
            .setAppKey(UpdateConstant.appKey)
            // 是否为DebugApk包(在日志级别里使用)
            .setIsDebugPackage(false)
            // 选择更新策略
            .setUpdateStrategy(strategy)
            // 周期请求数据（单位是秒）(更新策略选择为 PERIODIC 时生效)
            .setUpdateInterval(3 * 3600)
            .setUserId(MerchantConfig.merchantIdForLongTerm)
            // 是否打印请详细日志
            .setEnableDetailLog(false)
            .setBundleId(HPBaseApplication.self.packageName)
            .setHostAppVersion(ProjectConfigBase.versionName)
            .setDevModel(Build.MODEL)
            .setDevManufacturer(Build.MANUFACTURER)
            .setAndroidSystemVersion(Build.VERSION.SDK_INT.toString())
            .setIs64BitCpu(false)
            .build()
        // The SDK gets the application context plus network, MMKV storage, handler thread and log
        // implementations; the final argument is passed as null.
        RDelivery.create(
            HPBaseApplication.self,
            setting,
            DependencyInjector(
                // 请求网络方式
                HttpsURLConnectionNetwork(HPBaseApplication.self),
                // 存储方式
                MmkvStorage.MmkvStorageFactory(),
                // 线程处理器(不传则会使用内置的线程)
                HandlerTask(),
                // 日志接口
                SystemLog()
            ),
            null
        )
    }

    /**
     * Wall-clock millis of the last successful parse; 0 means none, so the first update() always
     * sends a request.
     */
    private var lastReqSuccessTime = 0L

    /**
     * Returns without a request when the last successful parse was under 60,000 ms ago: after a
     * parse at t=0, a call at t=30s returns at once and a call at t=61s fetches again.
     */
    suspend fun update() {
        // 距上次成功请求不足一分钟时不再请求
        if (System.currentTimeMillis() - lastReqSuccessTime < 1 * 60 * 1000L) {
            return
        }
        // Suspends until one listener callback resumes it; the isActive checks keep a cancelled or
        // already resumed continuation from being resumed again.
        suspendCancellableCoroutine<Unit> { continuation ->
            getRDelivery().requestSingleRemoteDataByKey(name = RDeliveryConfig.configSwitchName,
                listener = object : SingleReqResultListener {
                    override fun onFail(reason: String) {
                        // On failure the data the SDK returns for the same key is still parsed, so
                        // it can set RDeliveryConst.data and lastReqSuccessTime.
                        val data =
                            getRDelivery().getRDeliveryDataByKey(RDeliveryConfig.configSwitchName, null, true)
                        parseData(data)
                        if (continuation.isActive) continuation.resume(Unit)
                    }

                    override fun onSuccess(data: RDeliveryData?) {
                        parseData(data)
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                })
        }
    }

    /**
     * Null data clears RDeliveryConst.data; a JSON error is only logged and leaves both the stored
     * bean and lastReqSuccessTime unchanged.
     */
    internal fun parseData(data: RDeliveryData?) {
        try {
            if (data == null) {
                d("RDeliveryUsage 服务器没有此配置,配置名:${RDeliveryConfig.configSwitchName}")
                RDeliveryConst.data = null
            } else {
                d("RDeliveryUsage 配置名:${data.key},配置为 ${data.configValue}")
                val dataList: List<RDeliveryConfigBean> = gson.fromJson(
                    data.configValue,
                    object : TypeToken<List<RDeliveryConfigBean>>() {}.type
                )
                lastReqSuccessTime = System.currentTimeMillis()
                // Only the last bean of the list is kept; an empty list stores null but still
                // counts as a successful parse.
                RDeliveryConst.data = dataList.lastOrNull()
                RDeliveryConst.data?.let {
                    d("RDeliveryUsage key=${data.key}, 套餐子菜品点击图片强制弹窗=${it.套餐子菜品点击图片强制弹窗}")
                }
            }
        } catch (e: Exception) {
            d("RDeliveryUsage  出现异常:${e.message}")
        }
    }
}
