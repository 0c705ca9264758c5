package com.ixlanor.module_download.model

/**
 * DownloadStateEnum is a [Enum] that represents the types of events that [DownloadCode] instances can fire.
 * [PREPARE] first prepare to down load
 * [STARTED] represents that [DownloadCode] has started.
 * [DOWNLOADING] represents that a [DownloadCode] has fired the update state.
 * [SUCCESS] represents that a [DownloadCode] has ended.
 * [FAILED] represents that a [DownloadCode] has failed.
 */
enum class DownloadStateEnum {
    /**
     * Declaration order differs from event order, so never rely on ordinal for sequencing.
     */
    STARTED, DOWNLOADING, SUCCESS, PREPARE, FAILED
}
