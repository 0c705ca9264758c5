/*
 * Opens the system settings page for this app's details, using a package URI built from the
 * context's package name.
 */
package com.ixlanor.module_system.system_setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

fun Context.openAppDetailInSystemSetting(){
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    this.startActivity(intent)
}
