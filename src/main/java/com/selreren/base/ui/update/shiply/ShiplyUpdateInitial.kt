/*
 * Configures the Shiply upgrade SDK and wraps its callback-based update check as a suspend call
 * that yields an UpdateBean or null. init must run first so that UpgradeManager holds the app
 * config before checkUpdate queries it. checkUpdate clears the SDK cache, waits briefly, then
 * waits on a callback whose strategy is filtered by package, merchant, time and account type. A
 * per-version boolean in SavePool decides whether a non-forced version is still offered.
 */
package com.selreren.base.ui.update.shiply

import android.app.Application
import android.os.Build
import com.ixlanor.module_log.d
import com.ixlanor.storage.SavePool
import com.selreren.base.constant.UpdateConstant
import com.selreren.base.model.update.UpdateBean
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.core.UpgradeManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

object ShiplyUpdateInitial {

    /**
     * Builds the config from UpdateConstant credentials and the device SDK level, then hands it to
     * the UpgradeManager singleton.
     */
    fun init(application: Application) {
        // Left empty, so no custom parameters are sent with the config.
        val customParams = HashMap<String, String>()
        val developConfig = UpgradeConfig.Builder()
            .appId(UpdateConstant.appId)
            .appKey(UpdateConstant.appKey)
            .systemVersion("${Build.VERSION.SDK_INT}")
            .customParams(customParams)
            .cacheExpireTime(1000)
            .internalInitMMKVForRDelivery(true)
            .build()
        UpgradeManager.getInstance().init(application, developConfig)
    }

    /**
     * Returns null for no strategy, a filtered-out or skipped version, an SDK failure, a timeout
     * or any exception. It returns a bean only when every check passes. The log lambda receives
     * user-readable failure reasons.
     */
    suspend fun checkUpdate(
        merchantId: String,
        accountType: Int,
        forceCheck: Boolean,
        log: (info: String) -> Unit = {}
    ): UpdateBean? {
        // When the timeout expires, withTimeout throws a cancellation exception. The catch below
        // turns it into null.
        return try {
            //10秒超时，如果检查超时，就不更新了
            withTimeout(10 * 1000) {
                //先清空缓存
                UpgradeManager.getInstance().clearCache()
                //休眠0.6秒
                delay(600)
                // Suspends until one of the three callbacks resumes the continuation, converting
                // the SDK listener into a single return value.
                suspendCancellableCoroutine { continuation ->
                    UpgradeManager.getInstance()
                        .checkUpgrade(true, null, object : CustomUpgradeStrategyRequestCallback() {
                            override fun onFail(p0: Int, p1: String?) {
                                super.onFail(p0, p1)
                                d("UpgradeManager 检查更新失败 p0={$p0} p1=$p1")
                                log("shiply检查更新失败,原因 p0={$p0} p1=$p1")
                                // Each callback checks isActive before resuming, so a late
                                // callback after timeout or a second callback does not resume a
                                // finished continuation.
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }

                            override fun onReceiveStrategy(p0: UpgradeStrategy?) {
                                super.onReceiveStrategy(p0)
                                d("UpgradeManager 服务器上发现新版本 p0={$p0}")
                                val info = ShiplyUpdateInfo(p0)
                                // All five conditions on ShiplyUpdateInfo must hold; failing any
                                // one falls through to the generic mismatch log and a null result.
                                if (info.isEnable && info.isSamePackageId && info.includeThisMerchant(
                                        merchantId
                                    ) && info.enableTime() && info.includeThisAccountType(
                                        accountType
                                    )
                                ) {
                                    // A stored true under the version code suppresses a non-forced
                                    // update. For example, with forceCheck false, isForceUpdate
                                    // false and a stored true, the else branch logs and returns
                                    // null. With forceCheck true, the version is offered
                                    // regardless.
                                    if (forceCheck || info.isForceUpdate || !SavePool.get(
                                            info.versionCode.toString(),
                                            false
                                        )
                                    ) {
                                        if (forceCheck) {
                                            // A forced check resets the stored flag to false for
                                            // this version code, so later non-forced checks offer
                                            // it again.
                                            SavePool.put(info.versionCode.toString(), false)
                                        }
                                        if (continuation.isActive) {
                                            val item = UpdateBean()
                                            item.upgradable = true
                                            item.version = info.versionName
                                            item.forcible = info.isForceUpdate
                                            item.description = info.description
                                            // The strategy describes one APK, so the list always
                                            // holds exactly one item.
                                            item.items = listOf(
                                                UpdateBean.ItemsDTO(
                                                    info.apkFileName,
                                                    info.versionCode,
                                                    info.apkDownloadUrl,
                                                    info.apkMd5
                                                )
                                            )
                                            continuation.resume(item)
                                        }
                                    } else {
                                        log("无法更新,因为已经忽略了这个非强制更新版本:" + info.versionCode)
                                        if (continuation.isActive) {
                                            continuation.resume(null)
                                        }
                                    }
                                } else {
                                    log("无法更新,因为未启用,或者包名不对,或者商家id不匹配,或者账户类型不匹配")
                                    if (continuation.isActive) {
                                        continuation.resume(null)
                                    }
                                }
                            }

                            override fun onReceivedNoStrategy() {
                                super.onReceivedNoStrategy()
                                d("UpgradeManager 服务器上没有发现新版本")
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }
                        })
                }
            }
        } catch (e: Exception) {
            // Any exception, including the timeout, is reported to callers as no update available.
            null
        }
    }
}
