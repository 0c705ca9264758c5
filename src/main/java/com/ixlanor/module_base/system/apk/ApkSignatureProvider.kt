/*
 * Computes a Base64 string of the SHA-256 digest of this app's first signing certificate. On
 * Android P and later it reads the signing-certificate info, and before P it reads the legacy
 * signatures field. Any exception yields an empty string.
 */
package com.ixlanor.module_base.system.apk

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import com.ixlanor.bridge.BridgeApplication
import java.security.MessageDigest

object ApkSignatureProvider {

    /**
     * 获取自己应用的签名 SHA256
     */
    fun getOwnAppSignature(): String {
        val context = BridgeApplication.application
        return try {
            val packageName = context.packageName
            val pm = context.packageManager
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }
            val signatures: Array<out Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // signingInfo is forced non-null, and signatures is forced non-null on the next
                // step, so a missing value throws into the catch.
                packageInfo.signingInfo!!.apkContentsSigners
            } else {
                packageInfo.signatures
            }
            val digest = MessageDigest.getInstance("SHA-256")
            // Only signer 0 is hashed, and NO_WRAP keeps the Base64 output on one line.
            Base64.encodeToString(digest.digest(signatures!![0].toByteArray()), Base64.NO_WRAP)!! // 以Base64字符串返回
        } catch (e: Exception) {
            ""
        }
    }
}
