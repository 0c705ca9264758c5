/*
 * Lazily creates one shared OkHttpClient and one BitmapFactory.Options that decodes without alpha.
 */
package com.selreren.base.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.OkHttpClient

val getOkhttpClient : OkHttpClient by lazy {
    OkHttpClient()
}

val getConfig : BitmapFactory.Options by lazy {
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.RGB_565
    options
}
