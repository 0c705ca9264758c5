/*
 * Picks images with Matisse, or, when config.needCamera is set, captures one through Matisse's
 * capture contract. A single result is cropped square with UCrop when config.needCrop and maxNum
 * == 1; otherwise the Uris go straight to the callback that new_ stored in the companion. init
 * registers one launcher and launches it at once. Its callback either sets cropedImageUri and
 * starts cropping, or delivers the list and finishes. onActivityResult handles only the crop
 * result, and every path ends in finish with the exit animation.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import com.ixlanor.module_components.activity.HPBaseActivity
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrActivityPhotoPickerBinding
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2
import com.yalantis.ucrop.UCrop
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseCapture
import github.leavesczy.matisse.MatisseCaptureContract
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaStoreCaptureStrategy
import github.leavesczy.matisse.MediaType
import java.io.File

class PhotoPickerActivity : HPBaseActivity<DrActivityPhotoPickerBinding>() {
    private val CROP_REQUESTCODE = 199999
    private lateinit var config: Config
    companion object {
        private lateinit var resultCallback: ResourceResult2
        fun new_(
            activity: Activity,
            config: Config,
            resultCallback: ResourceResult2
        ) {
            val intent = Intent(activity, PhotoPickerActivity::class.java)
            intent.putExtra("config", config)
            // Set before startActivity, so the callback exists when a launcher or crop result
            // arrives; otherwise the lateinit read throws.
            this.resultCallback = resultCallback
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dr_activity_photo_picker
    }

    override fun init(savedInstanceState: Bundle?) {
        config = intent.getSerializableExtra("config") as Config
        if (config.needCamera) {
            // registerForActivityResult must be called before the activity reaches STARTED, so
            // this works only while init runs during creation.
            val launcher = registerForActivityResult(MatisseCaptureContract()) {
                // A null capture result means the user backed out, so the activity just finishes.
                if (it != null) {
                    val result = arrayListOf<Uri>()
                    result.add(it.uri)
                    // Cropping only applies when one image is allowed; for example, needCrop with
                    // maxNum 3 returns the images uncropped.
                    if (config.needCrop && config.maxNum==1) {
                        // Must be assigned before startCropActivity, which reads this lateinit
                        // field as the crop destination.
                        cropedImageUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
                        startCropActivity(result.first())
                    } else {
                        resultCallback.result(result)
                        finish()
                    }
                } else {
                    finish()
                }
            }
            launcher.launch(
                MatisseCapture(
                    //保存路径
                    MediaStoreCaptureStrategy()
                )
            )
        } else {
            val launcher = registerForActivityResult(MatisseContract()) {
                // A null or empty selection is treated as a cancel.
                if (it != null && it.isNotEmpty()) {
                    val result = arrayListOf<Uri>()
                    it.forEach { mediaResource ->
                        result.add(mediaResource.uri)
                    }
                    if (config.needCrop && config.maxNum==1) {
                        cropedImageUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
                        // With maxNum == 1, Matisse allows one pick, so first() is the whole
                        // selection.
                        startCropActivity(result.first())
                    } else {
                        resultCallback.result(result)
                        finish()
                    }
                } else {
                    finish()
                }
            }
            // Replaces the process-wide Coil ImageLoader with one built from an empty component
            // registry before the picker shows thumbnails.
            Coil.setImageLoader(
                ImageLoader.Builder(this).components(ComponentRegistry.Builder().build()).build()
            )
            // maxSelectable caps the selection at config.maxNum, and ImageOnly keeps videos out of
            // the picker.
            launcher.launch(
                Matisse(
                    maxSelectable = config.maxNum,
                    imageEngine = CoilImageEngine(),
                    mediaType = MediaType.ImageOnly
                )
            )
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_from_0_100_y_300_translate)
    }

    /**
     * Points to a fixed file in cacheDir, so each crop overwrites the last one.
     */
    private lateinit var cropedImageUri: Uri

    /**
     * Uses the same crop settings as CameraActivity: a 1:1 ratio capped at config.cropSize, JPEG
     * at quality 100, and hidden bottom controls.
     */
    fun startCropActivity(source: Uri) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        UCrop.of(source, cropedImageUri)
            .withAspectRatio(1F, 1F)
            .withMaxResultSize(config.cropSize.width, config.cropSize.height)
            .withOptions(options)
            .start(this, CROP_REQUESTCODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop, or one that returns no data, closes the picker without calling the
        // callback.
        if (requestCode == CROP_REQUESTCODE && (data == null || resultCode != Activity.RESULT_OK)) {
            finish()
            return
        }
        // Matisse results arrive through the launchers, so only CROP_REQUESTCODE is handled here;
        // other request codes are ignored.
        if (data!=null) {
            when (requestCode) {
                CROP_REQUESTCODE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val resultUri = UCrop.getOutput(data)
                        resultCallback.result(arrayListOf(resultUri!!))
                        finish()
                    }
                }
            }
        }
    }
}
