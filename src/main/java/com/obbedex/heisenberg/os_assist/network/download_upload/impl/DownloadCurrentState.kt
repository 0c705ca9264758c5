/*
 * Numbered download stages whose codes travel as the "state" intent extra.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.impl

enum class DownloadCurrentState(val code: Int) {
    PREPARE(1),STARTED(2),DOWNLOADING(3),FINISHED(4),FAILED(5)
}
