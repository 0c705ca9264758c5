/*
 * Checks that a kiosk started with a token the backend does not accept ends on the login screen
 * rather than home. The token has to be set before Kiosk.start, because the screen the kiosk opens
 * on depends on it. Kiosk.idle then lets the rejected call and the switch back to login run before
 * the shown fragment is checked.
 */
package com.selreren.totem

import com.selreren.base.constant.UserProfileConstant
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class SessionExpiredTest {
    @Test
    fun aTokenTheServerNoLongerKnowsReturnsToLogin() {
        val backend = Kiosk.backend()
        // A token kept from an earlier session: the kiosk opens on home, whose first call answers 40001.
        UserProfileConstant.token = "expired-token"
        Kiosk.start(backend).use { controller ->
            Kiosk.idle()
            assertTrue(Kiosk.screen(controller.get()) is TotemLoginFragment)
        }
        backend.stop()
    }
}
