/*
 * Title bar left and right actions that do nothing unless overridden.
 */
package com.ixlanor.module_base.ui.components.bundles

interface MatrixBarBundle : BundleInterface {

    fun matrixTitleBarLeftAction() {

    }

    fun matrixTitleBarRightAction() {
    }
}
