/*
 * Robolectric tests that print a receipt through ThermalPrintProxy, or straight through one
 * driver, and check the bytes or image each printer path gives. listen plays a LAN printer with a
 * ServerSocket on loopback port 9100 and can answer status or model queries. USB, Bluetooth and
 * built-in printers write files into the folder named by printer.out.dir, which take reads and
 * deletes. await runs the print on the IO dispatcher while waitFor keeps the main looper moving,
 * since results come back on Main. outputDir makes the folder before each test; builtInDefault
 * clears both properties and deletes it after.
 */
package com.selreren.totem

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.device.epson.EpsonTM82IIPrinter
import com.ixlanor.module_thermal_printer.core.device.hanyin.HanYinBlueToothCPCLPrinter2
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.device_finder.TPPrinterScanner
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.model.PrintPreferences
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.model.PrintSetDataBean
import com.ixlanor.module_thermal_printer.model.SupportedNormalPrinter
import com.ixlanor.module_thermal_printer.model.getPrinterByBrand
import com.ixlanor.module_thermal_printer.proxy.ThermalPrintProxy
import com.ixlanor.module_thermal_printer.source.TPCustomDataAbs
import com.ixlanor.module_thermal_printer.source.addBarCode
import com.ixlanor.module_thermal_printer.source.addQRCode
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.business.printer.data_source.TotemPrintData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import kotlin.concurrent.thread

