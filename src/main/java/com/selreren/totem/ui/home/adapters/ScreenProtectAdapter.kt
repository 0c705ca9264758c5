/*
 * Shows screen-protect items in a RecyclerView, each as either an image row or a video row.
 * bindLayoutIdWithItemType picks the layout from the item type. handleItem then casts the holder's
 * binding to the matching binding class before filling it. Both fills run in a coroutine on the
 * holder's lifecycleScope, so the loading work is cancelled when that holder's lifecycle is
 * destroyed.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.selreren.base.constant.baseUrl
import com.selreren.base.image.ImageManager
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.business.model.setting.ScreenProtectBean
import com.selreren.totem.databinding.AdapterScreenProtectItemImageBinding
import com.selreren.totem.databinding.AdapterScreenProtectItemVideoBinding
import kotlinx.coroutines.launch

class ScreenProtectAdapter : MultiItemAdapter<ScreenProtectBean>() {
    override fun getItemDiffFile(): DiffUtil.ItemCallback<ScreenProtectBean> {
        return NoItemDiff()
    }

    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: ScreenProtectBean,
        bundle: Bundle
    ) {
        bundle.keySet().forEach {
            when (it) {

            }
        }
    }

    override fun handleItem(
        holder: ViewHolderX,
        position: Int,
        item: ScreenProtectBean,
        itemViewType: Int
    ) {
        // This dispatches on holder.itemViewType rather than the itemViewType argument. The
        // binding cast holds only because this branch and bindLayoutIdWithItemType both send
        // TYPE_IMAGE to the image layout and every other type to the video layout, so a new type
        // must be added to both together.
        when (holder.itemViewType) {
            TYPE_IMAGE -> handleImage(
                holder,
                item,
                holder.binding as AdapterScreenProtectItemImageBinding
            )

            else -> handleVideo(
                holder,
                item,
                holder.binding as AdapterScreenProtectItemVideoBinding
            )
        }
    }

    private fun handleVideo(
        holder: ViewHolderX,
        item: ScreenProtectBean,
        binding: AdapterScreenProtectItemVideoBinding
    ) {
        holder.lifecycleScope.launch {
            // The stored url is prefixed with baseUrl before it reaches the video view, so a url
            // of /a.mp4 becomes baseUrl followed by /a.mp4.
            binding.video.setData("$baseUrl${item.url}")
        }
    }

    private fun handleImage(
        holder: ViewHolderX,
        item: ScreenProtectBean,
        binding: AdapterScreenProtectItemImageBinding
    ) {
        holder.lifecycleScope.launch {
            val image: ImageView = binding.image
            // ImageManager.getBitmap receives item.url as stored, with no baseUrl prefix. Its
            // result becomes the data of the Coil request.
            val imageBitmap = ImageManager.getBitmap(item.url)
            // Coil's singleton loader runs the request asynchronously and draws the result into
            // the ImageView.
            SingletonImageLoader.get(image.context).enqueue(
                ImageRequest.Builder(image.context)
                    .data(imageBitmap)
                    .target(image)
                    .build()
            )
        }
    }


    companion object {
        /**
         * Any other type value, including TYPE_VIDEO, falls to the video branch in both handleItem
         * and bindLayoutIdWithItemType.
         */
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }

    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        return when (itemType) {
            TYPE_IMAGE -> R.layout.adapter_screen_protect_item_image
            else -> R.layout.adapter_screen_protect_item_video
        }
    }
}
