package com.selreren.totem

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import backend.RestaurantBackend
import com.selreren.base.constant.Constant
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Starts the kiosk as a launcher would, on a device with an ANDROID_ID, with the server-address setting pointed at
 * the backend stand-in when one is given.
 */
object Kiosk {
    /** The backend stand-in on 127.0.0.1; its address is also the Epson fiscal printer stand-in's. */
    fun backend(): RestaurantBackend = RestaurantBackend(File(System.getProperty("backend.data")!!)).start()

    fun start(backend: RestaurantBackend? = null): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0c9e3b7f2468")
        if (backend != null) {
            Constant.ip = "127.0.0.1"
            Constant.port = backend.port.toString()
        }
        runStartupInitializers(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    /**
     * What the process start does before any activity: androidx.startup's provider runs the initializers the
     * manifest names. Robolectric installs no content providers, and AppInitializer's singleton outlives a test.
     */
    private fun runStartupInitializers(app: Application) {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // a bound service gets its name only when told (Robolectric hands a null one); Room binds this one
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), service.onBind(Intent())
        )
    }

    /** Lets the main looper run for [seconds], long enough for screen changes and answers from the stand-in. */
    fun idle(seconds: Long = 2) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A new process gets a new WorkManager; the one an earlier test made holds that test's app and database. */
    fun freshWorkManager() = listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /** The screen the nav host shows. */
    fun screen(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment
}
