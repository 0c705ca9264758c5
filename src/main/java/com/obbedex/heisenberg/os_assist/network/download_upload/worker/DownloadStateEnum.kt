/*
 * Lists running, success and failed download states with the codes 100, 200 and 300.
 */
package com.obbedex.heisenberg.os_assist.network.download_upload.worker

enum class DownloadStateEnum(val value: Int) {
    DownloadStateRunning(100),
    DownloadStateSuccess(200),
    DownloadStateFailed(300)
}
