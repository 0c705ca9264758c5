/*
 * Shows menu categories with a name, optional image, remaining-count badge, required-selection tag
 * and selected state. `handleItem` does a full bind through the five `set*` helpers.
 * `bindingConvertPayloadss` redraws only the parts named by the keys in the payload bundle. A tap
 * on an unselected category sets `isSelect` on every item in the current list so that only that
 * one is true. It then reports the category and its position through `click`, and finally notifies
 * all rows with a `CHANGE_SELECT` payload, which routes back into `setSelect`.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.selreren.base.constant.baseUrl
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.AdapterMenuClassifyItemBinding
import com.selreren.totem.ui.home.diffs.MenuClassifyDiff

class MenuClassifyAdapter(
  val click: (MenuCategoryBean, Int) -> Unit
) : MultiItemAdapter<MenuCategoryBean>(), View.OnClickListener {

  override fun bindingConvertPayloadss(
    viewGroup: View,
    holder: ViewHolderX,
    position: Int,
    item: MenuCategoryBean,
    bundle: Bundle
  ) {
    // A bundle can carry several keys, and each one triggers its own partial update; keys not
    // listed here are ignored.
    for (key in bundle.keySet()) {
      when (key) {
        "CHANGE_SELECT" -> {
          setSelect(holder.binding as AdapterMenuClassifyItemBinding, item)
        }
        "CHANGE_REMAIN_COUNT" -> {
          setRemainCount(holder.binding as AdapterMenuClassifyItemBinding, item)
        }
        "CHANGE_DISHTYPE_NAME" -> {
          setDishTypeName(holder.binding as AdapterMenuClassifyItemBinding, item)
        }
        "CHANGE_MUST_TAG" -> {
          setMustSelTag(holder.binding as AdapterMenuClassifyItemBinding, item)
        }
      }
    }
  }

  private fun setRemainCount(binding: AdapterMenuClassifyItemBinding, item: MenuCategoryBean) {
    // A null count hides the badge entirely rather than showing zero.
    if (item.remainCount == null) {
      binding.remainCountInClassify.visible(false)
    } else {
      binding.remainCountInClassify.visible(true)
      // Counts above 99 are capped for display: 150 shows "99+", 42 shows "42", and 99 still shows
      // "99".
      binding.remainCountInClassify.text =
        if (item.remainCount!!.toInt() > 99)
          "99+"
        else item.remainCount.toString()
    }
  }

  private fun setSelect(binding: AdapterMenuClassifyItemBinding, item: MenuCategoryBean) {

    // The two themes show selection differently: tan-street changes only the text colour and font,
    // while other themes also swap the background drawable.
    if (isTanStreet()) {
      if (item.isSelect) {
        // The selected colour is resolved through the current activity on the stack, unlike the
        // unselected branch, which uses `getColor`.
        binding.name.setTextColor(
          ActivityStackManager.get().currentActivity().getColor(R.color.themeColor)
        )
        binding.name.typeface = ResourcesCompat.getFont(context, R.font.avenirnextcyr_bold)
      } else {
        binding.name.setTextColor(getColor(R.color.blackTextColor))
        binding.name.typeface = ResourcesCompat.getFont(context, R.font.avenirnextcyr_medium)
      }
    } else {
      if (item.isSelect) {
        binding.nameInClassify.setBackgroundResource(R.drawable.menu_classify_checked_true)
        binding.name.setTextColor(getColor(com.ixlanor.module_venom.R.color.dr_white))

        binding.name.typeface =
          ResourcesCompat.getFont(context, com.selreren.base.R.font.harmonyos_sans_bold)

      } else {
        binding.nameInClassify.setBackgroundResource(R.drawable.menu_classify_checked_false)
        binding.name.setTextColor(getColor(R.color.blackTextColor))

        binding.name.typeface =
          ResourcesCompat.getFont(context, com.selreren.base.R.font.harmonyos_sans_regular)
      }
    }

  }

  override fun getItemDiffFile(): DiffUtil.ItemCallback<MenuCategoryBean> {
    return MenuClassifyDiff()
  }

  override fun handleItem(
    holder: ViewHolderX,
    position: Int,
    item: MenuCategoryBean,
    itemViewType: Int
  ) {
    // The cast relies on `bindLayoutIdWithItemType` returning the same layout for every type.
    val binding = holder.binding as AdapterMenuClassifyItemBinding
    with(binding) {
      // Only the name container is clickable, which is why `onClick` matches
      // `R.id.nameInClassify`.
      nameInClassify.setOnSoundClickListener(this@MenuClassifyAdapter)
      setDishTypeName(binding, item)
      setRemainCount(binding, item)
      setSelect(binding, item)
      setMustSelTag(binding, item)
      setImages(binding, item)
    }
  }

  override fun bindLayoutIdWithItemType(itemType: Int): Int {
    return R.layout.adapter_menu_classify_item
  }

  private fun setImages(binding: AdapterMenuClassifyItemBinding, item: MenuCategoryBean) {
    // Layouts without an `image` view skip loading altogether.
    binding.image?.let { image ->
      val view: ImageView = image
      // `item.icon` is treated as a path relative to `baseUrl`.
      val url = baseUrl + item.icon
      val loader = Coil.imageLoader(view.context)
      val builder = ImageRequest.Builder(view.context).data(url).target(view)
      // same drawable shown while loading and on failure
      builder.error(com.selreren.base.R.drawable.default_dish)
      builder.placeholder(com.selreren.base.R.drawable.default_dish)
      loader.enqueue(builder.build())
    }
  }

  private fun setMustSelTag(binding: AdapterMenuClassifyItemBinding, item: MenuCategoryBean) {
    // The tag is shown whenever a minimum selection count exists, whatever its value.
    binding.mustTag.visible(item.atLeastNeedSelectCount != null)
  }

  private fun setDishTypeName(binding: AdapterMenuClassifyItemBinding, item: MenuCategoryBean) {
    binding.name.text = item.name
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.nameInClassify -> {
        val selectPosition = recyclerView.findContainingViewHolder(v)?.absoluteAdapterPosition
        selectPosition?.takeIf { it != RecyclerView.NO_POSITION }?.let {
          val select =
            mDiffUtil.currentList[recyclerView.findContainingViewHolder(v)!!.absoluteAdapterPosition]
          // Tapping the category that is already selected does nothing, so `click` fires only on a
          // change.
          if (!select.isSelect) {
            // Items are mutated in place by id, so exactly one item, or several sharing that id,
            // ends up selected. No new list is submitted.
            mDiffUtil.currentList.forEach { it.isSelect = it.id == select.id }
            click(select, recyclerView.findContainingViewHolder(v)!!.absoluteAdapterPosition)
            // Because no new list is submitted, this payload notify is what redraws every row's
            // selected state.
            notifyAllItem(bundleOf("CHANGE_SELECT" to "CHANGE_SELECT"))
          }
        }
      }
    }
  }
}
