/*
 * Compile-time constants for the default thread count, a timeout and a notification interval.
 */
package com.ixlanor.module_multi_part_download.core.model

object MPDConfig {
    const val defaultThreadCount = 16
    const val timeout = 15000
    const val notifyInterval = 1000
}
