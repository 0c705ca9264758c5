/*
 * Tells whether a context's configuration is in night mode; the two functions only wrap the
 * property.
 */
package com.ixlanor.module_system.attr.device

import android.content.Context
import android.content.res.Configuration

import com.ixlanor.bridge.BridgeApplication

val Context.isDarkTheme
    get() = try {
        resources.configuration.uiMode
    } catch (e: Exception) {
        // Falls back to the application's configuration if reading this context's resources
        // throws.
        BridgeApplication.application.resources.configuration.uiMode
    } and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

@JvmName("isDarkThemeOf")
fun Context.isDarkTheme(): Boolean = isDarkTheme

@JvmName("isDarkThemeOfContext")
fun isDarkTheme(context: Context): Boolean = context.isDarkTheme
