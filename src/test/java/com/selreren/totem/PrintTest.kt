/*
 * Robolectric tests that run the kiosk app against a local RestaurantBackend and check what a paid
 * order prints or sends. Each payment test calls kiosk, which may fill in the settings page, then
 * logs in. Inside it, pay submits an order through the API client, opens the payment screen and
 * clicks a method. The test then checks the printer's image file, the backend's fiscal receipts or
 * the requests the backend received. System properties choose the emulated built-in printer and
 * its output folder: setUp sets them and tearDown clears them. orderId is written by pay and read
 * by the assertions. The layout test builds the receipt elements straight from JSON and looks for
 * rows of text in order.
 */
package com.selreren.totem

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.EditText
import backend.RestaurantBackend
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.pay.TerminalBean
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.google.gson.Gson
import com.selreren.base.model.checkout.CloudCheckoutTypeEnum
import com.selreren.base.model.payment.CloudPaymentTypeEnum
import com.ixlanor.module_thermal_printer.core.canvas.element.TextLineElement
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.tax_printer.TaxPrinter
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.business.printer.data_source.TotemPrintData
import kotlinx.coroutines.runBlocking
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The receipt on the built-in printer and the fiscal receipt on the Epson tax printer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintTest {
    /**
     * JUnit gives every test a new, empty folder, so the single PNG looked for in the cash test
     * can only come from that test.
     */
    @get:Rule
    val out = TemporaryFolder()
    private lateinit var backend: RestaurantBackend

    @Before
    fun setUp() {
        // A new backend is made before every test and stopped in tearDown, so requests recorded by
        // one test never reach another.
        backend = Kiosk.backend()
        // This built-in printer kind is the default for every test here; the fiscal printer test
        // switches it to "none" for its own run.
        System.setProperty("printer.builtin", "sunmi")
        // Where the built-in printer writes its receipt image; the cash test reads it back from
        // this folder.
        System.setProperty("printer.out.dir", out.root.path)
        // Empties the stored token before the kiosk starts, because the stored value outlives a
        // test.
        com.selreren.base.constant.UserProfileConstant.token = ""
    }

    @After
    fun tearDown() {
        // Both properties are cleared, so later test classes start without a built-in printer kind
        // or output folder.
        System.clearProperty("printer.builtin")
        System.clearProperty("printer.out.dir")
        backend.stop()
    }

    @Test
    fun cashOrderPrintsTheReceiptOnTheBuiltInPrinter() = kiosk { a ->
        pay(a, "D2", R.id.cassa)
        // single throws unless exactly one PNG was written, so a missing or repeated receipt fails
        // here before the pixels are checked.
        val receipt = out.root.listFiles()!!.single { it.name.endsWith(".png") }.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Printed lines leave dark pixels on the white roll
        assertTrue((0 until receipt.height step 2).any { y -> (0 until receipt.width step 2).any { x -> Color.red(receipt.getPixel(x, y)) < 128 } })
        // On the cash path the receipt comes only from the built-in printer; no preprint request
        // may reach the backend.
        assertTrue(backend.received.none { it.first == "cater/order/preprint" })
        // A finished payment leaves the kiosk back on the home screen.
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun cardOrderGetsItsFiscalReceiptNumberedByTheEpsonFiscalPrinterSetOnTheSettingsPageAndAWrongTotalIsRefused() {
        // With no built-in printer, the fiscal receipt is the only thing printed for this order.
        System.setProperty("printer.builtin", "none")
        try {
            // The settings lambda runs on the settings page before login. It picks the first tax
            // method and points the printer address at the backend's port, so the fiscal receipts
            // land in backend.fiscalPrinter.
            kiosk(settings = { a ->
                Staff.pick(a, R.id.selTaxMethod, 0)
                // The fiscal printer stand-in answers at the backend stand-in's address
                Staff.view<EditText>(a, R.id.inputTaxPrinterIp).setText("127.0.0.1:${backend.port}")
                Staff.view<View>(a, R.id.confirm).performClick()
                Kiosk.idle()
            }) { a ->
                val order = pay(a, "D3", R.id.card)
                // orderId was set by pay; the backend must have marked that order paid after the
                // approved card.
                assertEquals("paid", backend.orderState(orderId))
                val receipt = backend.fiscalPrinter.receipts.single()
                // The first receipt the fiscal printer takes is numbered 1, so this also shows no
                // earlier receipt was printed.
                assertEquals(1, receipt.number)
                // Amounts appear with a decimal comma: one item at 8,00, then the card payment of
                // the same 8,00.
                assertEquals(listOf("Margherita pizza 1 x 8,00", "Carta 8,00"), receipt.lines)
                assertEquals(8.0, receipt.total, 0.0)
                assertTrue(Kiosk.screen(a) is TotemHomeFragment)
                // A receipt whose payment is not the sum of its lines gets the printer's error
                var failure = ""
                // apply changes the order that pay returned, so the lines still add up to 8,00
                // while the payment says 9,00. The error callback stores the printer's message,
                // which becomes the assertion text if the check fails.
                TaxPrinter().print(order.apply { finalAmount = 9.0 }, {}, { failure = it })
                Kiosk.idle()
                assertTrue(failure, failure.contains("TOTAL_MISMATCH"))
                // The refused receipt is not kept, so the count stays at the one printed for the
                // real payment.
                assertEquals(1, backend.fiscalPrinter.receipts.size)
            }
        } finally {
            // Stored settings outlive a test here
            com.selreren.base.constant.TaxPrinterConstant.taxPrinterIP = ""
            // Reset in finally, so a failed assertion still leaves no fiscal printer set for the
            // next test.
            com.selreren.base.constant.TaxPrinterConstant.taxPrinter = null
        }
    }

    /**
     * The second tax method sends the receipt to the backend instead of a printer, so no printer
     * address is filled in.
     */
    @Test
    fun cardOrderGetsItsFiscalReceiptFromTheTaxWebSystemSetOnTheSettingsPageThenIsCheckedOut() = kiosk(settings = { a ->
        Staff.pick(a, R.id.selTaxMethod, 1)
        Staff.view<View>(a, R.id.confirm).performClick()
        Kiosk.idle()
    }) { a ->
        pay(a, "D3", R.id.card)
        // single requires exactly one receipt request; second is the request body as a JSON
        // object.
        val receipt = backend.received.single { it.first == "tax/receipt/create" }.second
        assertTrue(receipt["items"].toString().contains("Margherita pizza"))
        val checkout = backend.received.single { it.first == "cater/bill/checkout" }.second
        // The checkout must name the order that pay submitted and carry the tax ticket type and a
        // card payment as its first payment.
        assertEquals(orderId, checkout["orderId"].asString)
        assertEquals(CloudCheckoutTypeEnum.TAX.code, checkout["ticketType"].asInt)
        assertEquals(CloudPaymentTypeEnum.CARD.code, checkout["payments"].asJsonArray[0].asJsonObject["type"].asInt)
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun receiptLaysOutEachLineWithItsChildrenAndAttributesThenTotalsVatTableAndPickUpNumber() = runBlocking {
        // The order has two lines. The menu line has two children, one with a price and count of
        // 2. The pizza line has a remark and four attributes whose types are 105, 103, 104 and
        // 101, and the order has one VAT row.
        val order = Gson().fromJson(
            """{"menuType":"package","number":"007","mealNumber":"42","adultCount":2,"totalAmount":25.0,"totalDiscountAmount":1.0,
            "finalAmount":24.0,"items":[{"name":"Menu pranzo","type":102,"finalCount":1,"finalPrice":12.0,"finalAmount":12.0,
            "children":[{"name":"Coca cola","finalPrice":1.5,"finalCount":2},{"name":"Patatine"}]},{"name":"Pizza","type":101,
            "finalCount":2,"finalPrice":6.5,"finalAmount":13.0,"remarks":[{"text":"ben cotta"}],"attrs":[{"type":105,"name":"Grande"},
            {"type":103,"name":"Funghi"},{"type":104,"name":"Cipolla"},{"type":101,"name":"Piccante"}]}],
            "vats":[{"taxRate":10.0,"netAmount":21.82,"taxAmount":2.18}]}""", TotemOrderDetailBean::class.java
        )
        // The printer proxy hands its context to the elements while a job runs
        PConstant.context = RuntimeEnvironment.getApplication()
        // The elements read PConstant.context while transportData builds them, so it is set just
        // for that call and cleared after.
        val data = TotemPrintData(ShopInfoBean().apply { name = "Trattoria" }, order).apply { transportData() }.data
        PConstant.context = null
        // Each TextLineElement becomes the list of its TextViews' texts, one list per printed row.
        val rows = data.filterIsInstance<TextLineElement>().map { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
        // indexOfSubList needs the given rows to appear one after another in this order; the
        // failure message lists the rows that were expected.
        fun printed(vararg lines: List<String>) = assertTrue(lines.toList().toString(), Collections.indexOfSubList(rows, lines.toList()) >= 0)
        printed(listOf("Asporto-007"))
        // The child with price 1.5 and count 2 shows as "(+1,50*2)". The line ends with count x
        // price, "1x12,00", and finalAmount 12,00 in the right column.
        printed(listOf("Menu pranzo", "", ""), listOf("Coca cola (+1,50*2)", "", ""), listOf("Patatine", "", ""), listOf("1x12,00", "", "12,00"))
        printed(
            listOf("Pizza", "", ""), listOf("***Grande", "", ""), listOf("+Funghi", "", ""), listOf("-Cipolla", "", ""),
            listOf("*Piccante", "", ""), listOf("**ben cotta", "", ""), listOf("2x6,50", "", "13,00")
        )
        // 25,00 total minus 1,00 discount gives 24,00.
        printed(listOf("SUB-total", "25,00"), listOf("SCONTO", "-1,00"), listOf("TOTALE COMPLESSIVO", "24,00"))
        printed(listOf("Imponibile", "IVA%", "IVA", "Totale"))
        // The VAT row shows net 21,82 and tax 2,18 (the rate is kept as "10.0%"), then their sum
        // 24,00.
        printed(listOf("21,82", "10.0%", "2,18", "24,00"))
        printed(listOf("Numero di ritiro 42"))
        // The 24,00 total split over adultCount 2 gives 12,00 each.
        printed(listOf("A persona:24,00/2=12,00"))
    }

    /**
     * JUnit makes a new test instance for each test, so this starts empty every time until pay
     * sets it.
     */
    private var orderId = ""

    /** Logs in as the kiosk, after [settings] on the settings page where given. */
    private fun kiosk(settings: ((Activity) -> Unit)? = null, run: (Activity) -> Unit) {
        // The order of steps is settings page first, then the terminal, then login, then the test
        // body. use closes what Kiosk.start returned even when an assertion throws.
        Kiosk.start(backend).use { c ->
            settings?.invoke(Staff.openSettings(c.get()))
            // The terminal is set before login, ahead of the card payments that
            // backend.terminalAnswers approves.
            SystemConstant.selectedTermianl = TerminalBean("P1", "Counter card terminal", 101)
            Staff.login(c.get())
            // Login must end on the home screen, because pay navigates from there.
            assertTrue(Kiosk.screen(c.get()) is TotemHomeFragment)
            try {
                run(c.get())
            } finally {
                // The activity is removed from ActivityStackManager in finally, so a failed test
                // does not leave it on the shared stack.
                ActivityStackManager.get().popFromStack(c.get() as HPBaseActivity<*>)
            }
        }
    }

    /** Orders [itemId] as PaymentTest does and pays it with [method] on the payment screen (a card approved on the terminal). */
    private fun pay(a: Activity, itemId: String, method: Int): TotemOrderDetailBean {
        val add = hashMapOf<String, Any>("menuId" to "M1", "itemId" to itemId, "count" to 1, "type" to 1, "attrs" to emptyList<Any>())
        // The cart must take the item before submit, or the submitted order would be empty.
        assertTrue(Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", add).execute().body()!!.isSuccess)
        val submit = hashMapOf<String, Any>("menuId" to "M1", "mealNumber" to "", "remark" to "", "adultCount" to 1, "childCount" to 0)
        // body()!! and data()!! throw at once if the submit returned nothing.
        val order = Rc.getApiV1.submitOrder(getApiV3() + "cart/totem/submit", submit).execute().body()!!.data()!!
        // navigate passes no arguments, so the order and its submit time are put in TotemConstant
        // first.
        TotemConstant.orderDetail = order
        TotemConstant.submitTime = System.currentTimeMillis()
        orderId = order.id
        (Kiosk.screen(a) as HPBaseFragment<*, *, *>).navigate(R.id.totemSelectPaymentFragment, null, FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM)
        Kiosk.idle(2)
        Kiosk.screen(a)!!.requireView().findViewById<View>(method).performClick()
        // Card payments wait for the terminal request, then the backend answers it as approved for
        // this order.
        if (method == R.id.card) {
            Kiosk.idle(3)
            backend.terminalAnswers(orderId, approved = true)
        }
        // The larger idle count leaves room for payment, printing and checkout to finish before
        // the caller checks them.
        Kiosk.idle(20)
        return order
    }
}
