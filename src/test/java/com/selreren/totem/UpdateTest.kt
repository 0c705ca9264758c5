/*
 * Checks what happens about updates after login. With no update offered, no update dialog appears.
 * With a forced update offered, the apk is downloaded, compared to the md5 given, and handed on to
 * install. backendOffering copies the backend's data folder into a temporary folder, adds the apk
 * and an update entry to backend.json, and starts a RestaurantBackend on that copy, so the shared
 * data stays unchanged. The backend field and the @After method reset the static login and payment
 * state that would otherwise carry into later tests.
 */
package com.selreren.totem

import android.app.Activity
import android.provider.Settings
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backend.RestaurantBackend
import com.google.gson.JsonParser
import com.selreren.base.business.cache_directions.getApkDownloadDirectory
import com.selreren.base.ui.update.ForceUpdateView
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class UpdateTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Held so that stop can shut down whichever backend the test started, including one made by
     * backendOffering.
     */
    private var backend: RestaurantBackend? = null

    /** Logs the kiosk out again: the stored tokens and payment mode outlive a test. */
    @After
    fun stop() {
        backend?.stop()
        com.selreren.base.constant.UserProfileConstant.token = ""
        com.selreren.totem.business.constant.TotemSettingConst.foreverToken = ""
        UserProfileConstant.selPayment = TotemLocalPaymentEnum.POS_AND_CASH
    }

    /** The stand-in with its own data, offering a newer version whose apk it serves (md5 as given). */
    private fun backendOffering(apk: ByteArray, md5: String): RestaurantBackend {
        // TemporaryFolder.newFolder throws if "data" already exists, so backendOffering can run
        // only once per test.
        val dir = temp.newFolder("data")
        File(System.getProperty("backend.data")!!).copyRecursively(dir)
        File(dir, "files/totem-3.3.0.apk").writeBytes(apk)
        val json = File(dir, "backend.json")
        val data = JsonParser.parseString(json.readText()).asJsonObject
        // The entry marks 3.3.0 as forcible and points at the apk written above; its checksum is
        // whatever md5 the caller passes.
        data.add("update", JsonParser.parseString(
            """{"upgradable": true, "version": "3.3.0", "forcible": true, "description": null,
               "items": [{"name": "totem", "versionCode": 330, "url": "/totem-3.3.0.apk", "checksum": "$md5"}]}"""
        ))
        json.writeText(data.toString())
        return RestaurantBackend(dir).start().also { backend = it }
    }

    /**
     * Lower-case hex of the MD5 digest, two digits per byte; for example, bytes 0x0a and 0xff give
     * "0aff", since %02x formats a negative byte as unsigned.
     */
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun logIn(activity: Activity) {
        // With payment set to cash only, the login is expected to land on TotemHomeFragment; stop
        // restores POS_AND_CASH afterwards.
        UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH
        activity.findViewById<EditText>(R.id.inputName).setText("kiosk")
        activity.findViewById<EditText>(R.id.inputPassword).setText("1234")
        activity.findViewById<android.view.View>(R.id.login).performClick()
        Kiosk.idle(5)
    }

    /**
     * Finds the update dialog by its fragment tag in the activity's fragment manager; null means
     * none was shown.
     */
    private fun updateView(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("ForceUpdateView") as ForceUpdateView?

    @Test
    fun noUpdateShowsNothing() {
        backend = Kiosk.backend()
        Kiosk.start(backend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            assertTrue(Kiosk.screen(activity) is TotemHomeFragment)
            assertNull(updateView(activity))
        }
    }

    @Test
    fun anUpdateIsDownloadedCheckedAndItsInstallStarts() {
        // 300000 bytes where byte i is (i * 31) truncated to a byte, so the downloaded file can be
        // compared byte for byte.
        val apk = ByteArray(300_000) { (it * 31).toByte() }
        val backend = backendOffering(apk, md5(apk))
        val app = RuntimeEnvironment.getApplication()
        Kiosk.start(backend).use { controller ->
            val activity = controller.get()
            logIn(activity)
            // Because the offered update is forcible, its dialog must already be showing right
            // after login.
            val view = updateView(activity)!!
            assertTrue(view.dialog!!.isShowing)
            Kiosk.idle(5)
            // single() requires the download folder to hold exactly one file, which must be the
            // served apk.
            val file = getApkDownloadDirectory().listFiles()!!.single()
            assertTrue(apk.contentEquals(file.readBytes()))
            // md5 matched, so the install starts; without the install permission it first asks for it
            val install = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.action)
            assertEquals("package:com.selreren.totem", install.dataString)
        }
    }
}
