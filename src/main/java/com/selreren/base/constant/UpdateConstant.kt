/*
 * Keeps update credentials and the in-progress download and install state in memory only, shared
 * by all callers.
 */
package com.selreren.base.constant

import com.selreren.base.model.update.UpdateBean

object UpdateConstant {

    val appId = "YOUR_APP_ID"
    val appKey = "YOUR_APP_KEY"

    var installing = false

    var downloadUrl: String = ""
    var downloadId: String? = null

    var updateBean: UpdateBean? = null
}
