/*
 * Stages of the upgrade dialog, from checking through each download outcome.
 */
package com.ixlanor.module_install_apk.update.lifecycle

enum class STATEX {
    CHECKING,
    DOWNLOADING,
    DOWNLOAD_ERROR,
    DOWNLOAD_CANCELED,
    DOWNLOAD_SUCCESS
}
