/*
 * Asks the server whether a newer client exists and returns the update description, or null. A
 * successful answer is used only when it is upgradable and has at least one item; its first item's
 * url is then made absolute and its description cleared. In every other case the result comes from
 * the second source in initialUpdate. Whichever non-null bean results is also stored in
 * UpdateConstant before it is returned. Without a forever token no request is sent, and any
 * exception ends in null.
 */
package com.selreren.totem.module.update.business

import com.ixlanor.module_venom.model.NetGoResultWraaperBean
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.selreren.base.constant.AccountTypeConst
import com.selreren.base.constant.UpdateConstant
import com.selreren.base.constant.getBaseUrl
import com.selreren.base.model.update.UpdateBean
import com.selreren.base.ui.update.shiply.ShiplyUpdateInitial
import com.selreren.totem.business.constant.ShopConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3

object LocalUpdateRequest {

    suspend fun getNewVersionInfo(): UpdateBean? {
        return try {
            // With no forever token the check stops here, and neither source is asked.
            if (TotemSettingConst.foreverToken.isEmpty()) return null

            val requestCall = Rc.getApiV1.checkUpdate(
                getApiV3() + "upgrade/client/check"
            )
            val bean = netRequestCoroutine(requestCall, false) as NetGoResultWraaperBean
            val currentCheckUpdateInfo: UpdateBean? = if (bean.success()) {
                val currentCheckUpdateInfo = bean.data() as UpdateBean
                val items = currentCheckUpdateInfo.items
                // A missing list, an empty list and a not-upgradable answer all go to the same
                // fallback.
                if (items.isNullOrEmpty() || !currentCheckUpdateInfo.isUpgradable) {
                    initialUpdate()
                } else {
                    currentCheckUpdateInfo.description = null
                    // The server sends a relative path, so the base url is put in front of it and
                    // the result is written back into the item.
                    items.first().url = getBaseUrl() + items.first().url
                    currentCheckUpdateInfo
                }
            } else {
                initialUpdate()
            }
            // Both sources reach this point, so the stored url and bean are updated whichever one
            // answered.
            currentCheckUpdateInfo?.let {
                UpdateConstant.downloadUrl = it.items!!.first().url
                UpdateConstant.updateBean = it
            }
            currentCheckUpdateInfo
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun initialUpdate(): UpdateBean? =
        ShiplyUpdateInitial.checkUpdate(
            ShopConstant.shopId,
            AccountTypeConst.accountType,
            false
        )
}
