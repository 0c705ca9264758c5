/*
 * Runs one multiple-permission request and reports the result back. onCreate reads the permission
 * names from the PERMISSIONS extra, gets the local broadcast manager, registers the result
 * launcher and then launches it. The result callback copies each name and grant flag into a
 * Bundle, broadcasts it under the PERMISSIONS action and finishes the activity.
 */
package com.ixlanor.module_permission

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class PermissionActivity : AppCompatActivity() {
    private lateinit var localManager: LocalBroadcastManager
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var permissions: Array<String>

    companion object {
        const val PERMISSIONS = "PermissionActivity_permissions"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The launcher has to be registered during onCreate, before the activity is started, and
        // ask must run after that because it uses the launcher.
        initReceived()
        initBroadcast()
        initPermission()
        ask()
    }

    private fun initBroadcast() {
        localManager = LocalBroadcastManager.getInstance(this)
    }

    private fun ask() {
        permissionLauncher.launch(permissions)
    }

    private fun initReceived() {
        // A missing extra gives an empty array, which is still launched.
        permissions = intent.getStringArrayExtra(PERMISSIONS) ?: arrayOf()
    }

    private fun initPermission() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                val bundle = Bundle()
                it.forEach { (key, value) ->
                    bundle.putBoolean(key, value)
                }
                val intent = Intent().apply {
                    action = PERMISSIONS
                    putExtras(bundle)
                }
                localManager.sendBroadcast(intent)
                this.finish()
            }
    }
}
