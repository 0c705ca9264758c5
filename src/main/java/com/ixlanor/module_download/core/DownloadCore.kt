package com.ixlanor.module_download.core

import com.ixlanor.module_download.model.DownloadCode

/**
 * One entry per URL; putting the same URL again replaces its earlier DownloadCode.
 */
val runningDownloadWorksKeyForUrl = HashMap<String, DownloadCode>()
