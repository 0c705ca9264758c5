/*
 * Builds a wrap-content popup that lists the dish's ingredient names in one text view. The init
 * block inflates the binding and sets it as the content view before initUi runs, because initUi
 * writes to binding.back.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.selreren.totem.R
import com.selreren.totem.business.model.dish.DishDetailPageBean
import com.selreren.totem.databinding.ViewDishDetailIngredientTipBinding

class DishDetailIngredientTipView(
    val context: Context,
    val anchorView: View,
    val item: DishDetailPageBean
) : PopupWindow(context) {
    lateinit var binding: ViewDishDetailIngredientTipBinding

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        setOutsideTouchable(true)
        preAsyncInflateView()
        initUi()
    }

    private fun initUi() {
        val stringBuilder = StringBuilder()

        item.dish.ingredients?.forEach {
            stringBuilder.append(it.name).append(",")
        }

        item.dish.ingredients?.let {
            if (it.isNotEmpty()) {
                // Each name is followed by a comma, so the last character is cut: names Salt and
                // Pepper give Salt,Pepper. Null or empty ingredients leave the text as the layout
                // set it.
                binding.back.text =
                    stringBuilder.toString().substring(0, stringBuilder.length - 1)
            }
        }
    }

    private fun preAsyncInflateView() {
        // Inflated with no parent and not attached, because the popup itself hosts the root as its
        // content view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_dish_detail_ingredient_tip,
            null,
            false
        )
        contentView = binding.root
    }
}
