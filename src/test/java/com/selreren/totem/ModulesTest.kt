package com.selreren.totem

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.pm.ProviderInfo
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.mlkit.common.internal.MlKitInitProvider
import com.ixlanor.module_codescanner.CodeScannerView
import com.ixlanor.module_codescanner.CodeScannerX
import com.ixlanor.module_permission.PermissionActivity
import com.ixlanor.module_install_apk.installApk
import com.obbedex.heisenberg.business.family_time.timer.countDownTimer
import com.obbedex.heisenberg.os_assist.network.download_upload.downloadFiles
import com.obbedex.heisenberg.os_assist.network.download_upload.setGlobalDownloadListener
import com.ixlanor.module_task.banner_task.GlobalBannerBase
import com.ixlanor.module_task.banner_task.GlobalBannerTaskSubmitter
import com.valvomex.developmentReady.databinding.DrToastXLayoutBinding
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    class Banner(context: Context, private val text: String) : GlobalBannerBase<DrToastXLayoutBinding>(context) {
        override fun onCreated() { binding.content.text = text }
    }

    /** A new process gets a new WorkManager; the one an earlier test made holds that test's app and database. */
    private fun freshWorkManager() = listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun bannersShowOneAfterAnother() {
        val home = Kiosk.start().get()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        fun shown() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<Banner>()
            .map { it.findViewById<android.widget.TextView>(com.valvomex.developmentReady.R.id.content).text.toString() }
        val first = Banner(home, "first")
        GlobalBannerTaskSubmitter.submit(first)
        GlobalBannerTaskSubmitter.submit(Banner(home, "second"))
        Kiosk.idle(1)
        assertEquals(listOf("first"), shown())
        first.remove()
        Kiosk.idle(1)
        assertEquals(listOf("second"), shown())
    }

    /** queryContentProviders as a device answers it (Robolectric's answers null): the app's own, in no set order. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class DeviceProviders : ShadowApplicationPackageManager() {
        @Implementation
        public override fun queryContentProviders(processName: String?, uid: Int, flags: Int): List<ProviderInfo> {
            val app = RuntimeEnvironment.getApplication()
            if (uid != app.applicationInfo.uid) return emptyList()
            return app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.reversed()
        }
    }

    @Test
    @Config(shadows = [DeviceProviders::class])
    fun apkInstallerHandsOverAFileProviderUri() {
        val app = RuntimeEnvironment.getApplication()
        // a new process: FileProvider's cached roots belong to an earlier test's app
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val apk = File(app.filesDir, "update.apk").apply { writeBytes(byteArrayOf(1)) }
        app.installApk(apk)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data!!.authority in setOf("com.selreren.totem.fileprovider", "com.selreren.totem.image_provider"))
    }

    /** The system tells network callbacks that the device is online (Robolectric doesn't on its own). */
    private fun connected() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    @Test
    fun heisenbergDownloadsThroughWorkManagerToTheGlobalListener() {
        val backend = Kiosk.backend()
        try {
            freshWorkManager()
            val home = Kiosk.start(backend).get() as AppCompatActivity
            val file = File(RuntimeEnvironment.getApplication().filesDir, "hb/banner1.png")
            val url = "http://127.0.0.1:${backend.port}/banner1.png"
            val done = mutableListOf<String>()
            downloadFiles(null, "banners", listOf(url to file))
            setGlobalDownloadListener(home, "banners", { f, u -> done += "$u -> ${f.name}" }, downloadFail = { done += "fail $it" })
            Kiosk.idle(1)
            connected()
            Kiosk.idle(4)
            assertEquals(listOf("$url -> banner1.png"), done)
            assertArrayEquals(File(System.getProperty("backend.data"), "files/banner1.png").readBytes(), file.readBytes())
        } finally {
            backend.stop()
        }
    }

    // Under Robolectric the device has no camera, so no frame reaches the analyzer; ML Kit's bundled decoder
    // (native libbarhopper) can't load on the JVM either: what runs is the open, the permission and the close.
    @Test
    fun codeScannerAsksForTheCameraAndClosesWithoutOne() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // what the process start does: ML Kit's provider sets up its context
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.selreren.totem.mlkitinitprovider")
        val home = Kiosk.start().get() as AppCompatActivity
        CodeScannerX.new.start(home) {}
        Kiosk.idle(1)
        val decor = home.window.decorView as ViewGroup
        assertTrue(decor.children.any { it is CodeScannerView })
        Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        Kiosk.idle(3)
        assertTrue(decor.children.none { it is CodeScannerView })
    }

    @Test
    fun countDownTimerTicksDownAndWaitsWhilePaused() {
        val screen = Kiosk.start()
        val ticks = mutableListOf<Int>()
        (screen.get() as AppCompatActivity).countDownTimer {
            times = 3
            delay = 1000
            tiktok = { ticks += it }
            done = { ticks += 0 }
        }
        Kiosk.idle(1)
        screen.pause()
        Kiosk.idle(3)
        assertEquals(listOf(3, 2), ticks)
        screen.resume()
        Kiosk.idle(2)
        assertEquals(listOf(3, 2, 1, 0), ticks)
    }
}
