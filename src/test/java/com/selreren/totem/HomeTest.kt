/*
 * Checks the home screen after a staff login against a local backend: its tiles, the settings and
 * printer loaded at login, the staff panel a long press reveals, and the language buttons. setUp
 * sets cash-only payment before each test, so login lands on home directly. Each test starts the
 * app through Kiosk.start and closes the controller with use. tiles reads the label of every
 * adapter position in order.
 */
package com.selreren.totem

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.selreren.base.constant.SystemConstant
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.totem.business.constant.PrinterConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class HomeTest {
    @Before
    fun setUp() {
        // cash only: login needs no card terminal and goes straight home
        UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails unless every tile is on screen.
     */
    private fun tiles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map {
        rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item).text.toString()
    }

    @Test
    fun homeShowsTheKioskSettingTilesAndKeepsTheCloudPrinter() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = c.get()
            Staff.login(a)
            assertTrue(Kiosk.screen(a) is TotemHomeFragment)
            val rv = Staff.view<RecyclerView>(a, R.id.itemRv)
            // Takeout comes first, then eat-in, both in the app's current language.
            assertEquals(listOf(a.getString(R.string.waidai), a.getString(R.string.tanshi)), tiles(rv))
            assertTrue(TotemConstant.orderSetting!!.eatinMenu != null)
            // The printer saved at login must still have the id PR1 once home has loaded.
            assertEquals("PR1", PrinterConstant.savedNormalPrinter!!.id)
        }
    }

    @Test
    fun longPressShowsTheStaffPanelAndExitLogsOut() {
        Kiosk.start(Kiosk.backend()).use { c ->
            val a = c.get()
            Staff.login(a)
            val panel = Staff.view<View>(a, R.id.settingLayout)
            val parent = Staff.view<View>(a, R.id.parent)
            // The panel starts out of view, with the parent unscrolled; the long press scrolls the
            // parent by exactly the panel's width.
            assertEquals(0, parent.scrollX)
            Staff.view<View>(a, R.id.setting).performLongClick()
            Kiosk.idle(1)
            // A zero width would let the next check pass with scrollX still 0, so the panel must
            // have been laid out.
            assertTrue(panel.width > 0)
            assertEquals(panel.width, parent.scrollX)
            Staff.view<View>(a, R.id.exit).performClick()
            Kiosk.idle()
            assertTrue(Kiosk.screen(a) is TotemLoginFragment)
            assertFalse(UserProfileConstant.isLogin)
        }
    }

    @Test
    fun languageButtonRecreatesHomeInThatLanguage() {
        Kiosk.start(Kiosk.backend()).use { c ->
            Staff.login(c.get())
            Staff.view<View>(c.get(), R.id.cn).performClick()
            Kiosk.idle()
            assertEquals(SupportedLanguageEnum.Chinese, SystemConstant.settingLanguage)
            // The language tap recreates the activity, so c.get() no longer shows the screen and
            // the current activity comes from the stack manager.
            val a = ActivityStackManager.get().currentActivity()
            assertTrue(Kiosk.screen(a) is TotemHomeFragment)
            // Literal Chinese labels, since the string resources now follow the new locale.
            assertEquals(listOf("外带", "堂食"), tiles(Staff.view(a, R.id.itemRv)))
        }
    }
}
