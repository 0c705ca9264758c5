/*
 * Reports whether the device location setting is on, asking LocationManager on Android 9 and later
 * and reading the secure LOCATION_MODE setting on older versions.
 */
package com.ixlanor.module_system.hardware

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

val Context.isLocationEnabled: Boolean
    get() {
        val locationManager =
            this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            // When the setting is absent the default is off, so the property returns false.
            val mode: Int = Settings.Secure.getInt(
                this.contentResolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            mode != Settings.Secure.LOCATION_MODE_OFF
        }
    }
