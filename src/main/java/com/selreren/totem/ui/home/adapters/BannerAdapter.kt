package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.business.model.banner.BannerBean
import com.selreren.totem.databinding.AdapterBannerItemBinding

/**
 * Makes a banner list loop endlessly. When there are two or more items, it reports a huge item
 * count and maps each position back onto the real list with a modulo. Each row loads its image URL
 * with Coil and rounds its corners.
 */
class BannerAdapter : MultiItemAdapter<BannerBean>() {
    override fun bindLayoutIdWithItemType(itemType: Int) = R.layout.adapter_banner_item

    override fun getItemDiffFile(): DiffUtil.ItemCallback<BannerBean> {
        return NoItemDiff()
    }

    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: BannerBean,
        bundle: Bundle
    ) {
    }

    /**存在数据*/
    private var realSize = 0

    /**
     * realSize is set before super.swap, so any count read during the swap already matches the new
     * list.
     */
    override fun swap(newList: List<BannerBean>) {
        realSize = newList.size
        super.swap(newList)
    }

    override fun getItemCount(): Int {
        // With zero or one item the real size is returned and nothing repeats. Otherwise
        // Int.MAX_VALUE lets the list scroll almost without end.
        return if (realSize <= 1) {
            realSize
        } else {
            Int.MAX_VALUE
        }
    }

    override fun getItem(position: Int): BannerBean {
        // Wraps a virtual position onto the real list. For example, with 3 items, position 7 maps
        // to 7 % 3 = 1, the second banner.
        return super.getItem(position % realSize)
    }

    override fun handleItem(holder: ViewHolderX, position: Int, item: BannerBean, itemViewType: Int) {
        val binding = holder.binding as AdapterBannerItemBinding

        val view: ImageView = binding.image
        val loader: ImageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context).data(item.url).target(view)
        builder.error(0)
        builder.placeholder(0)
        // The 16dp radius is converted to pixels before it is handed to Coil.
        builder.transformations(RoundedCornersTransformation(16f.dp.toFloat()))
        loader.enqueue(builder.build())
    }
}
