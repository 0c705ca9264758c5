/*
 * Reports whether auto-start is allowed for this app, using the app-ops check inherited from
 * RomInfo.
 */
package com.valvomex.developmentReady.manager.thirdpartyrom_permission

import android.content.Context

import com.valvomex.developmentReady.manager.thirdpartyrom_permission.bus.RomInfo

/**
 * 自启动权限在Op检测中代码是10008
 */
class Miui(context: Context) : RomInfo(context) {

    fun checkAutoStartPermission(): Boolean {
        return checkOp(10008)
    }
}
