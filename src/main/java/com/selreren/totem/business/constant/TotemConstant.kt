/*
 * App-wide state held in memory only and lost on restart. payTimeoutMills is 300000 ms (5 min),
 * and the order, shop and setting objects start as null. selectedAllergenicId is one shared,
 * mutable set.
 */
package com.selreren.totem.business.constant

import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.business.model.setting.TotemSettingBean
import java.util.HashSet

object TotemConstant {
    val payTimeoutMills= 5*60*1000L
    var orderDetail: TotemOrderDetailBean? =null
    var shopInfo: ShopInfoBean? =null
    var orderSetting: TotemSettingBean? =null

    var submitTime=0L

    var menuName=""

    val selectedAllergenicId=HashSet<String>()
}
