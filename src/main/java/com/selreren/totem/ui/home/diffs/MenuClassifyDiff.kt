/*
 * Drives DiffUtil for the menu category list. Categories pair by id, and their content is name,
 * remainCount, isSelect and minCount. getChangePayload puts one key in a Bundle for each of those
 * four fields that changed.
 */
package com.selreren.totem.ui.home.diffs

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.ixlanor.module_improve.data.putString
import com.selreren.base.model.menu.MenuCategoryBean

class MenuClassifyDiff :DiffUtil.ItemCallback<MenuCategoryBean>(){
    override fun areItemsTheSame(oldItem: MenuCategoryBean, newItem: MenuCategoryBean): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MenuCategoryBean, newItem: MenuCategoryBean): Boolean {
        if (oldItem.name != newItem.name) return false
        if (oldItem.remainCount != newItem.remainCount) return false
        if (oldItem.isSelect != newItem.isSelect) return false
        if (oldItem.minCount != newItem.minCount) return false
        return true
    }

    /**
     * Checks every field rather than stopping at the first difference, so a category whose
     * isSelect and remainCount both change yields CHANGE_SELECT and CHANGE_REMAIN_COUNT; a
     * minCount change is reported as CHANGE_MUST_TAG.
     */
    override fun getChangePayload(oldItem: MenuCategoryBean, newItem: MenuCategoryBean): Any {
        val bundle = Bundle()
        if (oldItem.name != newItem.name){
            bundle.putString(CHANGE_DISHTYPE_NAME)
        }
        if (oldItem.remainCount != newItem.remainCount){
            bundle.putString(CHANGE_REMAIN_COUNT)
        }
        if (oldItem.isSelect != newItem.isSelect){
            bundle.putString(CHANGE_SELECT)
        }
        if (oldItem.minCount != newItem.minCount){
            bundle.putString(CHANGE_MUST_TAG)
        }
        return bundle

    }

    companion object{
        const val CHANGE_DISHTYPE_NAME = "CHANGE_DISHTYPE_NAME"
        const val CHANGE_REMAIN_COUNT = "CHANGE_REMAIN_COUNT"
        const val CHANGE_SELECT = "CHANGE_SELECT"
        const val CHANGE_MUST_TAG = "CHANGE_MUST_TAG"
    }
}
