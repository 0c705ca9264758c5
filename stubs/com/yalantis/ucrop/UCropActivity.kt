// STAND-IN for uCrop's crop screen (see UCrop.kt). It shows no crop frame: it takes the largest centred area of the
// asked aspect ratio, scales it down to the maximum size, writes it to the destination in the asked format and
// answers RESULT_OK with the destination (RESULT_CANCELED when the source can't be read).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UCropActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        val image = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
        if (image == null) {
            setResult(Activity.RESULT_CANCELED)
            return finish()
        }
        val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0f)
        val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0f)
        var width = image.width
        var height = image.height
        if (x > 0 && y > 0) {
            if (width * y > height * x) width = (height * x / y).toInt() else height = (width * y / x).toInt()
        }
        var cropped = Bitmap.createBitmap(image, (image.width - width) / 2, (image.height - height) / 2, width, height)
        val maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0)
        if (maxWidth in 1 until width || maxHeight in 1 until height) {
            val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            cropped = Bitmap.createScaledBitmap(cropped, (width * scale).toInt(), (height * scale).toInt(), true)
        }
        val format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(UCrop.EXTRA_FORMAT) ?: "JPEG")
        contentResolver.openOutputStream(destination)!!.use {
            cropped.compress(format, intent.getIntExtra(UCrop.EXTRA_QUALITY, 90), it)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        finish()
    }
}
