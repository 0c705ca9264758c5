/*
 * Robolectric tests of the kiosk's ordering path. Dishes are added from the menu and edited on the
 * cart page, and paying goes through the table-number keypad or a submit step to the payment
 * screen. Each test opens the app through openMenu or openCart and drives it by clicking views,
 * letting Kiosk.idle run the pending work. It then checks screen texts, TotemConstant.orderDetail
 * or stored settings. Order-number settings persist between tests, so stop() resets them after
 * every test.
 */
package com.selreren.totem

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.db.RecommendClassifyController
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.ui.home.fragments.TotemCartFragment
import com.selreren.totem.ui.home.fragments.TotemInputTableNoFragment
import com.selreren.totem.ui.home.fragments.TotemSelectPaymentFragment
import com.selreren.totem.ui.home.fragments.TotemSubmitFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class CartTest {
    /**
     * JUnit makes a new CartTest for each test method, so each test gets its own backend, which
     * stop() shuts down.
     */
    private val backend = Kiosk.backend()
    /**
     * Each test has to assign it, directly or through openCart, because stop() closes it with no
     * check.
     */
    private lateinit var controller: ActivityController<Activity>

    @After
    fun stop() {
        controller.close()
        backend.stop()
        // Stored settings outlive a test: back to the defaults
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.AUTO
        UserProfileConstant.enableTakeoutNo = OrderNumberCreateEnum.AUTO
    }

    @Test
    fun quickAddFillsTheBadgeAndReduceLowersTheDishCounter() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        // Quick add puts one of each dish in the cart, and the screen is idled after each click
        // before the list is read again.
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        dishes.dish("Spring rolls").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // The badge counts the dish lines of the cart.
        assertEquals("2", activity.view().findViewById<TextView>(R.id.cartCount).text.toString())
        // Reduce takes Bruschetta from 1 to 0, which removes its line, so the badge goes from 2 to
        // 1.
        dishes.dish("Bruschetta").findViewById<View>(R.id.reduce).performClick()
        Kiosk.idle(3)
        assertEquals("1", activity.view().findViewById<TextView>(R.id.cartCount).text.toString())
        // Back at 0 the dish shows only its add button.
        assertEquals(View.GONE, dishes.dish("Bruschetta").findViewById<View>(R.id.count).visibility)
    }

    @Test
    fun cartPageChangesAQuantityAndDeletesALine() {
        // Bruschetta at 4.50€ plus Spring rolls at 5.00€ (9.50 - 4.50) make the 9.50€ total.
        val a = openCart("Bruschetta", "Spring rolls")
        assertTrue(Kiosk.screen(a) is TotemCartFragment)
        val lines = a.view().findViewById<RecyclerView>(R.id.rv)
        assertEquals(2, lines.childCount)
        assertEquals("9.50€", a.text(R.id.totalMoney))
        // + asks first, as the dish is already in the order; the customer adds it anyway
        lines.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        a.dialogView(R.id.confirm)!!.performClick()
        Kiosk.idle(3)
        assertEquals("2", lines.dish("Bruschetta").findViewById<TextView>(R.id.number).text.toString())
        // There are now two Bruschetta and one Spring rolls, so the badge reads 3 and the total is
        // 2 x 4.50 + 5.00 = 14.00€.
        assertEquals("3", a.text(R.id.cartCount))
        assertEquals("14.00€", a.text(R.id.totalMoney))
        // Deleting Spring rolls and reducing Bruschetta once leaves a single Bruschetta: one line,
        // a badge of 1, 4.50€, and pay still enabled.
        lines.dish("Spring rolls").findViewById<View>(R.id.delete).performClick()
        Kiosk.idle(3)
        lines.dish("Bruschetta").findViewById<View>(R.id.reduce).performClick()
        Kiosk.idle(3)
        assertEquals(1, lines.childCount)
        assertEquals("1", a.text(R.id.cartCount))
        assertEquals("4.50€", a.text(R.id.totalMoney))
        assertTrue(a.view().findViewById<View>(R.id.pay).isEnabled)
        // An empty cart can't be ordered
        lines.dish("Bruschetta").findViewById<View>(R.id.delete).performClick()
        Kiosk.idle(3)
        assertEquals(0, lines.childCount)
        // With no line left, pay is disabled and its label changes to the cant_order text.
        assertFalse(a.view().findViewById<View>(R.id.pay).isEnabled)
        assertEquals(a.getString(R.string.cant_order), a.text(R.id.pay))
    }

    @Test
    fun aLineShowsItsAddedIngredientAndRemarkAndTheTakeoutCartItsPackagingFee() {
        controller = openMenu(backend, eatin = false)
        val a = controller.get()
        // As the dish detail adds it: the extra cheese by id, with a remark
        val cheese = mapOf("type" to 103, "id" to "I4", "count" to 1)
        // The line for item TD3 in menu M2 carries one extra cheese (attr type 103, id I4) and a
        // remark. It is sent straight to the backend before the cart is opened.
        val add = hashMapOf("menuId" to "M2", "itemId" to "TD3", "count" to 1, "type" to 101, "attrs" to listOf(cheese), "remark" to "Well done")
        Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", add).execute()
        // Adds one Bruschetta through the UI on top of the pizza, then opens the cart.
        openCart(a, "Bruschetta")
        val pizza = a.view().findViewById<RecyclerView>(R.id.rv).dish("Margherita pizza")
        // The pizza line shows 9.00€. Its remark text puts the added ingredient on the first line,
        // then the remark after the remarks_tip prefix.
        assertEquals("9.00€", pizza.findViewById<TextView>(R.id.price).text.toString())
        assertEquals("+Extra cheese\n${a.getString(R.string.remarks_tip)}Well done", pizza.findViewById<TextView>(R.id.remark).text.toString())
        // The packaging fee is shown apart from the lines, and counted in the total
        assertEquals(2, a.view().findViewById<RecyclerView>(R.id.rv).childCount)
        assertEquals("(Packaging:1.00€)", a.text(R.id.packageFee))
        // The total is 9.00 + 4.50 + 1.00 packaging = 14.50€.
        assertEquals("14.50€", a.text(R.id.totalMoney))
    }

    @Test
    fun aRemarkAndATableNumberTravelWithTheSubmittedOrderToSelectPayment() {
        // MANUAL order numbers send pay to the table-number keypad.
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.MANUAL
        val a = openCart("Bruschetta")
        // The remark dialog's confirm writes the typed text into the addRemark button.
        a.view().findViewById<View>(R.id.addRemark).performClick()
        Kiosk.idle()
        (a.dialogView(R.id.input) as EditText).setText("No onions")
        a.dialogView(R.id.confirm)!!.performClick()
        Kiosk.idle()
        assertEquals("No onions", a.text(R.id.addRemark))
        a.view().findViewById<View>(R.id.pay).performClick()
        Kiosk.idle()
        assertTrue(Kiosk.screen(a) is TotemInputTableNoFragment)
        val keypad = a.view()
        // Keys 1, 2 and 3 give 123, delete drops the 3, and 7 makes 127.
        for (key in listOf(R.id.k1, R.id.k2, R.id.k3, R.id.kdelete, R.id.k7)) keypad.findViewById<View>(key).performClick()
        assertEquals("127", a.text(R.id.tableNo))
        keypad.findViewById<View>(R.id.confirm).performClick()
        // Confirm submits the order. The order detail then holds the table number as mealNumber,
        // the one remark, and the 4.50 amount of one Bruschetta.
        Kiosk.idle(4)
        assertTrue(Kiosk.screen(a) is TotemSelectPaymentFragment)
        val order = TotemConstant.orderDetail!!
        assertEquals("127", order.mealNumber)
        assertEquals("No onions", order.remarks!!.single().text)
        assertEquals(4.5, order.finalAmount, 0.001)
    }

    @Test
    fun confirmWithoutATableNumberStaysOnTheKeypadWithAToast() {
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.MANUAL
        val a = openCart("Bruschetta")
        a.view().findViewById<View>(R.id.pay).performClick()
        Kiosk.idle()
        // Pressing 4 and then clear leaves the number empty, so confirm stays on the keypad and
        // shows the input_table_no toast.
        a.view().findViewById<View>(R.id.k4).performClick()
        a.view().findViewById<View>(R.id.kclear).performClick()
        a.view().findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle()
        assertTrue(Kiosk.screen(a) is TotemInputTableNoFragment)
        assertEquals(a.getString(R.string.input_table_no), toast())
    }

    @Test
    fun autoNumberTakesTheDailyCounterWhichStartsAgainEachDay() {
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.AUTO
        // yesterday's last number
        UserProfileConstant.setTakeNoForOrder("${System.currentTimeMillis() - 86_400_000}/41")
        val a = openCart("Bruschetta")
        a.view().findViewById<View>(R.id.pay).performClick()
        Kiosk.idle(4)
        assertTrue(Kiosk.screen(a) is TotemSelectPaymentFragment)
        // The counter restarts, so this order gets 00001, five digits wide, and the stored value
        // moves on to 00002.
        assertEquals("00001", TotemConstant.orderDetail!!.mealNumber)
        assertEquals("00002", UserProfileConstant.getTakeNoForOrder())
    }

    @Test
    fun eatInWithoutNumbersSubmitsWithNoNumberWhateverTheTakeoutSetting() {
        // openCart opens the eat-in menu, so the NONE eat-in setting applies. The MANUAL takeout
        // setting plays no part, and the order goes straight to payment with an empty mealNumber.
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.NONE
        UserProfileConstant.enableTakeoutNo = OrderNumberCreateEnum.MANUAL
        val a = openCart("Bruschetta")
        a.view().findViewById<View>(R.id.pay).performClick()
        Kiosk.idle(4)
        assertTrue(Kiosk.screen(a) is TotemSelectPaymentFragment)
        assertEquals("", TotemConstant.orderDetail!!.mealNumber)
    }

    @Test
    fun aFailedSubmitOffersBackAndRetry() {
        UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.MANUAL
        val a = openCart("Bruschetta")
        a.view().findViewById<View>(R.id.pay).performClick()
        Kiosk.idle()
        // Meanwhile the cart is emptied on the backend: the submit is refused.
        val menu = hashMapOf<String, Any>("menuId" to "M1")
        Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/clean", menu).execute()
        // Table number 5 is entered, and confirm then lands on the submit screen with the failure
        // tip.
        a.view().findViewById<View>(R.id.k5).performClick()
        a.view().findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        assertTrue(Kiosk.screen(a) is TotemSubmitFragment)
        assertEquals(a.getString(R.string.submit_order_fail), a.text(R.id.tip))
        // Back returns to the keypad, the number kept
        a.dialogView(R.id.cancel)!!.performClick()
        Kiosk.idle()
        assertTrue(Kiosk.screen(a) is TotemInputTableNoFragment)
        // A second confirm is made while the cart is still empty. Only after it is D1 put back in
        // menu M1, and the dialog's confirm then reaches payment with the kept number 5.
        a.view().findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        val add = hashMapOf<String, Any>("menuId" to "M1", "itemId" to "D1", "count" to 1, "type" to 101, "attrs" to emptyList<Any>())
        Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", add).execute()
        a.dialogView(R.id.confirm)!!.performClick()
        Kiosk.idle(3)
        assertTrue(Kiosk.screen(a) is TotemSelectPaymentFragment)
        assertEquals("5", TotemConstant.orderDetail!!.mealNumber)
    }

    /** From the app's start: the eat-in menu, a quick add of each dish, then the menu's cart button. */
    private fun openCart(vararg names: String): Activity {
        // Assigns the shared controller so that stop() can close it.
        controller = openMenu(backend)
        return openCart(controller.get(), *names)
    }

    /**
     * Used directly when the menu is already open, as in the takeout test; it returns the same
     * activity it was given.
     */
    private fun openCart(a: Activity, vararg names: String): Activity {
        // Room outlives a test: no recommended categories, as on a fresh kiosk, so no reminder on the cart button
        runBlocking { RecommendClassifyController.clearData() }
        val dishes = a.view().findViewById<RecyclerView>(R.id.dishRv)
        // Each name is quick-added once, in the order given.
        for (name in names) {
            dishes.dish(name).findViewById<View>(R.id.add).performClick()
            Kiosk.idle(3)
        }
        a.view().findViewById<View>(R.id.cart).performClick()
        Kiosk.idle(3)
        return a
    }

    /**
     * Text of the [id] TextView under view(), used for labels, totals and the pay button.
     */
    private fun Activity.text(id: Int) = view().findViewById<TextView>(id).text.toString()

    /** The [id] view of the newest dialog shown, whichever fragment shows it. */
    private fun Activity.dialogView(id: Int): View? {
        // Goes depth first, with each fragment before its children, so dialog fragments nested in
        // child managers are found too.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // The cast fails for an activity that is not a FragmentActivity. Null comes back when no
        // shown dialog holds the id.
        return all((this as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView?.findViewById<View>(id) }.lastOrNull()
    }

    /**
     * The toast uses the developmentReady module's layout, so its text id comes from that module's
     * R. The !! fails when no toast was shown or the latest one has no custom view.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!
        .findViewById<TextView>(com.valvomex.developmentReady.R.id.toast_text).text.toString()
}
