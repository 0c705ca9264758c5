package com.selreren.totem

import android.view.View
import android.widget.EditText
import com.selreren.base.constant.Constant
import com.selreren.base.constant.UserProfileConstant
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import com.selreren.totem.ui.home.fragments.TotemSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class ServerAddressTest {
    @Test
    fun settingsPageSetsTheServerTheNextCallGoesTo() {
        val first = Kiosk.backend()
        val second = Kiosk.backend()
        Kiosk.start(first).use { controller ->
            Kiosk.screen(controller.get())!!.requireView().findViewById<View>(R.id.setting).performClick()
            Kiosk.idle()
            val settings = Kiosk.screen(controller.get())!!
            assertTrue(settings is TotemSettingFragment)
            val ip = settings.requireView().findViewById<EditText>(R.id.inputIp)
            // A trailing space makes the field refuse the whole text, so it is left empty rather
            // than trimmed.
            ip.setText("127.0.0.1 ")
            assertEquals("the address field takes no spaces", "", ip.text.toString())
            ip.setText("127.0.0.1")
            settings.requireView().findViewById<EditText>(R.id.inputPort).setText(second.port.toString())
            settings.requireView().findViewById<View>(R.id.confirm).performClick()
            Kiosk.idle()
            assertEquals("127.0.0.1", Constant.ip)
            assertEquals(second.port.toString(), Constant.port)

            // Only the new address answers now.
            first.stop()
            // Confirming a valid address returns to the login screen in the same activity.
            val login = Kiosk.screen(controller.get())!!
            assertTrue(login is TotemLoginFragment)
            login.requireView().findViewById<EditText>(R.id.inputName).setText("kiosk")
            login.requireView().findViewById<EditText>(R.id.inputPassword).setText("1234")
            login.requireView().findViewById<View>(R.id.login).performClick()
            Kiosk.idle()
            assertTrue(UserProfileConstant.token.isNotEmpty())
        }
        // The second backend is stopped only after the use block has closed the kiosk that was
        // talking to it.
        second.stop()
    }
}
