/*
 * Drives the kiosk through login, cart and order submission into the payment screens against the
 * test backend, and checks the backend's order state, the screen shown and the requests received
 * on each payment path: the backend card terminal, the Stripe Tap to Pay simulator, cash,
 * cancellation and countdown expiry. kiosk() logs in with the chosen terminal and pops the
 * activity afterwards; order() creates an order through the app's own API and opens the method
 * selection; dialogView and confirm press buttons in whatever dialog fragment is showing. The
 * orderId field is set by order() and read by each test's backend checks, so order() must come
 * first.
 */
package com.selreren.totem

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import backend.RestaurantBackend
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.pay.TerminalBean
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemPayingFragment
import com.selreren.totem.ui.home.fragments.TotemSelectPaymentFragment
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import com.stripe.stripeterminal.Terminal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the login screen to an order on the payment screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class PaymentTest {
    private lateinit var backend: RestaurantBackend

    @Before
    fun setUp() {
        // A new backend for each test, stopped in tearDown.
        backend = Kiosk.backend()
        // The receipt goes to the cloud printer; the fiscal receipt to a tax printer with no IP (skipped), never the tax web system
        System.setProperty("printer.builtin", "none")
        TotemSettingConst.taxMethod = TotemSettingConst.TaxMethod.TaxPrinter
        // Stored settings outlive a test here: start logged out, as a fresh kiosk
        com.selreren.base.constant.UserProfileConstant.token = ""
    }

    @After
    fun tearDown() {
        // Cleared so the printer choice does not carry into later test classes.
        System.clearProperty("printer.builtin")
        backend.stop()
    }

    @Test
    fun selectPaymentShowsAmountAndMethodsAndBackCancelsTheOrder() = kiosk(P1) { a ->
        val screen = order(a, "D1", 2) as TotemSelectPaymentFragment
        val v = screen.requireView()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.card).visibility)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.cassa).visibility)
        assertTrue(v.findViewById<TextView>(R.id.tip).text.contains("9.00"))
        // A waiting-time view sits in the window while paying and is removed after the cancel
        // below.
        assertNotNull(a.window.decorView.findViewById<View>(R.id.pay_waiting_time_id))
        // Back opens a dialog; confirming it cancels the order on the backend, clears orderDetail
        // and returns home.
        v.findViewById<View>(R.id.returnBack).performClick()
        Kiosk.idle()
        confirm(screen)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
        assertNull(TotemConstant.orderDetail)
        assertEquals("cancelled", backend.orderState(orderId))
        assertNull(a.window.decorView.findViewById<View>(R.id.pay_waiting_time_id))
    }

    @Test
    fun noPaymentMethodEnabledCancelsTheOrderThroughADialog() = kiosk(P1) { a ->
        TotemConstant.orderSetting!!.enableEcr = false
        TotemConstant.orderSetting!!.enableCash = false
        val screen = order(a, "D1", 1)
        confirm(screen!!)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
        assertEquals("cancelled", backend.orderState(orderId))
    }

    @Test
    fun cardPaidOnTheBackendTerminalSendsTheReceiptToTheCloudPrinterAndGoesHome() = kiosk(P1) { a ->
        val screen = order(a, "D3", 2)!!
        screen.requireView().findViewById<View>(R.id.card).performClick()
        // Eight idles let the card request reach the terminal and the paying screen open.
        Kiosk.idle(8)
        assertTrue(Kiosk.screen(a) is TotemPayingFragment)
        // Unpaid while the terminal has no answer
        assertEquals("unpaid", backend.orderState(orderId))
        // After approval, the order is paid and exactly one preprint request carries its orderId.
        backend.terminalAnswers(orderId, approved = true)
        Kiosk.idle(6)
        assertEquals("paid", backend.orderState(orderId))
        assertEquals(orderId, backend.received.single { it.first == "cater/order/preprint" }.second["orderId"].asString)
        Kiosk.idle(5)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun cardDeclinedOnTheBackendTerminalLeavesTheOrderUnpaidWithAnErrorDialogToRecheckOrReselect() = kiosk(P1) { a ->
        val screen = order(a, "D5", 8)!!
        screen.requireView().findViewById<View>(R.id.card).performClick()
        Kiosk.idle(3)
        backend.terminalAnswers(orderId, approved = false)
        Kiosk.idle(6)
        val paying = Kiosk.screen(a)!!
        assertTrue(paying is TotemPayingFragment)
        assertEquals("unpaid", backend.orderState(orderId))
        // A declined card sends no preprint request.
        assertTrue(backend.received.none { it.first == "cater/order/preprint" })
        // Re-check asks the terminal again: still declined, the dialog comes back
        val first = dialogView(paying, R.id.cancel)!!
        // The cancel button re-checks; a new dialog instance with the same id shows that the
        // dialog was built again.
        first.performClick()
        Kiosk.idle(3)
        assertTrue(dialogView(paying, R.id.cancel).let { it != null && it !== first })
        // Re-select goes back to the payment methods, the order kept
        confirm(paying)
        assertTrue(Kiosk.screen(a) is TotemSelectPaymentFragment)
        assertEquals("unpaid", backend.orderState(orderId))
    }

    @Test
    fun stripeTapToPayIsPaidOnceTheCardIsTappedOnTheSimulatorThenPrintsAndGoesHome() = kiosk(P2) { a ->
        val simulator = tapToPay(a)
        Kiosk.idle(2)
        assertEquals("unpaid", backend.orderState(orderId))
        // onProceed acts as the card tap on the simulator.
        simulator.onProceed()
        Kiosk.idle(4)
        assertTrue(simulator.isFinishing)
        assertEquals(orderId, Terminal.getInstance().paymentIntents.last().metadata["orderId"])
        // The latest PaymentIntent carries the orderId as metadata and an amount of 800 in the
        // smallest currency unit.
        assertEquals(800L, Terminal.getInstance().paymentIntents.last().amount)
        assertEquals("paid", backend.orderState(orderId))
        assertEquals(orderId, backend.received.single { it.first == "cater/order/preprint" }.second["orderId"].asString)
        Kiosk.idle(5)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun stripeTapToPayCancelledOnTheSimulatorLeavesTheOrderUnpaidWithAnErrorDialog() = kiosk(P2) { a ->
        val simulator = tapToPay(a)
        // Back on the simulator cancels the tap; the order stays unpaid and neither the Stripe
        // create nor the preprint request is sent.
        simulator.onBackPressedDispatcher.onBackPressed()
        Kiosk.idle(3)
        assertTrue(simulator.isFinishing)
        val paying = Kiosk.screen(a)!!
        assertTrue(paying is TotemPayingFragment)
        assertEquals("unpaid", backend.orderState(orderId))
        assertTrue(backend.received.none { it.first == "trade/stripe/create" || it.first == "cater/order/preprint" })
        // Re-check starts the payment again: the simulator waits for a card once more
        dialogView(paying, R.id.cancel)!!.performClick()
        // Calling simulator() again yields a different simulator activity, so a new payment was
        // started.
        assertTrue(simulator() !== simulator)
    }

    @Test
    fun cashSendsTheReceiptToTheCloudPrinterAndGoesHome() = kiosk(P1) { a ->
        val screen = order(a, "D2", 1)!!
        screen.requireView().findViewById<View>(R.id.cassa).performClick()
        Kiosk.idle(8)
        assertEquals(orderId, backend.received.single { it.first == "cater/order/preprint" }.second["orderId"].asString)
        Kiosk.idle(3)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun countdownEndCancelsTheOrderWaitingOnAnUntouchedTerminalAndGoesHome() = kiosk(P1) { a ->
        order(a, "D1", 1, submitted = System.currentTimeMillis() - TotemConstant.payTimeoutMills + 8000)!!
            .requireView().findViewById<View>(R.id.card).performClick()
        Kiosk.idle(2)
        assertTrue(Kiosk.screen(a) is TotemPayingFragment)
        Kiosk.idle(6)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
        assertEquals("cancelled", backend.orderState(orderId))
    }

    @Test
    fun countdownEndWhileThePaidOrderPrintsLeavesItPaid() = kiosk(P1) { a ->
        order(a, "D1", 1, submitted = System.currentTimeMillis() - TotemConstant.payTimeoutMills + 11000)!!
            .requireView().findViewById<View>(R.id.card).performClick()
        Kiosk.idle(2)
        backend.terminalAnswers(orderId, approved = true)
        Kiosk.idle(12)
        assertEquals("paid", backend.orderState(orderId))
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    /**
     * Id of the order the last order() call submitted.
     */
    private var orderId = ""

    private fun kiosk(terminal: TerminalBean, run: (Activity) -> Unit) {
        // use closes the started controller when the body returns or throws.
        Kiosk.start(backend).use { c ->
            // As the settings page stores the chosen terminal
            SystemConstant.selectedTermianl = terminal
            val v = Kiosk.screen(c.get())!!.requireView()
            v.findViewById<EditText>(R.id.inputName).setText("kiosk")
            v.findViewById<EditText>(R.id.inputPassword).setText("1234")
            // Logs in as kiosk/1234, the account the backend accepts; three idles must end on the
            // home screen.
            v.findViewById<View>(R.id.login).performClick()
            Kiosk.idle(3)
            assertTrue(Kiosk.screen(c.get()) is TotemHomeFragment)
            try {
                run(c.get())
            } finally {
                // Pops the activity from ActivityStackManager even when the body throws, so the
                // next test's stack does not start with it.
                ActivityStackManager.get().popFromStack(c.get() as HPBaseActivity<*>)
            }
        }
    }

    /** Puts [count] of a dish in the cart and submits it as TotemSubmitFragment does, then opens the payment screen. */
    private fun order(a: Activity, itemId: String, count: Int, submitted: Long = System.currentTimeMillis()): Fragment? {
        // Cart item: menu M1, the given dish and count, type 1, no attributes; the call must
        // report success.
        val add = hashMapOf<String, Any>("menuId" to "M1", "itemId" to itemId, "count" to count, "type" to 1, "attrs" to emptyList<Any>())
        assertTrue(Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", add).execute().body()!!.isSuccess)
        val submit = hashMapOf<String, Any>("menuId" to "M1", "mealNumber" to "", "remark" to "", "adultCount" to 1, "childCount" to 0)
        TotemConstant.orderDetail = Rc.getApiV1.submitOrder(getApiV3() + "cart/totem/submit", submit).execute().body()!!.data()
        // submitTime sets where the pay countdown starts; the countdown tests move it back.
        TotemConstant.submitTime = submitted
        orderId = TotemConstant.orderDetail!!.id
        (Kiosk.screen(a) as HPBaseFragment<*, *, *>).navigate(R.id.totemSelectPaymentFragment, null, FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM)
        Kiosk.idle(2)
        return Kiosk.screen(a)
    }

    /**
     * Orders a pizza and pays by card on the Stripe terminal; shows the screens the steps start, as the system would
     * (the location permission screen, granted, then the Tap to Pay simulator): the simulator.
     */
    private fun tapToPay(a: Activity): SimulatedContactlessPaymentActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        order(a, "D3", 1)!!.requireView().findViewById<View>(R.id.card).performClick()
        return simulator()
    }

    private fun simulator(): SimulatedContactlessPaymentActivity {
        val app = RuntimeEnvironment.getApplication()
        // Up to 20 rounds of one idle each; every started activity is built and set up, so screens
        // in between such as the permission screen run too, and the first simulator is returned,
        // else an AssertionError.
        repeat(20) {
            Kiosk.idle(1)
            val intent = shadowOf(app).nextStartedActivity ?: return@repeat
            val shown = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            if (shown is SimulatedContactlessPaymentActivity) return shown
        }
        throw AssertionError("no Tap to Pay simulator")
    }

    /**
     * Searches the fragment's child manager and the activity's manager; for each DialogFragment
     * the id is looked up in the dialog window's decor first, then in the fragment's view; null
     * when no dialog has it.
     */
    private fun dialogView(owner: Fragment, id: Int): View? =
        (owner.childFragmentManager.fragments + owner.requireActivity().supportFragmentManager.fragments)
            .filterIsInstance<DialogFragment>()
            .firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<View>(id) ?: it.view?.findViewById(id) }

    /**
     * Defaults to R.id.confirm and throws if no dialog shows the button; three idles let its
     * action finish.
     */
    private fun confirm(owner: Fragment, id: Int = R.id.confirm) {
        dialogView(owner, id)!!.performClick()
        Kiosk.idle(3)
    }

    private companion object {
        /**
         * P1 serves the backend-terminal and cash tests, P2 the Tap to Pay tests; kiosk() stores
         * the given one as the selected terminal.
         */
        val P1 = TerminalBean("P1", "Counter card terminal", 101)
        val P2 = TerminalBean("P2", "Tap to pay", 103)
    }
}
