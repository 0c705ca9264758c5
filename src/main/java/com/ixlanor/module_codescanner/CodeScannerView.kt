/*
 * Shows a full-screen barcode scanner that is its own LifecycleOwner, so CameraX follows the
 * window: attach creates, visibility resumes or pauses, and detach destroys. After attach it
 * slides in, asks for the camera permission, and fetches the camera provider off the main thread.
 * It then binds a preview and an ImageAnalysis whose frames go to an ML Kit scanner. The first
 * frame that yields codes unbinds the preview, turns the torch off and places a marker over each
 * code. Picking a marker, or a code found in a gallery picture, runs close, which slides the view
 * out, releases the camera, removes the view and hands the raw value to result.
 */
package com.ixlanor.module_codescanner

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_base.components.coroutine.launchInIO
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_codescanner.R
import com.ixlanor.module_codescanner.databinding.DrViewCodeScannerBinding
import com.ixlanor.module_codescanner.model.ScanType
import com.ixlanor.module_codescanner.ui.ScanningViewHandler
import com.ixlanor.module_log.d
import com.ixlanor.module_permission.askPermission
import com.ixlanor.module_permission.permissionsIsAllowed
import com.ixlanor.module_system.hardware.vibrateDin
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.navigationBarHeightFx
import com.ixlanor.module_ui.size.screenHeightFx
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.size.unspecifiedMeasuredHeight
import com.ixlanor.module_ui.size.margin.setMargins
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * scanType picks the barcode formats in setAnalysis, result receives the chosen raw value after
 * the view has closed, and galleryEnable decides whether the gallery button is added.
 */
