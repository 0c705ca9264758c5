/*
 * Robolectric check that the first screen Kiosk.start() brings up is the login fragment, with its
 * name, password, login and device-number views all visible.
 */
package com.selreren.totem

import android.view.View
import com.selreren.totem.ui.home.fragments.TotemLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class AppStartTest {
    @Test
    fun startsOnTheLoginScreenWithNoStoredToken() {
        // use closes the controller even when an assertion fails.
        Kiosk.start().use { controller ->
            val screen = Kiosk.screen(controller.get())
            assertTrue(screen is TotemLoginFragment)
            for (id in listOf(R.id.inputName, R.id.inputPassword, R.id.login, R.id.deviceNo)) {
                assertEquals(View.VISIBLE, screen!!.requireView().findViewById<View>(id).visibility)
            }
        }
    }
}
