/*
 * Stores the shop id in SavePool; each read goes to storage and returns an empty string until an
 * id is saved.
 */
package com.selreren.totem.business.constant

import com.ixlanor.storage.SavePool

object ShopConstant {
    private const val SHOP_ID="SHOP_ID"
    var shopId:String
        get() = SavePool.get(SHOP_ID,"")
        set(value) {
            SavePool.put(SHOP_ID,value)
        }
}
