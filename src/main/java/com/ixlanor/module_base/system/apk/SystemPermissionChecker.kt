/*
 * Reports whether the app holds INSTALL_PACKAGES, used here as the sample system-level permission,
 * by checking it against the application context.
 */
package com.ixlanor.module_base.system.apk

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ixlanor.bridge.BridgeApplication

/**
 * 系统权限检测
 * 说明：用来检测系统权限相关
 */
object SystemPermissionChecker {
    /**
     * 检查应用是否具有系统权限
     * 比如：INSTALL_PACKAGES
     * @return 如果应用具有系统权限，返回true；否则返回false
     */
    fun hasSystemPermission(): Boolean {
        // 这里以 INSTALL_PACKAGES 为例，实际可以根据需求修改
        val permission = Manifest.permission.INSTALL_PACKAGES
        // Any result other than PERMISSION_GRANTED gives false.
        return ContextCompat.checkSelfPermission(BridgeApplication.application, permission) == PackageManager.PERMISSION_GRANTED
    }
}
