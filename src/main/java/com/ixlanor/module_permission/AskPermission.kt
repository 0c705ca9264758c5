/*
 * Classifies and requests runtime permissions. permissionState rates one permission from the
 * system grant check, the rationale flag and a SavePool marker, and permissionsState folds several
 * of these into one result. askPermission returns at once when all are granted. Otherwise it
 * writes the marker for each permission and hands the request to PermissionRequester. checkResult
 * then turns the returned map into one of three callbacks, and the suspend overload maps those
 * callbacks onto a resumed value.
 */
package com.ixlanor.module_permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlanor.bridge.BridgeActivity
import com.ixlanor.bridge.BridgeApplication
import com.ixlanor.module_permission.PermissionResultType.*
import com.ixlanor.storage.SavePool
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun permissionsIsAllowed(permissions: Array<String>): Boolean {
    return permissionsState(permissions) == GRANTED
}

fun openAppPermissionSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", BridgeApplication.application.packageName, null)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        BridgeApplication.application.startActivity(intent)
    } catch (_: Exception) {
    }
}

/**
 * Precedence is DONT_ASK, then DENIED, then NEVER_REQ. For example, states [GRANTED, NEVER_REQ,
 * DENIED] give DENIED, and an empty array gives GRANTED.
 */
fun permissionsState(permissions: Array<String>): PermissionResultType {
    val map = permissions.map { permissionState(it) }
    return when {
        map.any { it == DONT_ASK } -> DONT_ASK
        map.any { it == DENIED } -> DENIED
        map.any { it == NEVER_REQ } -> NEVER_REQ
        map.any { it != GRANTED } -> GRANTED
        else -> GRANTED
    }
}

/**
 * Each callback resumes only while the coroutine is still active, so a cancelled caller is not
 * resumed.
 */
suspend fun askPermission(permissions: Array<String>): PermissionResultType =
    suspendCancellableCoroutine { cont ->
        askPermission(
            permissions,
            { if (cont.isActive) cont.resume(GRANTED) },
            { if (cont.isActive) cont.resume(DENIED) },
            { if (cont.isActive) cont.resume(DONT_ASK) },
        )
    }

fun askPermission(
    permissions: Array<String>,
    ifGranted: () -> Unit = {},
    ifDenied: () -> Unit = {},
    ifDontAsk: () -> Unit = {},
) {
    // NEVER_REQ counts as not granted, so permissions not requested yet go to the request screen.
    if (permissions.filter { permissionState(it) != GRANTED }.isEmpty()) {
        return ifGranted()
    }
    // Writing 1 before the request is what later moves these permissions out of NEVER_REQ in
    // permissionState.
    permissions.forEach { SavePool.put(it, 1) }
    PermissionRequester().request(permissions) {
        when (checkResult(it)) {
            GRANTED -> ifGranted()
            DENIED -> ifDenied()
            else -> ifDontAsk()
        }
    }
}

/**
 * Stops at the first entry counted as not granted: it is DENIED if the rationale can still be
 * shown, otherwise DONT_ASK. GRANTED needs every entry to be granted, and an empty map also gives
 * GRANTED.
 */
private fun checkResult(result: Map<String, Boolean>): PermissionResultType {
    result.forEach {
        if (!allPermissionGranted(it)) {
            return if (ActivityCompat.shouldShowRequestPermissionRationale(
                    BridgeActivity.currentActivity,
                    it.key
                )
            ) DENIED else DONT_ASK
        }
    }
    return GRANTED
}

private fun allPermissionGranted(it: Map.Entry<String, Boolean>) =
    when (it.key) {
        // Below SDK 31 these two permissions count as granted, whatever the result map says.
        android.Manifest.permission.BLUETOOTH_SCAN,
        android.Manifest.permission.BLUETOOTH_CONNECT,
            -> {
            // fix 低版本
            if (android.os.Build.VERSION.SDK_INT < 31) {
                true
            } else {
                it.value
            }
        }

        else -> it.value
    }

private fun permissionState(permissionState: String): PermissionResultType {
    val permissionResult =
        ContextCompat.checkSelfPermission(BridgeApplication.application, permissionState)
    val shouldShowRequestPermissionRationale: Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(BridgeActivity.currentActivity, permissionState)
    // 权限已经被同意
    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
        return GRANTED
    }
    // A permission that has not been requested yet returns NEVER_REQ; askPermission stores 1 in
    // SavePool when it sends the request.
    if (SavePool.get(permissionState, 0) == 0) {
        return NEVER_REQ
    }
    // 权限被拒，且没有再弹框的可能
    if (permissionResult == -1 && !shouldShowRequestPermissionRationale) {
        return DONT_ASK
    }
    return DENIED
}
