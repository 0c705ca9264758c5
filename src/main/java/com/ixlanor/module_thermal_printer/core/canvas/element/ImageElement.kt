/*
 * Wraps one image, given as a Bitmap, a resource id or a Drawable, in a WrapHeightImageView that
 * fills the parent's width. The view is added in the constructor, so startAssembly has nothing
 * left to do.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A [LinearLayout] that contains a single [ImageView] that can be used to display an image.
 *
 */

class ImageElement : BaseElement {
    constructor(bitmap: Bitmap) {
        addImage(bitmap)
    }

    constructor(resourceId: Int) {
        addImage(resourceId)
    }

    constructor(drawable: Drawable) {
        addImage(drawable)
    }

    private fun addImage(image: Any) {
        val imageView = WrapHeightImageView(context)
        
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        when (image) {
            is Bitmap -> imageView.setImageBitmap(image)
            is Int -> imageView.setImageResource(image)
            is Drawable -> imageView.setImageDrawable(image)
        }

        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        addView(imageView, layoutParams)
    }

    /**
     * Empty because the image view is already added when the object is constructed.
     */
    override fun startAssembly() {
    }

    /**
     * A custom [ImageView] that wraps its height to the image's aspect ratio.
     *
     */
    class WrapHeightImageView(context: Context) :
        ImageView(context) {

        /**
         * Takes the width offered by the parent and derives the height from the drawable's aspect
         * ratio, so the image fills the paper width without distortion. For example, a 200×100
         * drawable measured at a width of 384 px becomes 384×192. Without a drawable, the default
         * ImageView measurement is used.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val d = drawable
            if (d != null) {
                val imageWidth = MeasureSpec.getSize(widthMeasureSpec)
                val imageHeight =
                    (imageWidth * (d.intrinsicHeight.toFloat() / d.intrinsicWidth.toFloat())).toInt()
                Log.d("pdf的宽度", "onMeasure drawable=$d,本来宽度=${d.intrinsicWidth},处理后宽度=$imageWidth")
                setMeasuredDimension(imageWidth, imageHeight)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

}