class CodeScannerView constructor(
    context: Context, private val scanType: ScanType, val result: (String) -> Unit,
    private val galleryEnable: Boolean = true
) : FrameLayout(context), LifecycleOwner {
    /**
     * Fed only by this view's own window callbacks; bindToLifecycle(this, ...) ties the camera use
     * cases to these states.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = mLifecycleRegistry
    private var preview: Preview? = null
    /**
     * Assigned only when bindToLifecycle succeeds, which is why the flash listener checks
     * isInitialized before touching it.
     */
    private lateinit var camera: Camera
    private var imageAnalyzer: ImageAnalysis? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var toPictureView: TextView? = null
    private var scanner: BarcodeScanner? = null
    /**
     * Inflated without a parent and attached in init, so binding.parent is the container for the
     * overlay, markers and gallery button.
     */
    private val binding = DrViewCodeScannerBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE drives the registry to RESUMED and GONE steps back with ON_PAUSE; INVISIBLE is
        // ignored.
        when (visibility) {
            VISIBLE -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            GONE -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    /**
     * Runs only after the enter animation ends, so camera setup never overlaps the slide-in.
     */
    private fun setProcess() {
        initUi()
        requestPermission()
        setListener()
    }

    private fun initUi() {
        // Posted so the position and height are read after layout. With a 2400 px screen and a 100
        // px navigation bar, a view at top 0 with height 2400 gives 2400 >= 2300, so both buttons
        // are lifted by 100 px + 30dp.
        post {
            val locations = intArrayOf(0, 0)
            this.getLocationOnScreen(locations)
            if (locations[1] + height >= screenHeightFx - navigationBarHeightFx) {
                binding.flash.setMargins(bottom = navigationBarHeightFx + 30.dp2px())
                binding.close.setMargins(bottom = navigationBarHeightFx + 30.dp2px())
            }
        }
    }

    private fun setListener() {
        addTouchAnimation(this, binding.close, binding.flash)
        binding.close.setOnClickListener {
            vibrateDin(context)
            close()
        }
        //点击闪光灯
        binding.flash.setOnClickListener {
            // Taps before the permission is granted or before the camera is bound do nothing.
            // Otherwise the torch is toggled from its current state and the button background
            // shows the new state.
            if (permissionsIsAllowed(arrayOf(Manifest.permission.CAMERA)) && ::camera.isInitialized) {
                vibrateDin(context)
                if (camera.cameraInfo.torchState.value == TorchState.OFF) {
                    camera.cameraControl.enableTorch(true)
                    binding.flash.setBackgroundResource(R.drawable.dr_operation_bg_positive)
                } else {
                    camera.cameraControl.enableTorch(false)
                    binding.flash.setBackgroundResource(R.drawable.dr_operation_bg_negate)
                }
            }
        }
    }

    private fun requestPermission() {
        // Only the grant callback shows the flash and starts the camera; the other two callbacks
        // both close the view.
        askPermission(arrayOf(Manifest.permission.CAMERA), {
            binding.flash.visible(true)
            prepareCamera()
        }, { close() }, { close() })
    }

    private fun prepareCamera() {
        // ProcessCameraProvider.getInstance(...).get() blocks until the provider is ready, so it
        // runs on IO. The UI work is then switched to the main executor.
        launchInIO(lifecycleScope) {
            try {
                cameraProvider = ProcessCameraProvider.getInstance(context).get()
                withContext<Unit>(Dispatchers.Main) {
                    // The future has already completed at this point, so the listener runs on the
                    // main executor right away. The loading view is swapped for the scanning
                    // overlay and gallery button before the camera is bound.
                    ProcessCameraProvider.getInstance(context).addListener({
                        removeLoading()
                        addScanningView()
                        addToPictureView()
                        bindPreview(cameraProvider!!)
                    }, ContextCompat.getMainExecutor(context))
                }
            } catch (e: Exception) {
                // If the provider cannot be obtained, the view closes and reports an empty string
                // as the result (on the main thread: close animates).
                withContext(Dispatchers.Main) { close { result("") } }
            }
        }
    }

    //region 中间的扫描动画+提示文字
    private fun removeLoading() {
        binding.loading.removeSelfFromParent()
    }

    private fun addScanningView() = ScanningViewHandler.add(binding.parent)
    //endregion


    private fun bindPreview(
        cameraProvider: ProcessCameraProvider
    ) {
        d("ScanView 当前的高度1=$height, 宽度=$width")
        // Asks for a resolution near the screen size, taking the closest larger one first and
        // otherwise the closest smaller one.
        val resolutionSelector = ResolutionSelector.Builder().setResolutionStrategy(
            ResolutionStrategy(
                Size(
                    screenWidthFx, screenHeightFx
                ), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
            )
        ).build()

        preview = Preview.Builder().setResolutionSelector(resolutionSelector).build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
        // bindCameraUseCases must run before setAnalysis, which reaches the analyzer through
        // imageAnalyzer?. and would otherwise attach nothing. Both must run before
        // bindToLifecycle, which receives imageAnalyzer.
        bindCameraUseCases()
        setAnalysis()
        try {
            // If binding throws, the view closes and camera stays uninitialized.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
            setAutoFocus()
        } catch (e: Exception) {
            close()
        }
    }

    private fun setAutoFocus() {
        // The 1×1 factory takes normalized coordinates, so (.5, .5) is the frame centre. Autofocus
        // there is cancelled after 2 seconds.
        val factory: MeteringPointFactory = SurfaceOrientedMeteringPointFactory(1f, 1f)
        val point = factory.createPoint(.5f, .5f)
        val action: FocusMeteringAction = FocusMeteringAction.Builder(
            point, FocusMeteringAction.FLAG_AF
        ).setAutoCancelDuration(2, TimeUnit.SECONDS).build()

        camera.cameraControl.startFocusAndMetering(action)
    }

    private fun setAnalysis() {
        // ALL uses default options with no format filter, QRCODE limits detection to QR codes, and
        // every other ScanType limits it to Code 128.
        val options = when (scanType) {
            ScanType.ALL -> BarcodeScannerOptions.Builder().build()
            ScanType.QRCODE ->
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build()
            else -> BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_CODE_128)
                .build()
        }
        // Kept in a field so recognizePicture decodes gallery pictures with the same format filter
        // as the camera frames.
        val scanner = BarcodeScanning.getClient(options).also { this.scanner = it }
        imageAnalyzer?.setAnalyzer(Executors.newSingleThreadExecutor()) {
            // Frames without a media image are closed at once. An ImageProxy must be closed before
            // ImageAnalysis delivers the next frame.
            if (it.image != null) {
                codeRecognize(it, scanner)
            } else {
                it.close()
            }
        }
    }

    private fun bindCameraUseCases() {
        // KEEP_ONLY_LATEST drops frames that arrive while one is still being analyzed, so the
        // analyzer always works on the newest frame.
        imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(screenWidthFx, screenHeightFx))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
    }

    private fun codeRecognize(imageProxy: ImageProxy, scanner: BarcodeScanner) {
        val mediaImage = imageProxy.image
        // The caller has already checked image for null. The rotation is passed so ML Kit decodes
        // the frame upright.
        val image = InputImage.fromMediaImage(mediaImage!!, imageProxy.imageInfo.rotationDegrees)
        val task = scanner.process(image)
        task.addOnSuccessListener {
                // An empty result closes the proxy so analysis moves on to the next frame. A
                // non-empty list goes to handleResult with the proxy still open.
                if (it == null || it.isEmpty()) {
                    imageProxy.close()
                } else {
                    if (it.isNotEmpty()) handleResult(it, imageProxy)
                    else imageProxy.close()
                }
            }.addOnFailureListener {
                imageProxy.close()
                d("ScanView 扫码失败")
            }
    }

    private fun handleResult(
        barcodes: List<Barcode>, imageProxy: ImageProxy
    ) {
        // Only the preview is unbound; the analyzer stays bound until releaseResource. The frame's
        // width and height are passed on so the bounding boxes can be scaled to the view.
        cameraProvider?.unbind(preview)
        removeScanningView()
        binding.flash.visible(false)
        camera.cameraControl.enableTorch(false)
        // The chosen value does not go to result directly; it passes through close, so result runs
        // only after the slide-out and removal.
        addResultView(barcodes,
            imageProxy.width,
            imageProxy.height,
            binding,
            { vValue ->
                close { result(vValue) }
            })
    }

    private fun removeScanningView() = ScanningViewHandler.remove(binding.parent)

    private fun handlePermissionResult(
        result: MutableMap<String, Boolean>, ifGranted: () -> Unit
    ) {
        if (result.all({ it.value })) {
            ifGranted()
        } else {
            val p = ArrayList<String>()
            result.forEach { if (!it.value) p.add(it.key) }
        }
    }

    private lateinit var backPressEvent: OnBackPressedCallback
    private fun setBackPress() {
        // Registered with this view as the owner and enabled from the start, so Back closes the
        // view instead of leaving the activity.
        backPressEvent = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
                isEnabled = true
            }
        }
        (context as AppCompatActivity).onBackPressedDispatcher.addCallback(this, backPressEvent)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Steps the registry down in order. ON_DESTROY ends the CameraX binding tied to this
        // owner, and the explicit remove drops the back callback.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        backPressEvent.remove()
    }

    /**
     * 视图添加到窗体，会自动触发该方法
     *
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        setBackPress()
        // The view first slides up from one height below, then setProcess starts.
        startAnim(true) { setProcess() }
    }

    /**
     * 关闭弹窗
     */
    fun close(finish: () -> Unit = {}) {
        // Runs in a fixed order: slide out, release the camera, remove the view, then call finish.
        // By the time finish runs, the view is already gone.
        startAnim(false) {
            releaseResource()
            this.removeSelfFromParent()
            finish()
        }
    }

    private fun releaseResource() {
        // Clearing the analyzer stops frame callbacks, and unbindAll releases every use case,
        // including the analyzer left bound by handleResult.
        imageAnalyzer?.clearAnalyzer()
        cameraProvider?.unbindAll()
    }

    private fun addToPictureView() {
        // When disabled, toPictureView stays null and no gallery entry exists.
        if (!galleryEnable) return
        // Top end, styled as the flash button: a picture picked from the gallery is scanned instead of the camera.
        toPictureView = TextView(context).apply {
            setText(R.string.dr_code_scanner_gallery)
            setTextColor(ContextCompat.getColor(context, R.color.dr_white))
            setBackgroundResource(R.drawable.dr_operation_bg_negate)
            gravity = Gravity.CENTER
            setOnClickListener { pickPicture() }
        }
        // A 64dp square in the top-end corner of the container, inset by 30dp from the top and
        // 40dp from the end.
        binding.parent.addView(toPictureView, LayoutParams(64.dp2px(), 64.dp2px(), Gravity.TOP or Gravity.END).apply {
            topMargin = 30.dp2px()
            marginEnd = 40.dp2px()
        })
    }

    private fun pickPicture() {
        var launcher: ActivityResultLauncher<String>? = null
        // Registered at tap time under a fixed key, and the callback unregisters the launcher.
        // Each tap therefore registers afresh, and a cancelled pick (null uri) does nothing.
        launcher = (context as AppCompatActivity).activityResultRegistry.register(
            "dr_code_scanner_picture", ActivityResultContracts.GetContent()
        ) { uri ->
            launcher?.unregister()
            if (uri != null) recognizePicture(uri)
        }
        launcher.launch("image/*")
    }

    /** The first code found in the picture is the result; a picture without one leaves the camera scanning. */
    private fun recognizePicture(uri: Uri) {
        // An unreadable file returns silently and camera scanning carries on.
        val image = try {
            InputImage.fromFilePath(context, uri)
        } catch (e: IOException) {
            return
        }
        // scanner is null until setAnalysis has run, and then nothing happens. A code with a null
        // rawValue yields an empty string.
        scanner?.process(image)?.addOnSuccessListener { barcodes ->
            barcodes.firstOrNull()?.let { close { result(it.rawValue.orEmpty()) } }
        }
    }

    //region 一维码 二维码结果
    private fun addResultView(
        barcodes: List<Barcode>,
        imageWidth: Int,
        imageHeight: Int,
        binding: DrViewCodeScannerBinding,
        barcodeCallback: (String) -> Unit,
    ) {
        // 识别到的二维码 的尺寸
        val scaleFactorX: Float
        val scaleFactorY: Float
        // In portrait, the frame's width lies along the view's height. For a 1080×2340 parent and
        // a 1280×720 frame, scaleFactorY = 2340/1280 ≈ 1.83 and scaleFactorX = 1080/720 = 1.5.
        if (isPortraitMode(context)) {
            scaleFactorY = binding.parent.height.toFloat() / imageWidth
            scaleFactorX = binding.parent.width.toFloat() / imageHeight
        } else {
            scaleFactorY = binding.parent.height.toFloat() / imageHeight
            scaleFactorX = binding.parent.width.toFloat() / imageWidth
        }

        // With several codes, each one that has a bounding box gets a marker at its box centre,
        // and codes without a box are skipped. With a single code, its box is required.
        if (barcodes.size > 1) {
            barcodes.forEach { codde ->
                codde.boundingBox?.let {
                    val rect = translateRect(it, scaleFactorX, scaleFactorY)
                    val left = rect.left
                    val top = rect.top + (rect.bottom - rect.top) / 2
                    addMultiResultView(
                        context, codde, left + (rect.right - rect.left) / 2, top, barcodeCallback,
                        binding
                    )
                }
            }
        } else {
            // Reached with exactly one barcode, since handleResult is only called with a non-empty
            // list.
            val rect = translateRect(barcodes[0].boundingBox!!, scaleFactorX, scaleFactorY)
            addResultView(
                context, barcodes[0], rect.left + (rect.right - rect.left) / 2,
                rect.top + (rect.bottom - rect.top) / 2, barcodeCallback, binding
            )
        }
    }

    private fun addResultView(
        context: Context, it: Barcode, cx: Float, cy: Float,
        barcodeCallback: (String) -> Unit, binding: DrViewCodeScannerBinding
    ) {
        val resultView = ScanResultView(context, it.rawValue, barcodeCallback)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        d("vvvv=${resultView.unspecifiedMeasuredHeight}")
        // The marker is centred by subtracting half its unmeasured-constraint height on both axes.
        // For cx = 540 and a height of 80, marginStart is 500.
        layoutParams.topMargin = cy.toInt() - resultView.unspecifiedMeasuredHeight / 2
        layoutParams.marginStart = cx.toInt() - resultView.unspecifiedMeasuredHeight / 2
        resultView.layoutParams = layoutParams
        binding.parent.addView(resultView)
    }

    private fun addMultiResultView(
        context: Context, barcode: Barcode, cx: Float, cy: Float,
        barcodeCallback: (String) -> Unit, binding: DrViewCodeScannerBinding
    ) {
        // Unlike the single result, the raw value is not passed in; the click listener below
        // delivers it.
        val resultView = MultiScanResultView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        d("vvvv=${resultView.unspecifiedMeasuredHeight}")
        layoutParams.topMargin = cy.toInt() - resultView.unspecifiedMeasuredHeight / 2
        layoutParams.marginStart = cx.toInt() - resultView.unspecifiedMeasuredHeight / 2
        resultView.layoutParams = layoutParams
        binding.parent.addView(resultView)
        resultView.setOnClickListener {
            // A null rawValue is delivered as an empty string.
            barcodeCallback(barcode.rawValue.orEmpty())
        }
    }

    private fun isPortraitMode(context: Context): Boolean {
        val orientation = context.resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }


    /**
     * Scaling only, with no offset. Using the factors above, box (100, 200, 300, 400) maps to
     * about (150, 366, 450, 731), so its centre is about (300, 548).
     */
    private fun translateX(x: Float, scaleFactorX: Float) = x * scaleFactorX
    private fun translateY(y: Float, scaleFactorY: Float) = y * scaleFactorY
    private fun translateRect(
        rect: Rect, scaleFactorX: Float, scaleFactorY: Float
    ) = RectF(
        translateX(rect.left.toFloat(), scaleFactorX),
        translateY(rect.top.toFloat(), scaleFactorY),
        translateX(rect.right.toFloat(), scaleFactorX),
        translateY(rect.bottom.toFloat(), scaleFactorY)
    )
    //endregion

    fun startAnim(
        enter: Boolean, animFinish: () -> Unit = {}
    ) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, if (enter) 1f else 0f,
        Animation.RELATIVE_TO_SELF, if (enter) 0f else 1f
    ).let {
        // The slide distance is the view's own height: entering goes from 1 to 0 and leaving from
        // 0 to 1. fillAfter keeps the view off screen after the exit animation until it is
        // removed.
        it.fillAfter = true
        it.duration = 300
        it.interpolator = AccelerateDecelerateInterpolator()
        it.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            // animFinish runs only when the 300 ms animation ends, which is what orders setProcess
            // after the slide-in and the cleanup after the slide-out.
            override fun onAnimationEnd(p0: Animation?) = animFinish()
            override fun onAnimationRepeat(p0: Animation?) {}
        })
        this@CodeScannerView.startAnimation(it)
    }
}
