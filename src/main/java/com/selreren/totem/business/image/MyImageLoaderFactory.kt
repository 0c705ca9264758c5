/*
 * Builds a Coil image loader with memory and disk caching turned off and hardware bitmaps
 * disallowed. It shows one placeholder drawable both while an image loads and when loading fails.
 */
package com.selreren.totem.business.image

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import coil3.ImageLoader
import coil3.asImage
import coil3.request.CachePolicy
import coil3.request.allowHardware

import com.selreren.totem.R

class MyImageLoaderFactory(val context: Context) {

     /**
      * Each call returns a new loader, and the !! throws if the placeholder drawable resolves to
      * null.
      */
     fun newImageLoader(): ImageLoader {
        return ImageLoader(context).newBuilder()
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .allowHardware(false)
            .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)!!.asImage())
            .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)!!.asImage())
            .build()
    }

}
