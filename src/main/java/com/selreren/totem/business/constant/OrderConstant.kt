/*
 * Keeps the guest counts in memory, starting at 0. The last used menu id goes to SavePool and
 * reads back as an empty string until it is set.
 */
package com.selreren.totem.business.constant

import com.ixlanor.storage.SavePool

object OrderConstant {
    var adultCount: Int = 0
    var childCount: Int = 0


    private const val LAST_USED_MENU_ID="LAST_USED_MENU_ID"
    var lastUsedMenuId:String
        get() = SavePool.get(LAST_USED_MENU_ID,"")
        set(value) {
            SavePool.put(LAST_USED_MENU_ID,value)
        }
}
