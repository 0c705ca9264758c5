// STAND-IN for uCrop (com.yalantis:ucrop): the builds served here (up to 2.2.0) are made on the old support library
// and can't load beside AndroidX. Only the members the valvomex picker screens call: the request goes to
// UCropActivity as extras, and the result carries the destination uri.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(source: Uri, destination: Uri) {
    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    class Options {
        internal val bundle = Bundle()
        /**
         * The flag goes under the plain key "hideBottomControls", which the UCropActivity here
         * never reads, so it changes nothing; uCrop uses the key
         * com.yalantis.ucrop.HideBottomControls, and its crop screen then hides the bottom
         * controls.
         */
        fun setHideBottomControls(hide: Boolean) = bundle.putBoolean("hideBottomControls", hide)
        fun setCompressionFormat(format: Bitmap.CompressFormat) = bundle.putString(EXTRA_FORMAT, format.name)
        fun setCompressionQuality(quality: Int) = bundle.putInt(EXTRA_QUALITY, quality)
    }

    fun withAspectRatio(x: Float, y: Float) = apply {
        extras.putFloat(EXTRA_ASPECT_X, x)
        extras.putFloat(EXTRA_ASPECT_Y, y)
    }

    fun withMaxResultSize(width: Int, height: Int) = apply {
        extras.putInt(EXTRA_MAX_WIDTH, width)
        extras.putInt(EXTRA_MAX_HEIGHT, height)
    }

    fun withOptions(options: Options) = apply { extras.putAll(options.bundle) }

    fun start(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, UCropActivity::class.java).putExtras(extras), requestCode)

    companion object {
        internal const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX"
        internal const val EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY"
        internal const val EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX"
        internal const val EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY"
        internal const val EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName"
        internal const val EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
