/*
 * Robolectric tests of the idle screensaver. After login, waitIdle moves main-looper time forward,
 * and the tests check whether the home activity started ScreenProtectActivity. When it did, the
 * test builds that activity from the intent and checks its pager, image, video player or that a
 * touch closes it. backendWithVideo copies the backend data, sets the video URL in its settings
 * and starts a second backend. saverOn runs the shared steps: login, idle, then open the saver.
 * stop resets the backend and the stored login state after each test.
 */
package com.selreren.totem

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selreren.totem.business.constant.ScreenProtectConst
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import backend.RestaurantBackend
import com.ixlanor.bridge.BridgeActivity
import com.selreren.totem.ui.home.ScreenProtectActivity
import com.selreren.totem.ui.home.video.ScreenProtectVideoView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class ScreenSaverTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own backend, which stop shuts
     * down.
     */
    private val backend = Kiosk.backend()

    /** Logs the kiosk out again: the stored token and payment mode outlive a test. */
    @After
    fun stop() {
        backend.stop()
        com.selreren.base.constant.UserProfileConstant.token = ""
        // Puts back the payment mode that logIn changed to ONLY_CASH.
        UserProfileConstant.selPayment = TotemLocalPaymentEnum.POS_AND_CASH
    }

    private fun logIn(activity: Activity) {
        UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH
        activity.findViewById<EditText>(R.id.inputName).setText("kiosk")
        activity.findViewById<EditText>(R.id.inputPassword).setText("1234")
        activity.findViewById<android.view.View>(R.id.login).performClick()
        Kiosk.idle()
    }

    private fun touch(activity: Activity) {
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN stamped with the current uptime is enough to count as a touch; no
        // ACTION_UP follows.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    /** Lets [millis] of idle time pass on the main looper, then lets the screens settle. */
    private fun waitIdle(millis: Long) {
        // idleFor moves the looper's clock forward and runs every delayed task that falls due,
        // such as the idle check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Kiosk.idle()
    }

    /**
     * peek leaves the intent in place, while nextStartedActivity takes it.
     */
    private fun started(activity: Activity) = shadowOf(activity).peekNextStartedActivity()

    @Test
    fun idleOnHomeOpensTheSettingsImagesAndATouchClosesThem() {
        Kiosk.start(backend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            assertTrue(Kiosk.screen(activity) is TotemHomeFragment)
            // One minute before the idle limit nothing may start yet; the next 60_000 ms reaches
            // it exactly. This needs touchDelayed to be more than 60_000.
            waitIdle(ScreenProtectConst.touchDelayed - 60_000)
            assertNull(started(activity))
            waitIdle(60_000)
            // Takes the intent, so later checks on this activity start from an empty queue.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(ScreenProtectActivity::class.java.name, intent.component!!.className)

            // setup runs the saver through create, start and resume with the intent the kiosk
            // sent.
            val saver = org.robolectric.Robolectric.buildActivity(ScreenProtectActivity::class.java, intent).setup()
            Kiosk.idle()
            val pager = saver.get().findViewById<ViewPager2>(R.id.vp2)
            // ViewPager2's first child is its RecyclerView, whose adapter has one page per
            // screensaver URL.
            val pages = (pager.getChildAt(0) as RecyclerView).adapter!!
            assertEquals(TotemConstant.orderSetting!!.screensaverUrls!!.size, pages.itemCount)
            val image = saver.get().findViewById<ImageView>(R.id.image).drawable as BitmapDrawable
            assertEquals(180, image.bitmap.width) // screen1.png from the stand-in's files

            // A touch on the saver must finish it.
            touch(saver.get())
            assertTrue(saver.get().isFinishing)
            // home shows again: strings and tips go to it, not to the closed saver
            controller.pause().resume()
            saver.pause().stop().destroy()
            assertSame(activity, BridgeActivity.currentActivity)
        }
    }

    /** A backend stand-in whose kiosk setting holds [videoUrl] (a 64-byte file behind it). */
    private fun backendWithVideo(videoUrl: String): RestaurantBackend {
        val data = kotlin.io.path.createTempDirectory("backend").toFile()
        // Copies the shared backend data, so changing the video setting leaves other tests'
        // backend untouched.
        java.io.File(System.getProperty("backend.data")!!).copyRecursively(data)
        val json = java.io.File(data, "backend.json")
        // The replace needs this exact text; if the JSON were written differently, nothing would
        // change.
        json.writeText(json.readText().replace("\"videoUrl\": null", "\"videoUrl\": \"$videoUrl\""))
        // 64 zero bytes are enough for a file to be served at /promo.mp4.
        java.io.File(data, "files/promo.mp4").writeBytes(ByteArray(64))
        return RestaurantBackend(data).start()
    }

    /** Starts the kiosk on [videoBackend], logs in, hands the screensaver that idling opens to [check], then stops the backend. */
    private fun saverOn(videoBackend: RestaurantBackend, check: (ScreenProtectActivity) -> Unit) {
        Kiosk.start(videoBackend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            // The whole idle limit passes at once, so the saver has been started when the intent
            // is read.
            waitIdle(ScreenProtectConst.touchDelayed)
            val saver = org.robolectric.Robolectric.buildActivity(ScreenProtectActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            Kiosk.idle()
            check(saver.get())
        }
        // The video backend is stopped here; the class's own backend is still stopped in stop.
        videoBackend.stop()
    }

    @Test
    fun anEmptySettingsVideoLeavesTheImages() = saverOn(backendWithVideo("")) { saver ->
        val pages = (saver.findViewById<ViewPager2>(R.id.vp2).getChildAt(0) as RecyclerView).adapter!!
        assertEquals(TotemConstant.orderSetting!!.screensaverUrls!!.size, pages.itemCount)
        assertNotNull(saver.findViewById<ImageView>(R.id.image).drawable)
    }

    @Test
    fun aSettingsVideoIsPlayedFromTheServerThroughTheCache() {
        val videoBackend = backendWithVideo("/promo.mp4")
        saverOn(videoBackend) { saver ->
            val video = saver.findViewById<ScreenProtectVideoView>(R.id.video)
            val player = (video.getChildAt(0) as PlayerView).player!!
            // The path in the settings is resolved against the second backend's address and port.
            assertEquals("http://127.0.0.1:${videoBackend.port}/promo.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
            // The video plays with no sound and repeats without end.
            assertEquals(0f, player.volume)
            assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        }
    }

    @Test
    fun idleOnLoginOpensNothing() {
        Kiosk.start(backend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            // Exit goes back to the login screen, where idling must not start the saver.
            activity.findViewById<android.view.View>(R.id.exit).performClick()
            Kiosk.idle()
            // Screensaver URLs are still set, so nothing opening here cannot be because there are
            // no images.
            assertNotNull(TotemConstant.orderSetting?.screensaverUrls)
            // The wait runs one second past the idle limit.
            waitIdle(ScreenProtectConst.touchDelayed + 1000)
            assertTrue(Kiosk.screen(activity) is TotemLoginFragment)
            assertNull(started(activity))
        }
    }

    @Test
    fun aTouchRestartsTheIdleTime() {
        Kiosk.start(backend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            // The touch comes one minute before the limit and starts the count again. After a
            // second wait of limit minus one minute nothing has started. The last 60_000 ms then
            // reaches the full limit counted from the touch.
            waitIdle(ScreenProtectConst.touchDelayed - 60_000)
            touch(activity)
            waitIdle(ScreenProtectConst.touchDelayed - 60_000)
            assertNull(started(activity))
            waitIdle(60_000)
            assertNotNull(started(activity))
        }
    }
}