// NATIVE graphics so the receipt's text is really drawn into the printed bitmap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PrinterDriversTest {
    private val app = RuntimeEnvironment.getApplication()

    // The kiosk's own receipt for a small order.
    private val ticket = TotemPrintData(
        ShopInfoBean().apply {
            // Shop details give the receipt text to draw, so the image has dark pixels.
            name = "Bar Roma"
            address.address = "Via Roma 1"
            address.contactPhone = "06 123456"
            company.zipcode = "00100"
            company.city = "Roma"
            company.taxCode = "IT01234567890"
        },
        TotemOrderDetailBean().apply {
            // A small order with meal number 7 and a total of 12.
            mealNumber = "7"
            totalAmount = 12.0
            finalAmount = 12.0
        },
    )

    // startPrint hands its result back on Dispatchers.Main, so the main looper is kept running
    // while the print is awaited (a caller blocking the main thread would never get it).
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> await(meanwhile: () -> Unit = {}, block: suspend () -> T): T {
        // The print runs off the test thread so that this thread can keep idling the main looper.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor(meanwhile) { job.isCompleted }
        // getCompleted throws if the job is still running after waitFor gives up, and rethrows the
        // job's own exception if the print failed.
        return job.getCompleted()
    }

    private fun waitFor(meanwhile: () -> Unit = {}, done: () -> Boolean) {
        // Waits at most 20 seconds, then returns quietly and leaves the caller's assertions to
        // fail.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round first calls meanwhile (for example, granting a USB permission). It then
            // advances the main looper by 20 ms and sleeps 20 ms of real time.
            meanwhile()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * By default the app context and the receipt ticket are used; a test can pass an activity, a
     * meanwhile step or other print data.
     */
    private fun print(printer: SupportedNormalPrinter, context: Context = app, meanwhile: () -> Unit = {}, data: TPCustomDataAbs = ticket) =
        await(meanwhile) { ThermalPrintProxy().print(context, PrintSetDataBean(printer, data)) }

    // A driver the proxy never picks, run as the proxy runs one.
    private fun run(driver: ILocalPrinter, context: Context = app) = await {
        // The proxy sets this context while a job runs, so it is set here for the driver and
        // cleared once startPrint returns.
        PConstant.context = context
        driver.startPrint().also { PConstant.context = null }
    }

    // A LAN printer at 127.0.0.1:9100 (the port the drivers use): keeps what it receives and
    // answers what [answer] knows.
    private fun listen(answer: (ByteArray) -> ByteArray? = { null }, block: () -> Unit): ByteArray {
        val got = ByteArrayOutputStream()
        // Backlog 1 on loopback: one printer connection is expected. use closes the server after
        // block and the wait for the reader.
        ServerSocket(9100, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val reader = thread {
                // Takes one connection and reads until end of stream. It keeps every chunk and
                // writes back any reply answer gives for it.
                server.accept().use { s ->
                    val buf = ByteArray(65536)
                    while (true) {
                        val n = s.getInputStream().read(buf)
                        if (n < 0) break
                        got.write(buf, 0, n)
                        answer(buf.copyOf(n))?.let { s.getOutputStream().write(it) }
                    }
                }
            }
            // The print runs on the calling thread while the reader thread collects its bytes.
            block()
            // Waits up to 5 s for the printer to close the connection, so got holds the whole job
            // before it is returned.
            reader.join(5000)
        }
        return got.toByteArray()
    }

    /**
     * True if seq appears as one contiguous run anywhere in the array. For example, has(0x1D,
     * 0x56) looks at every adjacent pair; an array shorter than seq gives no windows and so false.
     */
    private fun ByteArray.has(vararg seq: Int) = asList().windowed(seq.size).contains(seq.map { it.toByte() })

    // What a device stand-in kept (one file), taken away.
    private fun take(prefix: String, ext: String): ByteArray {
        // single fails on zero or several matches. Deleting the file lets a later take with the
        // same prefix see only the next print's file.
        val file = out.listFiles()!!.single { it.name.startsWith(prefix) && it.name.endsWith(ext) }
        return file.readBytes().also { file.delete() }
    }

    private fun hasDarkPixel(png: ByteArray): Boolean {
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // A pixel counts as dark when its red channel is below 128, out of 255.
        return pixels.any { Color.red(it) < 128 }
    }

    // One CPCL page holding the receipt as a 576-dot wide image, then PRINT.
    private val cpclPage = Regex("! 0 200 200 \\d+ 1\r\nPAGE-WIDTH 576\r\nEG 72 \\d+ 0 0 [0-9A-F]+\r\n(\r\n)*PRINT\r\n")

    private lateinit var out: File

    @Before
    fun outputDir() {
        // A new folder for each test, so take only finds files from that test.
        out = Files.createTempDirectory("printer_out").toFile()
        System.setProperty("printer.out.dir", out.path)
    }

    @After
    fun builtInDefault() {
        System.clearProperty("printer.builtin")
        System.clearProperty("printer.out.dir")
        out.deleteRecursively()
    }

    @Test
    fun wifiPrinterSendsEscPosRasterAndCutToPort9100() {
        var result: PrintResult? = null
        // print blocks until the job ends, so result is set before listen returns.
        val bytes = listen { result = print(SupportedNormalPrinter.GAINSCHA("127.0.0.1")) }
        assertTrue(result.toString(), result!!.success)
        // ESC @ then the GS v 0 raster image, GS V cut
        assertTrue(bytes.has(0x1B, 0x40, 0x1D, 0x76, 0x30))
        // GS V anywhere after the image is the paper cut.
        assertTrue(bytes.has(0x1D, 0x56))
    }

    @Test
    fun wifiCpclPrinterGetsTheReceiptAsCpclPage() {
        var result: PrintResult? = null
        // A CPCL model answers the CPCL status query (ESC h), not the ESC/POS one.
        val bytes = listen({ if (it.has(0x1B, 0x68)) byteArrayOf(0) else null }) {
            result = print(SupportedNormalPrinter.GAINSCHA("127.0.0.1"))
        }
        assertTrue(result.toString(), result!!.success)
        // US-ASCII keeps every byte as one character, so the regex sees the CPCL text and hex as
        // sent.
        assertTrue(cpclPage.containsMatchIn(String(bytes, Charsets.US_ASCII)))
    }

    @Test
    fun wifiPrinterWithNothingListeningFailsToConnect() {
        // Nothing listens on the port, so connecting fails and the proxy reports it as
        // CONNECT_PRINTER_ERROR.
        val result = print(SupportedNormalPrinter.GAINSCHA("127.0.0.1"))
        assertEquals(ExceptionCode.CONNECT_PRINTER_ERROR, result.errorCode)
    }

    @Test
    fun epsonTmPrinterGetsEscPosRasterAndCut() {
        var result: PrintResult? = null
        // The driver is run directly because the proxy never picks it.
        val bytes = listen { result = run(EpsonTM82IIPrinter("127.0.0.1", ticket, PrintPreferences())) }
        assertTrue(result.toString(), result!!.success)
        assertTrue(bytes.has(0x1D, 0x76, 0x30))
        assertTrue(bytes.has(0x1D, 0x56))
    }

    // A printer-class (7) device with a bulk-out endpoint on the USB bus; the returned call grants the app's permission
    // request (the driver's [permission] intent) as the user would.
    private fun attachUsbPrinter(permission: Intent): () -> Unit {
        // Interface class 7 with a single bulk endpoint at address 0x01, an OUT endpoint because
        // its direction bit is clear, with 64-byte packets.
        val printer = UsbInterface(0, 0, "printer", 7, 1, 2).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        }
        val config = UsbConfiguration(1, "printer", 0, 0).apply { setInterfaces(arrayOf(printer)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5743, 0, 0, 0, "Gprinter", "GP-L80", "1.0",
            arrayOf(config), "1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "1"
        })
        // false adds the device without permission, so the driver must ask for it.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, false)
        return {
            // FLAG_NO_CREATE only finds a PendingIntent that the driver has already created for
            // its permission request. Until then the lookup is null and send is skipped, which is
            // why this runs as meanwhile on every poll.
            PendingIntent.getBroadcast(app, 0, permission, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
                ?.send(app, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        }
    }

    @Test
    fun usbPrintersAskForTheDeviceAndGetEscPosOrCpcl() {
        // With no USB device attached yet, the print fails with CANT_FIND_PRINTER.
        assertEquals(ExceptionCode.CANT_FIND_PRINTER, print(SupportedNormalPrinter.USB_ESC_Printer()).errorCode)
        // The intent must match the driver's permission intent in action and package, or the
        // lookup above never finds it.
        val grant = attachUsbPrinter(Intent("com.HPRTSDK").setPackage(app.packageName))
        val esc = print(SupportedNormalPrinter.USB_ESC_Printer(), meanwhile = grant)
        assertTrue(esc.toString(), esc.success)
        // Taking the ESC/POS file deletes it, so the CPCL check below reads only the second
        // print's file.
        val bytes = take("usb_", ".bin")
        assertTrue(bytes.has(0x1B, 0x40, 0x1D, 0x76, 0x30))
        assertTrue(bytes.has(0x1D, 0x56))
        // The same grant is reused, because the CPCL driver asks for permission on the same device
        // again.
        assertTrue(print(SupportedNormalPrinter.USB_CPCL_Printer(), meanwhile = grant).success)
        assertTrue(cpclPage.containsMatchIn(String(take("usb_", ".bin"), Charsets.US_ASCII)))
    }

    @Test
    fun rk3588PrinterSendsEscPosRasterAndCutToTheUsbPrinter() {
        assertEquals(ExceptionCode.CANT_FIND_PRINTER, print(SupportedNormalPrinter.RK3588Printer()).errorCode)
        val grant = attachUsbPrinter(Intent("com.HPRTSDK").setPackage(app.packageName))
        val result = print(SupportedNormalPrinter.RK3588Printer(), meanwhile = grant)
        assertTrue(result.toString(), result.success)
        val bytes = take("usb_", ".bin")
        assertTrue(bytes.has(0x1B, 0x40, 0x1D, 0x76, 0x30))
        assertTrue(bytes.has(0x1D, 0x56))
    }

    @Test
    fun bluetoothCpclPrintersPrintOnThePairedImagingDevice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The first print, made before any permission is granted, must stop with NEED_PERMISSION.
        assertEquals(ExceptionCode.NEED_PERMISSION, print(SupportedNormalPrinter.HPRTBluetoothPrinter(), activity).errorCode)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC")
        // A bonded device with the imaging major class is the printer the drivers should pick.
        shadowOf(printer).setBluetoothClass(BluetoothClass(BluetoothClass.Device.Major.IMAGING))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(printer))
        // HPRT SDK: the receipt image, on the printer that the brand name "Bluetooth" names
        val hprt = print(SupportedNormalPrinter.getPrinterByBrand("Bluetooth", null), activity)
        assertTrue(hprt.toString(), hprt.success)
        // The file name carries the device's address with the colons removed.
        assertTrue(hasDarkPixel(take("hprt_001122AABBCC", ".png")))
        // Variant 2, Gprinter BluetoothPort: the CPCL page and its PRINT
        val gp = run(HanYinBlueToothCPCLPrinter2(ticket, PrintPreferences()), activity)
        assertTrue(gp.toString(), gp.success)
        assertTrue(cpclPage.containsMatchIn(String(take("bt_001122AABBCC", ".bin"), Charsets.US_ASCII)))
    }

    @Test
    fun builtInPrinterPrintsTheReceiptOnTheSunmiPrinter() {
        // The built-in kind here matches the prefix of the image file checked below.
        System.setProperty("printer.builtin", "sunmi")
        val result = print(SupportedNormalPrinter.BuiltInPrinter())
        assertTrue(result.toString(), result.success)
        // The receipt's text is on the paper: some pixel is dark.
        assertTrue(hasDarkPixel(take("sunmi_", ".png")))
    }

    @Test
    fun printedQrCodeAndCode128ReadBack() {
        // A slip with only a QR code and a Code 128 barcode, to check that both can still be read
        // after printing.
        val slip = object : TPCustomDataAbs() {
            override suspend fun transportData() {
                addQRCode("table 12")
                addBarCode("4006381333931")
            }
        }
        // printer.builtin is not set in this test, so it uses whatever built-in kind the unset
        // property gives; the file prefix below must match it.
        assertTrue(print(SupportedNormalPrinter.BuiltInPrinter(), data = slip).success)
        val png = take("sunmi_", ".png")
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The ARGB pixels become luminance, and HybridBinarizer turns them to black and white for
        // decoding.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // GenericMultipleBarcodeReader looks for more than one code in the image; decodeMultiple
        // throws if it finds none.
        val read = GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(image).map { it.barcodeFormat to it.text }
        // Comparing sets ignores the order in which the codes were found.
        assertEquals(setOf(BarcodeFormat.QR_CODE to "table 12", BarcodeFormat.CODE_128 to "4006381333931"), read.toSet())
    }

    @Test
    fun builtInLcAndSpdaPrintersPrintTheReceipt() {
        System.setProperty("printer.builtin", "lc")
        val lc = print(SupportedNormalPrinter.BuiltInPrinter())
        assertTrue(lc.toString(), lc.success)
        assertTrue(hasDarkPixel(take("lc_", ".png")))
        // The handheld's serial port gets ESC @ and GS v 0 strips.
        System.setProperty("printer.builtin", "spda")
        val spda = print(SupportedNormalPrinter.BuiltInPrinter())
        assertTrue(spda.toString(), spda.success)
        assertTrue(take("spda_", ".bin").has(0x1D, 0x76, 0x30))
    }

    @Test
    fun noBuiltInPrinterIsNotSupported() {
        System.setProperty("printer.builtin", "none")
        // With the kind set to "none", the proxy reports the built-in printer as unsupported.
        assertEquals(ExceptionCode.DONT_SUPPORT_PRINTER, print(SupportedNormalPrinter.BuiltInPrinter()).errorCode)
    }

    @Test
    fun lanScanFindsThePrinterOnTheSubnetByItsModel() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A /24 link address on loopback makes the scanned subnet include the listening socket.
        shadowOf(cm).setLinkProperties(cm.activeNetwork,
            LinkProperties().apply { addLinkAddress(LinkAddress(InetAddress.getByName("127.0.0.1"), 24)) })
        var found: List<SupportedNormalPrinter>? = null
        // The printer answers the model query (GS I 67) with its model name.
        listen({ if (it.has(0x1D, 0x49, 0x43)) "_GP-L80160\u0000".toByteArray() else null }) {
            // An empty list is passed as the scanner's second argument. The callback just stores
            // the result, and log output is dropped.
            TPPrinterScanner(app, emptyList()).scanAllNetworks(object : TPPrinterScanner.ScanResultCallback {
                override fun onScanResult(result: List<SupportedNormalPrinter>) {
                    found = result
                }

                override fun log(msg: String) {}
            })
            // Waiting inside block keeps the socket open until the scan has reported.
            waitFor { found != null }
        }
        // Exactly one printer must be found, with this brand and the loopback address.
        assertEquals(listOf("GPrinter" to "127.0.0.1"), found!!.map { it.brand to it.printerIp })
    }
}
