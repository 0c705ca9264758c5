/*
 * Holds a process-wide counter that DownloadWorker increments on each doWork run.
 */
@file:JvmName("DownloadWorkerKt")

package com.obbedex.heisenberg.os_assist.network.download_upload.worker

var doWorkCount = 0
