/*
 * Takes one photo with the device camera app, optionally crops it to a square, and hands the
 * resulting Uri list to the callback that new_ stored in the companion. new_ saves the callback
 * and starts the activity with a serialized Config. init reads that Config and asks for
 * permissions, and on grant openCamera creates tempPhotoFile and launches the capture intent.
 * onActivityResult then either starts a UCrop session or delivers the file Uri, and the crop
 * result comes back through the same method. Every path ends in finish, which plays the slide-out
 * animation.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.module.Camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_permission.askPermission
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrActivityCameraBinding
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.utils.FileUtils
import com.yalantis.ucrop.UCrop
import java.io.File

class CameraActivity : HPBaseActivity<DrActivityCameraBinding>() {
    /**
     * Request code for the capture intent; onActivityResult matches it to tell a camera result
     * from a crop result.
     */
    private val REQUEST_CAMERA = 5
    /**
     * Request code passed to UCrop.start and matched again in onActivityResult.
     */
    private val CROP_REQUESTCODE = 199999
    /**
     * Assigned only in openCamera, and only when some app can handle the capture intent, so a
     * REQUEST_CAMERA result implies it is initialized.
     */
    private lateinit var tempPhotoFile: File

    private lateinit var config: Config

    companion object {
        /**
         * The callback lives in the companion, not in the Intent, so new_ must run before this
         * activity is created or every later read of this lateinit throws.
         */
        private lateinit var resultCallback: ResourceResult2
        /**
         * Stores the callback before startActivity, so it is already set when init and
         * onActivityResult run; the Config travels as an extra and is read back with
         * getSerializableExtra.
         */
        fun new_(
            activity: Activity,
            config: Config,
            resultCallback: ResourceResult2
        ) {
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra("config", config)
            Companion.resultCallback = resultCallback
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dr_activity_camera
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CROP_REQUESTCODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The Uri read here is the cropedImageUri given to startCropActivity, returned
                    // as a one-item list.
                    val resultUri = UCrop.getOutput(data!!)
                    resultCallback.result(arrayListOf(resultUri!!))
                    finish()
                } else {
                    finish()
                }
            }
            REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (config.needCrop) {
                        // The file name is fixed, so each crop overwrites the previous
                        // cropImage.jpeg in cacheDir.
                        val cropedImageUri =
                            Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
                        // The camera wrote through the FileProvider Uri, but UCrop runs inside
                        // this app, so a plain file Uri of the same file is enough as the crop
                        // source.
                        val fileUri = Uri.fromFile(File(tempPhotoFile.path))
                        startCropActivity(fileUri, cropedImageUri)
                        // Returning here keeps the activity open until the CROP_REQUESTCODE result
                        // arrives.
                        return
                    }
                    val fileUri =
                        arrayOf(Uri.fromFile(File(tempPhotoFile.path)))
                    resultCallback.result(arrayListOf(*fileUri))
                    finish()
                } else {
                    // On cancel, removes the empty placeholder file that openCamera created before
                    // launching the camera.
                    if (tempPhotoFile.exists()) {
                        tempPhotoFile.delete()
                    }
                    finish()
                }
                return
            }
            else -> finish()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        intent.getSerializableExtra("config") ?: toast("config is null")
        // Config must be set before checkPermissions, because openCamera and onActivityResult both
        // read it.
        config = intent.getSerializableExtra("config") as Config
        checkPermissions()
    }

    private fun checkPermissions() {
        var permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        // On API 30 and above only CAMERA is requested; older versions also ask for
        // WRITE_EXTERNAL_STORAGE.
        if(Build.VERSION.SDK_INT >= 30) {
            permissions = arrayOf(
                Manifest.permission.CAMERA
            )
        }
        // openCamera runs on grant; both of the other callbacks close the activity.
        askPermission(permissions, this::openCamera, this::finish, this::finish)
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no installed app handles ACTION_IMAGE_CAPTURE, so only a toast is
        // shown.
        val name = intent.resolveActivity(packageManager)
        if (name != null) {
            // The millisecond timestamp gives each capture its own file, for example
            // 1700000000123.jpg.
            tempPhotoFile =
                File("${FileUtils.createRootPath(this)}/${System.currentTimeMillis()}.jpg")
            FileUtils.createFile(tempPhotoFile)
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // this authority is declared and its paths cover tempPhotoFile.
            val authority = "${FileUtils.getApplicationId(this)}.image_provider"
            val uri = FileProvider.getUriForFile(this, authority, tempPhotoFile)
            // Every camera app that can handle the intent needs access to the output uri
            val resInfoList =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(
                    packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // With EXTRA_OUTPUT set, the camera writes the full image to this Uri, which is why
            // the result handler reads tempPhotoFile rather than the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intent, REQUEST_CAMERA)
        } else {
            toast(getString(R.string.dr_open_camera_failure))
        }
    }

    /**
     * Crops to a 1:1 ratio capped at config.cropSize; with the kits' default of SizeP(200, 200),
     * the output is at most 200×200, saved as JPEG at quality 100.
     */
    fun startCropActivity(source: Uri, cropedImageUri: Uri) {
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

    /**
     * Every exit path ends up here, so each close plays the slide-down exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_from_0_100_y_300_translate)
    }
}
