/*
 * Fires a fixed 30 ms vibration, choosing the vibrator service and the vibrate call that fit the
 * running API level.
 */
package com.ixlanor.module_system.hardware

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * A short "din" vibration as touch feedback. Needs the VIBRATE permission; a null context does
 * nothing.
 */
@Suppress("DEPRECATION")
fun Context?.vibrateDin() {
    if (this == null) return
    // From API 31 the vibrator comes from VibratorManager; older releases use the deprecated
    // VIBRATOR_SERVICE.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    if (!vibrator.hasVibrator()) return
    // VibrationEffect exists from API 26; below it the deprecated duration overload gives the same
    // 30 ms.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(30)
    }
}

/**
 * Without its own JVM name this would compile to the same static vibrateDin(Context) signature as
 * the extension.
 */
@JvmName("vibrateDinOf")
fun vibrateDin(context: Context?) = context.vibrateDin()
