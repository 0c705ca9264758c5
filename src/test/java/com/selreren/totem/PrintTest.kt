package com.selreren.totem

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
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
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.InetSocketAddress

/** Jobs 29, 30: the receipt on the built-in printer and the fiscal receipt on the Epson tax printer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintTest {
    @get:Rule
    val out = TemporaryFolder()
    private lateinit var backend: RestaurantBackend

    @Before
    fun setUp() {
        backend = Kiosk.backend()
        System.setProperty("printer.builtin", "sunmi")
        System.setProperty("printer.out.dir", out.root.path)
        com.selreren.base.constant.UserProfileConstant.token = ""
    }

    @After
    fun tearDown() {
        System.clearProperty("printer.builtin")
        System.clearProperty("printer.out.dir")
        backend.stop()
    }

    @Test
    fun cashOrderPrintsTheReceiptOnTheBuiltInPrinter() = kiosk { a ->
        pay(a, "D2", R.id.cassa)
        val receipt = out.root.listFiles()!!.single { it.name.endsWith(".png") }.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Printed lines leave dark pixels on the white roll
        assertTrue((0 until receipt.height step 2).any { y -> (0 until receipt.width step 2).any { x -> Color.red(receipt.getPixel(x, y)) < 128 } })
        assertTrue(backend.received.none { it.first == "cater/order/preprint" })
        assertTrue(Kiosk.screen(a) is TotemHomeFragment)
    }

    @Test
    fun cardOrderSendsItsLinesToTheEpsonFiscalPrinterSetOnTheSettingsPage() {
        val received = java.util.Collections.synchronizedList(mutableListOf<String>())
        val epson = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        epson.createContext("/cgi-bin/fpmate.cgi") { x ->
            received += x.requestBody.readBytes().decodeToString()
            val reply = """<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"><soapenv:Body>""" +
                """<response success="true" code="" status="0"><addInfo><printerStatus>00110</printerStatus></addInfo></response>""" +
                "</soapenv:Body></soapenv:Envelope>"
            x.sendResponseHeaders(200, reply.length.toLong())
            x.responseBody.use { it.write(reply.toByteArray()) }
        }
        epson.start()
        System.setProperty("printer.builtin", "none")
        try {
            kiosk(settings = { a ->
                Staff.pick(a, R.id.selTaxMethod, 0)
                Staff.view<EditText>(a, R.id.inputTaxPrinterIp).setText("127.0.0.1:${epson.address.port}")
                Staff.view<View>(a, R.id.confirm).performClick()
                Kiosk.idle()
            }) { a ->
                pay(a, "D3", R.id.card)
                assertEquals("paid", backend.orderState(orderId))
                assertTrue(received.any { it.contains("Margherita pizza") })
                assertTrue(Kiosk.screen(a) is TotemHomeFragment)
            }
        } finally {
            epson.stop(0)
            // Stored settings outlive a test here
            com.selreren.base.constant.TaxPrinterConstant.taxPrinterIP = ""
            com.selreren.base.constant.TaxPrinterConstant.taxPrinter = null
        }
    }

    private var orderId = ""

    /** Logs in as the kiosk, after [settings] on the settings page where given. */
    private fun kiosk(settings: ((Activity) -> Unit)? = null, run: (Activity) -> Unit) {
        Kiosk.start(backend).use { c ->
            settings?.invoke(Staff.openSettings(c.get()))
            SystemConstant.selectedTermianl = TerminalBean("P1", "Counter card terminal", 101)
            Staff.login(c.get())
            assertTrue(Kiosk.screen(c.get()) is TotemHomeFragment)
            try {
                run(c.get())
            } finally {
                ActivityStackManager.get().popFromStack(c.get() as HPBaseActivity<*>)
            }
        }
    }

    /** Orders [itemId] as PaymentTest does and pays it with [method] on the payment screen. */
    private fun pay(a: Activity, itemId: String, method: Int) {
        val add = hashMapOf<String, Any>("menuId" to "M1", "itemId" to itemId, "count" to 1, "type" to 1, "attrs" to emptyList<Any>())
        assertTrue(Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", add).execute().body()!!.isSuccess)
        val submit = hashMapOf<String, Any>("menuId" to "M1", "mealNumber" to "", "remark" to "", "adultCount" to 1, "childCount" to 0)
        TotemConstant.orderDetail = Rc.getApiV1.submitOrder(getApiV3() + "cart/totem/submit", submit).execute().body()!!.data()
        TotemConstant.submitTime = System.currentTimeMillis()
        orderId = TotemConstant.orderDetail!!.id
        (Kiosk.screen(a) as HPBaseFragment<*, *, *>).navigate(R.id.totemSelectPaymentFragment, null, FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM)
        Kiosk.idle(2)
        Kiosk.screen(a)!!.requireView().findViewById<View>(method).performClick()
        Kiosk.idle(20)
    }
}
