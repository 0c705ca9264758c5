package com.selreren.totem

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class CartTest {
    private val backend = Kiosk.backend()
    private lateinit var controller: ActivityController<Activity>

    @After
    fun stop() {
        controller.close()
        backend.stop()
    }

    @Test
    fun quickAddFillsTheBadgeAndReduceLowersTheDishCounter() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        dishes.dish("Spring rolls").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // The badge counts the dish lines of the cart.
        assertEquals("2", activity.view().findViewById<TextView>(R.id.cartCount).text.toString())
        dishes.dish("Bruschetta").findViewById<View>(R.id.reduce).performClick()
        Kiosk.idle(3)
        assertEquals("1", activity.view().findViewById<TextView>(R.id.cartCount).text.toString())
        // Back at 0 the dish shows only its add button.
        assertEquals(View.GONE, dishes.dish("Bruschetta").findViewById<View>(R.id.count).visibility)
    }
}
