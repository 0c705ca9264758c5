/*
 * Lists the selectable app languages and highlights the one stored in
 * `SystemConstant.settingLanguage` with the theme colour. Tapping a different language writes it
 * to that setting, applies it through `changeLanguageInApp`, and then runs the `success` callback
 * passed in by the owner. Tapping the language already selected does nothing.
 */
package com.selreren.totem.ui.home.adapters

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.valvomex.developmentReady.extend.system.changeLanguageInApp
import com.selreren.base.business.language.LanguageBean
import com.selreren.base.constant.SystemConstant
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.widgets.base_diff.NoItemDiff
import com.selreren.totem.R
import com.selreren.totem.databinding.AdapterLanguageItemBinding

class LanguageAdapter(val success: () -> Unit) : MultiItemAdapter<LanguageBean>(),
  View.OnClickListener {

  override fun getItemDiffFile(): DiffUtil.ItemCallback<LanguageBean> {
    return NoItemDiff()
  }

  override fun handleItem(
    holder: ViewHolderX,
    position: Int,
    item: LanguageBean,
    itemViewType: Int
  ) {
    handleNormalItem(holder, position, item, holder.binding as AdapterLanguageItemBinding)
  }

  override fun bindLayoutIdWithItemType(itemType: Int): Int {
    return R.layout.adapter_language_item
  }

  private fun handleNormalItem(
    holder: ViewHolderX,
    position: Int,
    item: LanguageBean,
    binding: AdapterLanguageItemBinding
  ) {
    with(binding) {
      language.setOnSoundClickListener(this@LanguageAdapter)
      language.addTouchAnimation()
      language.text = item.language.lanName
      language.setCompoundDrawablesRelativeWithIntrinsicBounds(item.language.flagResId, 0, 0, 0)
      // The comparison is against the global setting rather than per-item state, so the highlight
      // follows whatever language is current when the row is bound.
      if (item.language == SystemConstant.settingLanguage) {
        language.setTextColor(getColor(R.color.themeColor))
      } else {
        language.setTextColor(getColor(R.color.blackTextColor))
      }
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.language -> {
        // Taps on rows with no valid adapter position are ignored.
        val selectPosition = recyclerView.findContainingViewHolder(v)?.absoluteAdapterPosition
        selectPosition?.takeIf { it != RecyclerView.NO_POSITION }?.let {
          val select =
            mDiffUtil.currentList[recyclerView.findContainingViewHolder(v)!!.absoluteAdapterPosition]
          // Re-tapping the current language skips both the reload and the callback.
          if (select.language != SystemConstant.settingLanguage) {
            // The setting is stored before `changeLanguageInApp`, then `success` runs last, so the
            // owner is notified only after the language has been applied.
            SystemConstant.settingLanguage = select.language
            context.changeLanguageInApp()
            success.invoke()
          }

        }
      }
    }
  }
}
