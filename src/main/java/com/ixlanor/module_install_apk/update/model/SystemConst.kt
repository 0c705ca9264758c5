/*
 * Keeps status bar and navigation bar pixel heights in process-wide mutable state, so the setters
 * must run before the getters return real values.
 */
package com.ixlanor.module_install_apk.update.model

object SystemConst {

    private var statusBarHeightFx: Int = 0

    private var navigationBarHeightFx: Int? = null

    fun getStatusBarHeightFx(): Int {
        return statusBarHeightFx

    }

    fun setStatusBarHeightFx(statusBarHeightPx: Int) {
        statusBarHeightFx = statusBarHeightPx
    }

    // 0 is treated as "no navigation bar"
    fun getNavigationBarHeightFx(): Int? {
        val height = navigationBarHeightFx
        // Null (never set) and any non-zero height, including negative ones, are returned
        // unchanged.
        return if (height == null || height != 0) navigationBarHeightFx else null
    }

    fun setNavigationBarHeightFx(navigationBarHeightPx: Int?) {
        navigationBarHeightFx = navigationBarHeightPx
    }

}
