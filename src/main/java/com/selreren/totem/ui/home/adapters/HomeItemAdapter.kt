/*
 * Shows the home entry tiles and turns a tap into a fresh ordering session. Each tile gets a fixed
 * width worked out from the screen width and the item count. A tap resolves the tapped item from
 * the adapter's current list, and `toMenu` resets the guest counts on `OrderConstant`. `clearCart`
 * then sends a cart-clean request for the last used menu id, and navigation to the menu fragment
 * happens only in that request's callbacks.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.size.setExactWidth
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.ixlanor.module_venom.requester.netRequest
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.business.model.setting.HomeItemBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.AdapterHomeItemBinding
import com.selreren.totem.ui.home.diffs.HomeItemAdapterDiff

class HomeItemAdapter : MultiItemAdapter<HomeItemBean>(), View.OnClickListener {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolderX {
    // The base class inflates the holder; only the item view's width is changed here.
    val viewHolderX = super.onCreateViewHolder(parent, viewType)
    // For example, with a 1080 px screen, 2 items and 10 dp = 20 px, the width is (1080 - 1 * 20)
    // * 0.4 = 424 px; with 1 item the gap term is 0, giving 432 px.
    viewHolderX.itemView.setExactWidth(
      ((screenWidthFx - (itemCount - 1) * 10.getDp().toInt()) * 0.4f)
        .toInt()
    )
    return viewHolderX
  }

  override fun getItemDiffFile(): DiffUtil.ItemCallback<HomeItemBean> {
    return HomeItemAdapterDiff()
  }

  override fun handleItem(
    holder: ViewHolderX,
    position: Int,
    item: HomeItemBean,
    itemViewType: Int
  ) {
    // The cast holds because `bindLayoutIdWithItemType` returns `adapter_home_item` for every item
    // type.
    with(holder.binding as AdapterHomeItemBinding) {
      root.addTouchAnimation()
      this.item.text = item.name
      // The tan-street theme shows the icon in a separate image view, which may be absent from the
      // binding. Other themes put it above the text as a top compound drawable.
      if (isTanStreet()) {
        appCompatImageView1?.setImageResource(item.icon)
      } else {
        this.item.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
      }
      // The adapter itself is the listener, so `onClick` has to find the tapped item from the
      // view's holder position.
      root.setOnSoundClickListener(this@HomeItemAdapter)
    }
  }

  /**
   * Payload-only updates leave the tile as it was bound in `handleItem`.
   */
  override fun bindingConvertPayloadss(
    viewGroup: View,
    holder: ViewHolderX,
    position: Int,
    item: HomeItemBean,
    bundle: Bundle
  ) {
  }

  override fun onClick(v: View) {
    // A holder that is being removed or laid out reports `NO_POSITION`; such taps are dropped.
    recyclerView.findContainingViewHolder(v)?.absoluteAdapterPosition?.takeIf { it != RecyclerView.NO_POSITION }
      ?.let {
        val select =
          mDiffUtil.currentList[recyclerView.findContainingViewHolder(v)!!.absoluteAdapterPosition]
        // A non-takeout item means eat-in, so `isTakeout = false` becomes `isTanshi = true`.
        toMenu(!select.isTakeout)
      }
  }

  private fun toMenu(isTanshi: Boolean) {
    //进入菜单前  堂食默认为1
    OrderConstant.adultCount = if (isTanshi) 1 else 0
    // Children are reset to 0 on both paths.
    OrderConstant.childCount = 0
    // Navigation waits until the clean request finishes.
    clearCart {
      getCurrentFragment()?.navigate(
        R.id.totemMenuFragment,
        bundleOf("eatin" to isTanshi), FragmentAnimStyle.SCALE_IN_ANIM
      )
    }

  }

  private fun clearCart(clearSuccess: () -> Unit) {
    val body: MutableMap<String, Any?> = HashMap()
    body["menuId"] = OrderConstant.lastUsedMenuId
    loading()
    // Success and error both dismiss the loading and continue, so a failed cart clean still opens
    // the menu.
    netRequest(
      netFlow = Rc.getApiV1.handleDishes(apiV3 + "cart/totem/clean", body),
      responseOnSuccess = {
        dismissLoading()
        clearSuccess.invoke()
      },
      responseOnError = {
        dismissLoading()
        clearSuccess.invoke()
      },
      useProgress = false
    )
  }


  override fun bindLayoutIdWithItemType(itemType: Int): Int {
    return R.layout.adapter_home_item
  }
}
