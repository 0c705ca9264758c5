/*
 * Sets up the application process. attachBaseContext runs first, initialising SavePool and
 * wrapping the base context in the saved app language. onCreate then forces light mode and records
 * the client type. globalConfig sets options and the network interceptor, and leaves logging,
 * crash reporting and update setup to a lambda that the base class runs later. The class is also
 * Coil's singleton image-loader factory and WorkManager's configuration provider.
 */
package com.selreren.totem.ui.home

import android.content.Context
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.ixlanor.module_components.application.GlobalConfigOpition
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.LogSwitcher
import com.ixlanor.module_venom.config.NetConfig
import com.ixlanor.storage.SavePool
import com.facebook.stetho.Stetho
import com.valvomex.developmentReady.extend.system.applyAppLanguage
import com.selreren.base.constant.ClientType
import com.selreren.base.constant.CrashReportConst
import com.selreren.base.constant.SystemConstant
import com.selreren.base.constant.setCurrentClientType
import com.selreren.base.ui.update.shiply.ShiplyUpdateInitial
import com.selreren.totem.business.image.MyImageLoaderFactory
import com.selreren.totem.business.internet.MyHPNetInterceptInterface
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.Executors

class TotemApplication : HPBaseApplication(),
    Configuration.Provider, SingletonImageLoader.Factory {

    override fun init() {
    }

    override fun globalConfig(globalConfigOpition: GlobalConfigOpition) {
        Stetho.initializeWithDefaults(this)
        globalConfigOpition.allowDebugInRelease = true
        globalConfigOpition.allowTouchOutEditTextToDismissKeyboard = true
        NetConfig.setNetIntercept(MyHPNetInterceptInterface())//自定义网络拦截器
        val application = this
        // Only stored here, so nothing in the body runs until the base class calls
        // initThirdPartyFrame. Crash reports then use the device's ANDROID_ID as the device ID.
        globalConfigOpition.initThirdPartyFrame = {
            LogSwitcher.ALLOW_LOG = true//打开日志
            val strategy = CrashReport.UserStrategy(application.applicationContext)
            strategy.setDeviceID(
                Settings.Secure.getString(
                    application.contentResolver, Settings.Secure.ANDROID_ID
                )
            )
            strategy.appVersion = "3.2.0-2130200040"
            CrashReport.initCrashReport(
                application.applicationContext, CrashReportConst.AppKey.Totem.value, true, strategy
            )

            ShiplyUpdateInitial.init(application)
        }
    }

    override fun newImageLoader(context: Context): ImageLoader {
        // Coil calls this when its singleton loader is first needed.
        return MyImageLoaderFactory(this).newImageLoader()
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setCurrentClientType(ClientType.TOTEM)//设置一下当前APP应用的类型
    }


    override protected fun attachBaseContext(base: Context) {
        // This is the earliest callback the Application receives, so SavePool is ready before the
        // language setting is read on the next line.
        SavePool.initNow(base)//需要在最开始实例化
        super.attachBaseContext(base.applyAppLanguage(SystemConstant.settingLanguage.code))
    }

    /**
     * The getter builds a new Configuration and a new ten-thread executor each time it is read.
     * The scheduler limit caps how many jobs WorkManager hands to the system scheduler at once.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setMaxSchedulerLimit(20)
            .setExecutor(Executors.newFixedThreadPool(10)).build()
}
