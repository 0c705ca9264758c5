/*
 * Drives the login screen from a cold start, with one backend per test that the @After hook stops.
 * logIn fills the account and password of whatever screen the nav host shows, taps login and
 * idles. text and logoWidth read views of the current screen, and shownText collects the text of
 * every TextView under a view, depth first. The tests cover a kiosk login reaching home through
 * the terminal dialog, a wrong password, an account of another type, and a chosen language that
 * survives a second Kiosk.start until English is picked.
 */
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
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.selreren.base.constant.AccountTypeConst
import com.selreren.base.constant.UserProfileConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.db.RecommendClassifyController
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import kotlinx.coroutines.runBlocking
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
    /**
     * Built per test instance, since JUnit makes a new one for each test, and stopped after each.
     */
    private val backend = Kiosk.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun kioskAccountLogsInAndReachesHome() {
        Kiosk.start(backend).use { controller ->
            val login = Kiosk.screen(controller.get())!!
            assertEquals("Trattoria Demo", login.requireView().findViewById<TextView>(R.id.shopName).text.toString())
            // The device number shown must include the ANDROID_ID that Kiosk.start wrote into
            // secure settings.
            assertTrue(login.requireView().findViewById<TextView>(R.id.deviceNo).text.contains("5a1d0c9e3b7f2468"))
            // The shop logo, in the size the view asks of the server (400 px wide up to 400, else 800)
            assertEquals(400, logoWidth(login))
            logIn(controller.get(), "kiosk", "1234")
            assertEquals(102, AccountTypeConst.accountType)
            assertTrue(UserProfileConstant.token.isNotEmpty())
            // The session token and the long-lived token must hold the same non-empty value.
            assertEquals(UserProfileConstant.token, TotemSettingConst.foreverToken)
            // POS payment with no terminal chosen: the dialog offers settings (left) or home (right).
            val dialog = login.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            // Cancel takes the home branch, which the next check confirms.
            dialog.dialog!!.findViewById<View>(R.id.cancel).performClick()
            Kiosk.idle()
            assertTrue(Kiosk.screen(controller.get()) is TotemHomeFragment)
            // Home asks for the logo at the same size, so its bitmap is also 400 px wide.
            assertEquals(400, logoWidth(Kiosk.screen(controller.get())!!))
        }
    }

    /**
     * The cast fails unless the logo view holds a BitmapDrawable, so the image must have loaded
     * when this runs.
     */
    private fun logoWidth(screen: Fragment) = (screen.requireView().findViewById<ImageView>(R.id.logo).drawable as BitmapDrawable).bitmap.width

    @Test
    fun wrongPasswordStaysOnLoginWithTheServersMessage() {
        Kiosk.start(backend).use { controller ->
            logIn(controller.get(), "kiosk", "9999")
            assertTrue(Kiosk.screen(controller.get()) is TotemLoginFragment)
            // The whole window's text is searched, so the check passes wherever on screen the
            // server's message appears.
            assertTrue(shownText(controller.get().window.decorView).any { it.contains("Wrong account or password") })
            // The login button must be enabled again so the user can retry.
            assertTrue(Kiosk.screen(controller.get())!!.requireView().findViewById<View>(R.id.login).isEnabled)
        }
    }

    @Test
    fun anAccountOfAnotherTypeIsTurnedAway() {
        Kiosk.start(backend).use { controller ->
            logIn(controller.get(), "waiter", "1234")
            assertTrue(Kiosk.screen(controller.get()) is TotemLoginFragment)
            // The toast's view, flattened to its texts, must hold exactly the one resource string.
            assertEquals(listOf(controller.get().getString(R.string.only_customer_login_in)), shownText(ShadowToast.getLatestToast().view!!))
            // An empty token shows the refused login stored no session.
            assertEquals("", UserProfileConstant.token)
        }
    }

    @Test
    fun italianOnAFreshInstallThenGermanOnEveryScreenKeptOverARestartUntilEnglish() {
        // cash only: login goes straight home; no recommended categories, so the cart button asks nothing
        com.selreren.totem.business.constant.UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH
        // The first start uses the default language, Italian here, as the "Accedi" check shows.
        Kiosk.start(backend).use { c ->
            runBlocking { RecommendClassifyController.clearData() }
            assertEquals("Accedi", text(c.get(), R.id.login))
            Kiosk.screen(c.get())!!.requireView().findViewById<View>(R.id.de).performClick()
            Kiosk.idle()
            // The language tap recreates the activity, so from here on the current activity comes
            // from the stack manager, not c.get().
            val a = ActivityStackManager.get().currentActivity()!!
            assertEquals("Anmelden", text(a, R.id.login))
            logIn(a, "kiosk", "1234")
            assertEquals("Wo möchten Sie essen?", text(a, R.id.title))
            // Child 1 is eat-in, since home lists takeout first.
            Kiosk.screen(a)!!.requireView().findViewById<RecyclerView>(R.id.itemRv).getChildAt(1).performClick()
            Kiosk.idle(4)
            assertEquals("Bestellung stornieren", text(a, R.id.cancel))
            Kiosk.screen(a)!!.requireView().findViewById<RecyclerView>(R.id.dishRv).dish("Bruschetta").findViewById<View>(R.id.add).performClick()
            Kiosk.idle(3)
            Kiosk.screen(a)!!.requireView().findViewById<View>(R.id.cart).performClick()
            Kiosk.idle(3)
            assertEquals("Bezahlen", text(a, R.id.pay))
            Kiosk.screen(a)!!.requireView().findViewById<View>(R.id.pay).performClick()
            Kiosk.idle(4)
            // startsWith, because the tip goes on past its first line.
            assertTrue(text(a, R.id.tip).startsWith("Zahlungsart wählen\n"))
        }
        // a restart keeps German (still logged in: home); English brings English back
        Kiosk.start(backend).use { c ->
            assertEquals("Wo möchten Sie essen?", text(c.get(), R.id.title))
            // This start still shows home in German, so the stored login and language both lasted
            // over the restart.
            Kiosk.screen(c.get())!!.requireView().findViewById<View>(R.id.en).performClick()
            Kiosk.idle()
            assertEquals("Where will you eat?", text(ActivityStackManager.get().currentActivity()!!, R.id.title))
        }
    }

    private fun text(activity: Activity, id: Int) =
        Kiosk.screen(activity)!!.requireView().findViewById<TextView>(id).text.toString()

    /**
     * The screen is read again through Kiosk.screen, so this works on whichever activity is
     * passed, including a recreated one.
     */
    private fun logIn(activity: Activity, account: String, password: String) {
        val view = Kiosk.screen(activity)!!.requireView()
        view.findViewById<EditText>(R.id.inputName).setText(account)
        view.findViewById<EditText>(R.id.inputPassword).setText(password)
        view.findViewById<View>(R.id.login).performClick()
        Kiosk.idle()
    }

    /**
     * EditText and Button are TextViews too, so their text is collected along with the labels.
     */
    private fun shownText(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
