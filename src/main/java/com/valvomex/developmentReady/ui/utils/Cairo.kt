package com.valvomex.developmentReady.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads a picture from a url as a Drawable (through Coil), sized width x height px. When the url
 * gives nothing the default resource is delivered instead. The callback runs on the main thread.
 */
class Cairo private constructor(private val context: Context) {

    companion object {
        fun create(context: Context) = Cairo(context)
    }

    fun getDrawableFromUrl(
        scope: CoroutineScope,
        url: String?,
        @DrawableRes defaultResId: Int,
        width: Int,
        height: Int,
        callback: (Drawable) -> Unit
    ) {
        scope.launch(Dispatchers.Main) {
            val drawable = if (url.isNullOrEmpty()) null else context.imageLoader.execute(
                ImageRequest.Builder(context).data(url).size(width, height).build()
            ).drawable
            (drawable ?: ContextCompat.getDrawable(context, defaultResId))?.let(callback)
        }
    }
}
