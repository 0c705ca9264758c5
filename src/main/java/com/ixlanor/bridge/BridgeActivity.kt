/*
 * Holds one shared Activity reference; reading it before any assignment throws
 * IllegalStateException through checkNotNull.
 */
package com.ixlanor.bridge

import android.app.Activity

object BridgeActivity {

    private var currentActivityOrNull: Activity? = null

    var currentActivity: Activity
        get() = checkNotNull(currentActivityOrNull)
        set(activity) {
            currentActivityOrNull = activity
        }

}
