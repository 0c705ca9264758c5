/*
 * Runs the app's shared modules under Robolectric, one behaviour per test: the global banner
 * queue, LoadingX on screens that are gone or stopped, the APK installer's FileProvider hand-over,
 * a WorkManager download, the camera code scanner and the countdown timer. Each test starts the
 * home screen through Kiosk and lets queued work run with Kiosk.idle between steps, so the order
 * of submit, idle and assert is what the assertions measure. Private helpers and nested shadows
 * make the emulated device answer as a real one would: network callbacks, the package manager's
 * providers, a back camera, camera frames and gallery pictures. Static state that outlives a test,
 * such as LoadingX's shared instance, FileProvider's cache, ML Kit's context and CameraX, is
 * cleared, initialised or shut down before use.
 */
package com.selreren.totem

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.pm.ProviderInfo
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.ixlanor.module_codescanner.CodeScannerView
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.activity.atystocks.EmptyForEmptyStockActivity
import com.ixlanor.module_loading.LoadingX
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.ixlanor.module_codescanner.CodeScannerX
import com.ixlanor.module_permission.PermissionActivity
import com.ixlanor.module_install_apk.installApk
import com.obbedex.heisenberg.business.family_time.timer.countDownTimer
import com.obbedex.heisenberg.os_assist.network.download_upload.downloadFiles
import com.obbedex.heisenberg.os_assist.network.download_upload.setGlobalDownloadListener
import com.ixlanor.module_task.banner_task.GlobalBannerBase
import com.ixlanor.module_task.banner_task.GlobalBannerTaskSubmitter
import com.valvomex.developmentReady.databinding.DrToastXLayoutBinding
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.core.content.FileProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.graphics.Color
import android.graphics.ImageFormat
import android.net.Uri
import android.widget.TextView
import org.robolectric.annotation.GraphicsMode
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.marginTop
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ixlanor.module_codescanner.model.ScanType
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    /**
     * A banner that writes its text into the binding's content view once created, so the test can
     * tell queued banners apart by their text.
     */
    class Banner(context: Context, private val text: String) : GlobalBannerBase<DrToastXLayoutBinding>(context) {
        override fun onCreated() { binding.content.text = text }
    }

    @Test
    fun bannersShowOneAfterAnother() {
        val home = Kiosk.start().get()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        // Lists the texts of the Banner views attached to the content frame, in child order; an
        // empty list means no banner is showing.
        fun shown() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<Banner>()
            .map { it.findViewById<android.widget.TextView>(com.valvomex.developmentReady.R.id.content).text.toString() }
        val first = Banner(home, "first")
        GlobalBannerTaskSubmitter.submit(first)
        // Both banners are submitted before any idle, so the submitter has to hold the second back
        // while the first is on screen.
        GlobalBannerTaskSubmitter.submit(Banner(home, "second"))
        Kiosk.idle(1)
        // Only the first banner shows after one idle: the banners are shown one at a time, not
        // stacked.
        assertEquals(listOf("first"), shown())
        // Removing the first banner is what releases the second; without this call the next check
        // would still see only "first".
        first.remove()
        Kiosk.idle(1)
        assertEquals(listOf("second"), shown())
    }

    /**
     * LoadingX itself, not through LoadingTask's queue: that queue's worker outlives a test, and waits for good on a
     * main-looper message that an earlier test left when its looper was reset.
     */
    @Test
    fun loadingsShowAfterAScreenThatIsGoneAndCloseOnAStoppedScreen() {
        val controller = Kiosk.start()
        val home = controller.get() as AppCompatActivity
        fun shown() = home.supportFragmentManager.findFragmentByTag("LoadingX") != null
        // an earlier test's loading, on that test's screen, may still be the shared one
        LoadingX::class.java.getDeclaredField("loadingX").apply { isAccessible = true }.set(null, null)
        // An activity that is set up and then destroyed, pushed on the stack so that the stack's
        // top is a screen that no longer exists.
        val gone = Robolectric.buildActivity(EmptyForEmptyStockActivity::class.java).setup().destroy().get()
        ActivityStackManager.get().addToStack(gone)
        var returned = false
        // returned becomes true only if create() comes back while a destroyed screen is on top,
        // instead of suspending for good.
        MainScope().launch { LoadingX.create(); returned = true }
        Kiosk.idle()
        assertTrue(returned)
        // With the destroyed screen popped, the next create() shows on the home screen, found by
        // the "LoadingX" fragment tag.
        ActivityStackManager.get().popFromStack(gone)
        MainScope().launch { LoadingX.create() }
        Kiosk.idle()
        assertTrue(shown())
        // dismiss() runs while the home screen is stopped; after start and resume the loading must
        // still be gone, so a dismissal made on a stopped screen is not lost.
        controller.pause().stop()
        MainScope().launch { LoadingX.dismiss() }
        Kiosk.idle()
        controller.start().resume()
        Kiosk.idle()
        assertFalse(shown())
    }

    /** queryContentProviders as a device answers it (Robolectric's answers null): the app's own, in no set order. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class DeviceProviders : ShadowApplicationPackageManager() {
        /**
         * Answers only for the app's own uid; any other uid gets an empty list. The providers come
         * from the app's package info with GET_PROVIDERS and are reversed, so the test cannot pass
         * by relying on manifest order.
         */
        @Implementation
        public override fun queryContentProviders(processName: String?, uid: Int, flags: Int): List<ProviderInfo> {
            val app = RuntimeEnvironment.getApplication()
            if (uid != app.applicationInfo.uid) return emptyList()
            return app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.reversed()
        }
    }

    @Test
    @Config(shadows = [DeviceProviders::class])
    fun apkInstallerHandsOverAFileProviderUri() {
        val app = RuntimeEnvironment.getApplication()
        // a new process: FileProvider's cached roots belong to an earlier test's app
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Lets the installer take the path of an app that is allowed to request package installs.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // A one-byte file under filesDir is enough: the test checks the Uri the installer hands
        // over, not the package itself.
        val apk = File(app.filesDir, "update.apk").apply { writeBytes(byteArrayOf(1)) }
        app.installApk(apk)
        // installApk is expected to start an activity; the next started one is the VIEW intent it
        // built.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Either of the app's two provider authorities is accepted, because the shadow lists
        // providers in no set order.
        assertTrue(intent.data!!.authority in setOf("com.selreren.totem.fileprovider", "com.selreren.totem.image_provider"))
    }

    /** The system tells network callbacks that the device is online (Robolectric doesn't on its own). */
    private fun connected() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Internet, validated and not-restricted together describe a usable internet connection.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        // Stores the capabilities for the active network, so a later query and the callbacks below
        // see the same values.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    @Test
    fun heisenbergDownloadsThroughWorkManagerToTheGlobalListener() {
        val backend = Kiosk.backend()
        try {
            Kiosk.freshWorkManager()
            val home = Kiosk.start(backend).get() as AppCompatActivity
            val file = File(RuntimeEnvironment.getApplication().filesDir, "hb/banner1.png")
            // The URL points at the test backend's port on the loopback address; the target file
            // is filesDir/hb/banner1.png.
            val url = "http://127.0.0.1:${backend.port}/banner1.png"
            val done = mutableListOf<String>()
            // The download is queued under the group "banners" before the listener for that group
            // is set; the listener must still hear of it.
            downloadFiles(null, "banners", listOf(url to file))
            setGlobalDownloadListener(home, "banners", { f, u -> done += "$u -> ${f.name}" }, downloadFail = { done += "fail $it" })
            Kiosk.idle(1)
            // The network is reported online only after the work is queued and the listener set;
            // the four idles that follow let the download finish.
            connected()
            Kiosk.idle(4)
            // Exactly one success entry and no "fail" entry: the listener receives the URL and the
            // file once.
            assertEquals(listOf("$url -> banner1.png"), done)
            // The bytes on disk must equal files/banner1.png under the directory named by the
            // backend.data system property.
            assertArrayEquals(File(System.getProperty("backend.data"), "files/banner1.png").readBytes(), file.readBytes())
        } finally {
            backend.stop()
        }
    }

    /** The camera scanner as a caller opens it on the home screen; the permission screen asks, the system grants. */
    private fun openScanner(scanType: ScanType, result: (String) -> Unit): ViewGroup {
        val app = RuntimeEnvironment.getApplication()
        // what ML Kit's provider does at the process start (its context outlives a test)
        MlKitContext.initializeIfNeeded(app)
        // CameraX reads the device's cameras when it starts: a new process starts it anew
        ProcessCameraProvider.shutdown().get()
        val home = Kiosk.start().get() as AppCompatActivity
        // the window manager shows the app's window (Robolectric's session adds it as not visible)
        home.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        // Starts the scanner on the home screen with the given scan type; result is the callback
        // that every scanner test inspects.
        CodeScannerX.new.start(home, scanType = scanType, result = result)
        Kiosk.idle(1)
        val decor = home.window.decorView as ViewGroup
        // The scanner view is already in the decor view before the camera permission is granted.
        assertTrue(decor.children.any { it is CodeScannerView })
        // The permission is granted first, then the PermissionActivity the scanner started is
        // built from that very intent and set up, so its check finds the permission held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // Three idles let the scanner react to the permission; callers then search the returned
        // decor for the scanner view.
        Kiosk.idle(3)
        return decor
    }

    @Test
    fun codeScannerClosesWithoutACamera() {
        // No back camera is added here, so after the permission step the scanner view has removed
        // itself from the decor.
        val decor = openScanner(ScanType.ALL) {}
        assertTrue(decor.children.none { it is CodeScannerView })
    }

    /** The device: one back camera, as the camera service lists it. */
    private fun addBackCamera() {
        val app = RuntimeEnvironment.getApplication()
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // A sensor turned by 90 degrees: codeScannerMarksEachCodeAndGivesTheTappedOne relies on it
        // to put the code on the left of the frame on top of the screen.
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(camera).set(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
        )
        // Both a default-format and a YUV_420_888 output of 640×480 are listed, matching Frame's
        // size and format.
        shadowOf(camera).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(Frame.WIDTH, Frame.HEIGHT))
                .addOutputSize(ImageFormat.YUV_420_888, Size(Frame.WIDTH, Frame.HEIGHT)).build()
        )
        // Registered as camera id "0"; the ProcessCameraProvider shutdown in openScanner makes
        // CameraX read this list anew.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
    }

    /** A camera frame (YUV 4:2:0, white) showing [codes] side by side, as the sensor sees them. */
    private class Frame(vararg codes: Pair<BarcodeFormat, String>) : Image() {
        companion object { const val WIDTH = 640; const val HEIGHT = 480 }
        /**
         * Luma plane, one byte per pixel, filled with -1 (0xFF), the brightest value, so the
         * background is white.
         */
        private val luma = ByteArray(WIDTH * HEIGHT) { -1 }
        /**
         * Taken once at creation, so every getTimestamp call returns the same value.
         */
        private val taken = System.nanoTime()

        init {
            // Code i is drawn into a 240×160 box at x = 40 + 320·i, y = 160: the first spans x
            // 40–279, the second x 360–599, both y 160–319, so two codes never overlap and each
            // keeps a 40-pixel margin; only set modules are written, as black luma 0.
            codes.forEachIndexed { i, (format, text) ->
                val code = MultiFormatWriter().encode(text, format, 240, 160)
                for (y in 0 until code.height) for (x in 0 until code.width)
                    // Row-major index, row 160+y times 640 plus column 40+320·i+x: module (0,0) of
                    // the second code is byte 160·640 + 360 = 102760.
                    if (code[x, y]) luma[(160 + y) * WIDTH + 40 + i * 320 + x] = 0
            }
        }

        /**
         * Each plane reports pixel stride 1 and a new ByteBuffer wrapping the array, so one read
         * does not move another's position.
         */
        private fun plane(bytes: ByteArray, rowStride: Int) = object : Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        /**
         * The Y plane is 640×480 with row stride 640; U and V are a quarter of that, 76800 bytes
         * each with row stride 320, filled with -128 (0x80), the middle chroma value, so the
         * picture carries no colour.
         */
        override fun getPlanes() = arrayOf(luma to WIDTH, ByteArray(WIDTH * HEIGHT / 4) { -128 } to WIDTH / 2,
            ByteArray(WIDTH * HEIGHT / 4) { -128 } to WIDTH / 2).map { plane(it.first, it.second) }.toTypedArray()
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = WIDTH
        override fun getHeight() = HEIGHT
        override fun getTimestamp() = taken
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * Nothing to release: the planes are plain arrays.
         */
        override fun close() {}
    }

    /** Hands [frame] to the scanner's analysis the way the camera's image reader does. */
    private fun show(decor: ViewGroup, frame: Frame) {
        val scanner = decor.children.first { it is CodeScannerView }
        // Reads the scanner's private ImageAnalysis and, from it, the analyzer listener CameraX
        // gives its image reader; both field names must match the libraries' private fields or the
        // reflection throws.
        val analysis = CodeScannerView::class.java.getDeclaredField("imageAnalyzer")
            .apply { isAccessible = true }.get(scanner) as ImageAnalysis
        val listener = ImageAnalysis::class.java.getDeclaredField("mImageAnalysisAbstractAnalyzer")
            .apply { isAccessible = true }.get(analysis) as ImageReaderProxy.OnImageAvailableListener
        // Wraps the frame in CameraX's internal AndroidImageProxy through its Image constructor,
        // the wrapper a camera image gets.
        val image = Class.forName("androidx.camera.core.AndroidImageProxy").getDeclaredConstructor(Image::class.java)
            .apply { isAccessible = true }.newInstance(frame) as ImageProxy
        // A dynamic proxy serves as the image reader: acquireLatestImage returns the wrapped
        // frame, any other method returns null.
        val reader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageReaderProxy::class.java)) { _, method, _ ->
            image.takeIf { method.name == "acquireLatestImage" }
        } as ImageReaderProxy
        // Called directly, as the camera's reader would on a new frame; the two idles let analysis
        // and the result callback run.
        listener.onImageAvailable(reader)
        Kiosk.idle(2)
    }

    @Test
    fun codeScannerGivesTheQrCodeItSees() {
        addBackCamera()
        var scanned: String? = null
        val decor = openScanner(ScanType.ALL) { scanned = it }
        // A blank frame has no code, so the callback is not called and scanned stays null.
        show(decor, Frame())
        assertEquals(null, scanned)
        // A single QR code is delivered at once, and the scanner removes itself afterwards.
        show(decor, Frame(BarcodeFormat.QR_CODE to "table 12"))
        assertEquals("table 12", scanned)
        assertTrue(decor.children.none { it is CodeScannerView })
    }

    @Test
    fun codeScannerMarksEachCodeAndGivesTheTappedOne() {
        addBackCamera()
        var scanned: String? = null
        val decor = openScanner(ScanType.ALL) { scanned = it }
        // Two codes in one frame: the scanner does not choose one itself but marks each on screen.
        show(decor, Frame(BarcodeFormat.QR_CODE to "table 12", BarcodeFormat.CODE_128 to "4006381333931"))
        val scanner = decor.children.first { it is CodeScannerView } as ViewGroup
        // Markers are the MultiScanResultView children of the scanner's first child, sorted by top
        // margin so index 0 is the upper one.
        val markers = (scanner.getChildAt(0) as ViewGroup).children
            .filter { it.javaClass.simpleName == "MultiScanResultView" }.sortedBy { it.marginTop }.toList()
        assertEquals(2, markers.size)
        // the sensor lies turned: the code on the left of its frame stands on top
        markers[0].performClick()
        Kiosk.idle(1)
        // The tapped marker's text is what reaches the callback.
        assertEquals("table 12", scanned)
    }

    @Test
    fun codeScannerForBarcodesLeavesQrCodesOut() {
        addBackCamera()
        var scanned: String? = null
        val decor = openScanner(ScanType.BARCODE) { scanned = it }
        // With ScanType.BARCODE the QR code is not reported, leaving only the Code 128 value,
        // which arrives without any tap.
        show(decor, Frame(BarcodeFormat.QR_CODE to "table 12", BarcodeFormat.CODE_128 to "4006381333931"))
        assertEquals("4006381333931", scanned)
    }

    /** MediaStore's getBitmap as a device answers it (Robolectric's gives a blank picture): the picture decoded. */
    @Implements(MediaStore.Images.Media::class)
    class DevicePictures {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap =
                resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [DevicePictures::class])
    fun codeScannerReadsTheCodeInAPickedPicture() {
        addBackCamera()
        var scanned: String? = null
        val scanner = openScanner(ScanType.ALL) { scanned = it }.children.first { it is CodeScannerView } as ViewGroup
        // The scanner's context is the home activity; the gallery text view is found by its label
        // string and clicked.
        val home = scanner.context as AppCompatActivity
        (scanner.getChildAt(0) as ViewGroup).children.filterIsInstance<TextView>()
            .first { it.text == home.getString(com.ixlanor.module_codescanner.R.string.dr_code_scanner_gallery) }
            .performClick()
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // A 200×200 QR matrix copied pixel by pixel, black for set modules and white otherwise,
        // then saved as a PNG file.
        val code = MultiFormatWriter().encode("table 12", BarcodeFormat.QR_CODE, 200, 200)
        val picture = File(home.filesDir, "code.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 200) for (x in 0 until 200) setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // The pick returns RESULT_OK with a file Uri to the PNG; a read through MediaStore's
        // getBitmap decodes the real file through DevicePictures.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Kiosk.idle(2)
        assertEquals("table 12", scanned)
    }

    @Test
    fun countDownTimerTicksDownAndWaitsWhilePaused() {
        val screen = Kiosk.start()
        val ticks = mutableListOf<Int>()
        (screen.get() as AppCompatActivity).countDownTimer {
            // Three ticks 1000 apart; tiktok gets the remaining count, and done appends 0 so
            // completion shows in the same list.
            times = 3
            delay = 1000
            tiktok = { ticks += it }
            done = { ticks += 0 }
        }
        Kiosk.idle(1)
        screen.pause()
        Kiosk.idle(3)
        // One idle let 3 and 2 through; while the screen was paused, three more idles added
        // nothing.
        assertEquals(listOf(3, 2), ticks)
        screen.resume()
        Kiosk.idle(2)
        // After resume, two idles bring 1 and then done's 0.
        assertEquals(listOf(3, 2, 1, 0), ticks)
    }
}
