package com.selreren.totem.module.update.business

import com.selreren.base.ui.update.ForceUpdateView

/**
 * Asks for a newer version (backend, else Shiply) and, when one is offered, shows the update
 * dialog, which downloads and installs it. Returns when there is nothing to update or the dialog
 * is dismissed.
 */
suspend fun checkUpdateSuspend() {
    val updateBean = LocalUpdateRequest.getNewVersionInfo() ?: return
    ForceUpdateView.create(updateBean)
}
