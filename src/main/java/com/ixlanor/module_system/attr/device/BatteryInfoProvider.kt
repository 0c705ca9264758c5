/*
 * Reads the battery charge percentage from the sticky battery-changed broadcast, without keeping a
 * receiver registered.
 */
package com.ixlanor.module_system.attr.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

fun Context.getBatteryPercentage(): Int {
    val defaultValue = -1
    val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
        applicationContext.registerReceiver(null, ifilter)
    }

    val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

    // Returns -1 if either extra is missing. For example, a level of 50 on a scale of 100 gives
    // 50.
    return if (level == defaultValue ||
        scale == defaultValue
    ) defaultValue else (level / scale.toFloat() * 100).toInt()
}
