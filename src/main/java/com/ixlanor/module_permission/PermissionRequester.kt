/*
 * Turns a permission request into a callback by way of a local broadcast. request registers a
 * one-shot receiver for the PERMISSIONS action, then starts PermissionActivity from the current
 * activity with the names as an extra. When the activity broadcasts its result, the receiver
 * rebuilds the name-to-granted map, unregisters itself and calls result.
 */
package com.ixlanor.module_permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixlanor.bridge.BridgeActivity
import com.ixlanor.bridge.BridgeApplication

internal class PermissionRequester {

    fun request(permissions: Array<String>, result: (Map<String, Boolean>) -> Unit) {
        // 创建一个本地广播接收器
        val localManager = LocalBroadcastManager.getInstance(@Suppress("DEPRECATION") BridgeApplication.application)
        val messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                // A broadcast without extras is ignored and leaves the receiver registered.
                bundle?.let { b ->
                    val map = b.keySet().associate { item ->
                        item to (b.getBoolean(item))
                    }
                    localManager.unregisterReceiver(this)
                    result(map)
                }
            }
        }
        // 注册接收广播
        localManager.registerReceiver(messageReceiver, IntentFilter(PermissionActivity.PERMISSIONS))
        // 开启Activity去申请权限
        val intent = Intent(
            @Suppress("DEPRECATION") BridgeApplication.application,
            PermissionActivity::class.java
        ).apply {
            putExtra(PermissionActivity.PERMISSIONS, permissions)
        }
        BridgeActivity.currentActivity.startActivity(intent)
    }

}
