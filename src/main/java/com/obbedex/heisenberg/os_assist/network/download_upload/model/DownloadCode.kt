/*
 * Holds a download's URL, an optional output sink and an Intent.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.model

import android.content.Intent
import okio.BufferedSink

class DownloadCode constructor(
    val url: String,
    var sink: BufferedSink? = null,
    var intent: Intent
)
