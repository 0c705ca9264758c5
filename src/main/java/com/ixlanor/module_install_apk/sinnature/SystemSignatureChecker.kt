/*
 * Decides whether this app is signed with the same certificate as the "android" platform package.
 * Both packages' signatures are read with the flag that suits the running API level, and any pair
 * with equal character forms counts as a match. Any exception, such as a failed package lookup,
 * gives false.
 */
package com.ixlanor.module_install_apk.sinnature

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

class SystemSignatureChecker {
    fun isSystemSignature(context: Context): Boolean {
        try {
            val packageManager = context.packageManager

            // 系统的签名
            val systemPackageInfo = packageManager.getPackageInfo("android", getSignatureFlags())
            val systemSignatures = getSignatures(systemPackageInfo)

            // 自己的签名
            val appPackageInfo = packageManager.getPackageInfo(context.packageName, getSignatureFlags())
            val appSignatures = getSignatures(appPackageInfo)

            // 对比签名是否相同
            for (appSignature in appSignatures) {
                for (systemSignature in systemSignatures) {
                    // toCharsString is the hex encoding of the certificate bytes, so equal strings
                    // mean identical certificates.
                    if (appSignature.toCharsString() == systemSignature.toCharsString()) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取合适的签名 flag，兼容 API 28+
     */
    private fun getSignatureFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES // 用于 API 28+
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }
    }

    /**
     * 获取签名数组，兼容 API 28+
     */
    private fun getSignatures(packageInfo: PackageInfo): Array<Signature> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later apkContentsSigners holds only the current signers, without older
            // certificates from a rotation history; a null signingInfo gives an empty array and
            // therefore no match.
            packageInfo.signingInfo?.apkContentsSigners ?: arrayOf()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.signatures ?: arrayOf()
        }
    }
}
