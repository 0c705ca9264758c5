package com.selreren.totem

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.model.PrintSetDataBean
import com.ixlanor.module_thermal_printer.model.SupportedNormalPrinter
import com.ixlanor.module_thermal_printer.proxy.ThermalPrintProxy
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.business.printer.data_source.TotemPrintData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import kotlin.concurrent.thread

// NATIVE graphics so the receipt's text is really drawn into the printed bitmap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PrinterDriversTest {
    // The kiosk's own receipt for a small order.
    private val ticket = TotemPrintData(
        ShopInfoBean().apply {
            name = "Bar Roma"
            address.address = "Via Roma 1"
            address.contactPhone = "06 123456"
            company.zipcode = "00100"
            company.city = "Roma"
            company.taxCode = "IT01234567890"
        },
        TotemOrderDetailBean().apply {
            mealNumber = "7"
            totalAmount = 12.0
            finalAmount = 12.0
        },
    )

    // startPrint hands its result back on Dispatchers.Main, so the main looper is kept running
    // while the print is awaited (a caller blocking the main thread would never get it).
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun print(printer: SupportedNormalPrinter): PrintResult {
        val job = GlobalScope.async(Dispatchers.IO) {
            ThermalPrintProxy().print(RuntimeEnvironment.getApplication(), PrintSetDataBean(printer, ticket))
        }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return job.getCompleted()
    }

    @After
    fun builtInDefault() {
        System.clearProperty("printer.builtin")
        System.clearProperty("printer.out.dir")
    }

    @Test
    fun wifiPrinterSendsEscPosRasterAndCutToPort9100() {
        // WifiPrinter always connects to port 9100.
        ServerSocket(9100, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val got = ByteArrayOutputStream()
            val reader = thread { server.accept().use { it.getInputStream().copyTo(got) } }
            val result = print(SupportedNormalPrinter.GAINSCHA("127.0.0.1"))
            reader.join(5000)
            assertTrue(result.toString(), result.success)
            val bytes = got.toByteArray().asList()
            // ESC @ first, GS v 0 raster image, GS V cut
            assertEquals(listOf<Byte>(0x1B, 0x40), bytes.take(2))
            assertTrue(bytes.windowed(3).contains(listOf<Byte>(0x1D, 0x76, 0x30)))
            assertTrue(bytes.windowed(2).contains(listOf<Byte>(0x1D, 0x56)))
        }
    }

    @Test
    fun wifiPrinterWithNothingListeningFailsToConnect() {
        val result = print(SupportedNormalPrinter.GAINSCHA("127.0.0.1"))
        assertEquals(ExceptionCode.CONNECT_PRINTER_ERROR, result.errorCode)
    }

    @Test
    fun builtInPrinterPrintsTheReceiptOnTheSunmiPrinter() {
        val out = Files.createTempDirectory("printer_out").toFile()
        System.setProperty("printer.builtin", "sunmi")
        System.setProperty("printer.out.dir", out.path)
        val result = print(SupportedNormalPrinter.BuiltInPrinter())
        assertTrue(result.toString(), result.success)
        val png = out.listFiles()!!.single { it.name.startsWith("sunmi_") && it.name.endsWith(".png") }
        // The receipt's text is on the paper: some pixel is dark.
        val bitmap = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        assertTrue(pixels.any { Color.red(it) < 128 })
        out.deleteRecursively()
    }

    @Test
    fun noBuiltInPrinterIsNotSupported() {
        System.setProperty("printer.builtin", "none")
        assertEquals(ExceptionCode.DONT_SUPPORT_PRINTER, print(SupportedNormalPrinter.BuiltInPrinter()).errorCode)
    }
}
