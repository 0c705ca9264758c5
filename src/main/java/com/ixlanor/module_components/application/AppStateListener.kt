/*
 * Callback pair that HPBaseApplication calls from its onResume and onPause handlers.
 */
package com.ixlanor.module_components.application

interface AppStateListener {
    // 进入后台
    fun onBecameBackground()

    // 进入前台
    fun onBecameForeground() // 应用变成前台状态
}
