/*
 * Drives the kiosk's settings screen by taps and checks that each choice lands in the shared
 * setting objects and changes which rows are visible. The setting objects are SystemConstant,
 * TotemSettingConst, UserProfileConstant, TaxPrinterConstant and RecommendClassifyController. Each
 * test starts its own kiosk against a new backend. It reaches settings either through the setting
 * button or by logging in with no terminal chosen and confirming the dialog that follows. Staff
 * holds the shared steps: finding views in the shown fragment, logging in, and picking a row from
 * the popup menu that a tap opens. Each step is followed by Kiosk.idle, so the main looper has run
 * before anything is asserted.
 */
package com.selreren.totem

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.db.RecommendClassifyController
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import com.selreren.totem.ui.home.fragments.TotemSettingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class SettingsTest {

    @Test
    fun loginWithoutTerminalOffersSettingsWhichOpensTheSettingsScreen() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = c.get()
            // With no terminal chosen, login stays on the login screen and opens a dialog whose
            // confirm button leads to settings.
            assertNull(SystemConstant.selectedTermianl)
            Staff.login(a)
            assertTrue(Kiosk.screen(a) is TotemLoginFragment)
            Staff.dialog(a).findViewById<View>(R.id.confirm).performClick()
            Kiosk.idle()
            assertTrue(Kiosk.screen(a) is TotemSettingFragment)
            // The terminal row must be visible on this path so that a terminal can be picked.
            assertEquals(View.VISIBLE, Staff.view<View>(a, R.id.terminal).visibility)
        }
    }

    @Test
    fun taxPrinterMethodShowsItsIpFieldAndConfirmSavesIt() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = Staff.openSettings(c.get())
            // Menu rows map by position: row 1 stores TaxSystem and row 0 stores TaxPrinter, and
            // only TaxPrinter shows the printer IP field.
            Staff.pick(a, R.id.selTaxMethod, 1)
            assertEquals(TotemSettingConst.TaxMethod.TaxSystem, TotemSettingConst.taxMethod)
            assertEquals(View.GONE, Staff.view<View>(a, R.id.inputTaxPrinterIp).visibility)
            Staff.pick(a, R.id.selTaxMethod, 0)
            assertEquals(TotemSettingConst.TaxMethod.TaxPrinter, TotemSettingConst.taxMethod)
            assertEquals(View.VISIBLE, Staff.view<View>(a, R.id.inputTaxPrinterIp).visibility)
            Staff.view<EditText>(a, R.id.inputTaxPrinterIp).setText("127.0.0.1")
            Staff.view<View>(a, R.id.confirm).performClick()
            Kiosk.idle()
            assertEquals("127.0.0.1", TaxPrinterConstant.taxPrinterIP)
            // A save that passes leaves settings and goes back to the login screen.
            assertTrue(Kiosk.screen(a) is TotemLoginFragment)
        }
    }

    @Test
    fun taxPrinterMethodWithoutIpIsNotSaved() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = Staff.openSettings(c.get())
            Staff.pick(a, R.id.selTaxMethod, 0)
            // With the printer method chosen, an empty IP blocks the save, so the screen stays on
            // settings after confirm.
            Staff.view<EditText>(a, R.id.inputTaxPrinterIp).setText("")
            Staff.view<View>(a, R.id.confirm).performClick()
            Kiosk.idle()
            assertTrue(Kiosk.screen(a) is TotemSettingFragment)
        }
    }

    @Test
    fun cashOnlyPaymentHidesTheTerminalRow() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = Staff.openSettings(c.get())
            // Payment rows map by position: row 1 is ONLY_CASH, which hides the terminal row, and
            // row 2 is POS_AND_CASH, which shows it again.
            Staff.pick(a, R.id.selPayment, 1)
            assertEquals(TotemLocalPaymentEnum.ONLY_CASH, UserProfileConstant.selPayment)
            assertEquals(View.GONE, Staff.view<View>(a, R.id.terminal).visibility)
            Staff.pick(a, R.id.selPayment, 2)
            assertEquals(TotemLocalPaymentEnum.POS_AND_CASH, UserProfileConstant.selPayment)
            assertEquals(View.VISIBLE, Staff.view<View>(a, R.id.terminal).visibility)
        }
    }

    @Test
    fun orderAndTakeoutNumberModesAndStepOrderAreStored() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = Staff.openSettings(c.get())
            // Row 1 of the order number menu stores MANUAL and row 2 of the takeout menu stores
            // NONE, which its label shows as the closed string.
            Staff.pick(a, R.id.openOrderNoState, 1)
            Staff.pick(a, R.id.openTakeoutNoState, 2)
            assertEquals(OrderNumberCreateEnum.MANUAL, UserProfileConstant.enableOrderNo)
            assertEquals(OrderNumberCreateEnum.NONE, UserProfileConstant.enableTakeoutNo)
            assertEquals(a.getString(R.string.closed), Staff.view<TextView>(a, R.id.openTakeoutNoState).text.toString())
            // Step ordering starts enabled, and a single tap turns it off with no idle in between,
            // so the toggle is applied within the click itself.
            assertTrue(UserProfileConstant.enableSetpOrder)
            Staff.view<View>(a, R.id.stepOrder).performClick()
            assertFalse(UserProfileConstant.enableSetpOrder)
        }
    }

    @Test
    fun chosenTerminalIsStored() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = c.get()
            Staff.login(a)
            Staff.dialog(a).findViewById<View>(R.id.confirm).performClick()
            Kiosk.idle()
            // Row 1 of the terminal menu is the backend's terminal with id P2, and after the pick
            // the row shows "Tap to pay".
            Staff.pick(a, R.id.terminal, 1)
            assertEquals("P2", SystemConstant.selectedTermianl!!.id)
            assertEquals("Tap to pay", Staff.view<TextView>(a, R.id.terminal).text.toString())
        }
    }

    @Test
    fun recommendedCategoriesAreStoredInRoomAndShown() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = c.get()
            Staff.login(a)
            Staff.dialog(a).findViewById<View>(R.id.confirm).performClick()
            Kiosk.idle()
            // Tapping this label opens a popup menu listing the backend's four categories.
            val label = Staff.view<TextView>(a, R.id.setRecommand)
            label.performClick()
            Kiosk.idle()
            val rv = Staff.menu()
            assertEquals(4, rv.adapter!!.itemCount)
            // Rows 0 and 2 are the categories C1 Starters and C3 Drinks, as the set compared below
            // shows.
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            Kiosk.idle()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.dismiss()
            Kiosk.idle()
            // entries stamped in the same millisecond come back in either order
            assertEquals(setOf("C1" to "Starters", "C3" to "Drinks"),
                runBlocking { RecommendClassifyController.getAllClassifies() }.toSet())
            // The label lists one chosen name per line, so it is compared as a set for the same
            // ordering reason as the stored entries.
            assertEquals(setOf("Starters", "Drinks"), label.text.toString().split("\n").toSet())
        }
    }
}

