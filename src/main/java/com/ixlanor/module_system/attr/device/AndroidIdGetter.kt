/*
 * Reads the device ANDROID_ID once, on first access, through the application's content resolver
 * and caches it for later calls.
 */
package com.ixlanor.module_system.attr.device

import android.provider.Settings

import com.ixlanor.module_components.application.HPBaseApplication

val androidId: String by lazy {
    Settings.Secure.getString(
        HPBaseApplication.self.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

@JvmName("androidIdValue")
fun getAndroidId(): String = androidId
