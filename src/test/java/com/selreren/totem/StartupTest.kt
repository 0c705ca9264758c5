/*
 * Starts the kiosk with no backend argument and checks the setup that app start leaves behind. The
 * androidx startup initializer DrAppInitializer counts as eagerly initialized, and NetConfig holds
 * the kiosk's own intercept. Logging is switched on and the upgrade manager has a config. Thread's
 * default uncaught exception handler is a Bugly class.
 */
package com.selreren.totem

import androidx.startup.AppInitializer
import com.ixlanor.module_components.initializer.DrAppInitializer
import com.ixlanor.module_log.LogSwitcher
import com.ixlanor.module_venom.config.NetConfig
import com.selreren.totem.business.internet.MyHPNetInterceptInterface
import com.tencent.upgrade.core.UpgradeManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun startupProviderRunsGlobalConfigAndTheThirdPartyBlock() {
        Kiosk.start().use {
            assertTrue(AppInitializer.getInstance(RuntimeEnvironment.getApplication()).isEagerlyInitialized(DrAppInitializer::class.java))
            assertTrue(NetConfig.netIntercept is MyHPNetInterceptInterface)
            assertTrue(LogSwitcher.ALLOW_LOG)
            assertTrue(UpgradeManager.getInstance().config != null)
            // Bugly's crash handler took over uncaught exceptions
            assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("com.tencent.bugly."))
        }
    }
}