/** Steps the staff jobs share. */
object Staff {
    /**
     * Searches only the view of the fragment Kiosk.screen reports as shown, so after a screen
     * change the same id resolves in the new screen. If no screen is shown, the !! throws.
     */
    fun <T : View> view(activity: Activity, id: Int): T = Kiosk.screen(activity)!!.requireView().findViewById(id)

    /**
     * Fills the form with account and the fixed password 1234, taps login and runs the looper, so
     * the next screen or dialog is in place on return.
     */
    fun login(activity: Activity, account: String = "kiosk") {
        view<EditText>(activity, R.id.inputName).setText(account)
        view<EditText>(activity, R.id.inputPassword).setText("1234")
        view<View>(activity, R.id.login).performClick()
        Kiosk.idle()
    }

    /**
     * Returns the activity it was given, so a test can open settings and keep the activity in one
     * expression.
     */
    fun openSettings(activity: Activity): Activity {
        view<View>(activity, R.id.setting).performClick()
        Kiosk.idle()
        return activity
    }

    /** The dialog the shown screen has open. */
    fun dialog(activity: Activity): View =
        Kiosk.screen(activity)!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()

    /** The list of the MenuX popup last shown. */
    fun menu(): RecyclerView = find(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView)!!

    /** Taps [id], then row [index] of the menu it opens. */
    fun pick(activity: Activity, id: Int, index: Int) {
        view<View>(activity, id).performClick()
        Kiosk.idle()
        // The row comes from the popup shown most recently, so the menu must have opened during
        // the idle above; a row that is not laid out gives null and throws.
        menu().findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        Kiosk.idle()
    }

    /**
     * Searches depth-first for the first RecyclerView in the popup's view tree, visiting children
     * in index order, and returns null if there is none.
     */
    private fun find(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
}
