package com.selreren.totem

import android.app.Activity
import backend.RestaurantBackend
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.selreren.base.constant.AccountTypeConst
import com.selreren.base.constant.UserProfileConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class LoginTest {
    private val backend = Kiosk.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun kioskAccountLogsInAndReachesHome() {
        Kiosk.start(backend).use { controller ->
            val login = Kiosk.screen(controller.get())!!
            assertEquals("Trattoria Demo", login.requireView().findViewById<TextView>(R.id.shopName).text.toString())
            assertTrue(login.requireView().findViewById<TextView>(R.id.deviceNo).text.contains("5a1d0c9e3b7f2468"))
            // The shop logo, in the size the view asks of the server (400 px wide up to 400, else 800)
            assertEquals(400, logoWidth(login))
            logIn(controller.get(), "kiosk", "1234")
            assertEquals(102, AccountTypeConst.accountType)
            assertTrue(UserProfileConstant.token.isNotEmpty())
            assertEquals(UserProfileConstant.token, TotemSettingConst.foreverToken)
            // POS payment with no terminal chosen: the dialog offers settings (left) or home (right).
            val dialog = login.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            dialog.dialog!!.findViewById<View>(R.id.cancel).performClick()
            Kiosk.idle()
            assertTrue(Kiosk.screen(controller.get()) is TotemHomeFragment)
            assertEquals(400, logoWidth(Kiosk.screen(controller.get())!!))
        }
    }

    private fun logoWidth(screen: Fragment) = (screen.requireView().findViewById<ImageView>(R.id.logo).drawable as BitmapDrawable).bitmap.width

    @Test
    fun wrongPasswordStaysOnLoginWithTheServersMessage() {
        Kiosk.start(backend).use { controller ->
            logIn(controller.get(), "kiosk", "9999")
            assertTrue(Kiosk.screen(controller.get()) is TotemLoginFragment)
            assertTrue(shownText(controller.get().window.decorView).any { it.contains("Wrong account or password") })
            assertTrue(Kiosk.screen(controller.get())!!.requireView().findViewById<View>(R.id.login).isEnabled)
        }
    }

    @Test
    fun anAccountOfAnotherTypeIsTurnedAway() {
        Kiosk.start(backend).use { controller ->
            logIn(controller.get(), "waiter", "1234")
            assertTrue(Kiosk.screen(controller.get()) is TotemLoginFragment)
            assertEquals(listOf(controller.get().getString(R.string.only_customer_login_in)), shownText(ShadowToast.getLatestToast().view!!))
            assertEquals("", UserProfileConstant.token)
        }
    }

    private fun logIn(activity: Activity, account: String, password: String) {
        val view = Kiosk.screen(activity)!!.requireView()
        view.findViewById<EditText>(R.id.inputName).setText(account)
        view.findViewById<EditText>(R.id.inputPassword).setText(password)
        view.findViewById<View>(R.id.login).performClick()
        Kiosk.idle()
    }

    private fun shownText(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
