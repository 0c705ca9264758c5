/*
 * Keeps one lazily created LocalBroadcastManager bound to the application context.
 */
package com.ixlanor.module_download.result

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixlanor.bridge.BridgeApplication

val localManager by lazy {
    LocalBroadcastManager.getInstance(BridgeApplication.application)
}
