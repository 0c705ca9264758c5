/*
 * Tests the download module against a local RestaurantBackend under Robolectric. A watcher records
 * each callback as a short string in events, and download registers it for a URL on the backend's
 * port, requests the file into the app's files directory and lets the looper run. The test
 * compares the saved bytes with the backend's copy and checks the last event's byte count, then
 * repeats the request and checks no event was added.
 */
package com.selreren.totem

import com.ixlanor.module_download.listeners.DownloadWatcher
import com.ixlanor.module_download.model.DownloadRequestData
import com.ixlanor.module_download.request.DownloadWatcherRegister
import com.ixlanor.module_download.request.requestDownload
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time; progress is
     * not recorded, so the last entry is the outcome.
     */
    private val events = mutableListOf<String>()
    private val watcher = object : DownloadWatcher {
        override fun onPrepare() { events += "prepare" }
        override fun onDownloadStart(totalBytes: Long) { events += "start" }
        override fun onProgress(progress: Int, speed: Float, leftSeconds: Int, totalBytes: Long) {}
        // The size is part of the string so it can be compared with the served file, e.g. a
        // 2048-byte file gives "success 2048".
        override fun onDownloadSuccess(totalBytes: Long, file: File) { events += "success $totalBytes" }
        override fun onDownloadFail(reason: String) { events += "fail" }
    }

    private fun download(backend: backend.RestaurantBackend, name: String): File {
        val url = "http://127.0.0.1:${backend.port}/$name"
        val file = File(RuntimeEnvironment.getApplication().filesDir, "dl/$name")
        // Registered before the request, so the watcher is in place when the first callback fires.
        DownloadWatcherRegister.resigster().downloadWatcher(null, url, watcher)
        requestDownload(null, DownloadRequestData(url, file))
        // 30 steps of 100 ms of looper time, each with a 20 ms real sleep, for the transfer and
        // its callbacks to finish.
        Kiosk.idle(3)
        return file
    }

    @Test
    fun downloadsABackendFileToTheGivenFile() {
        val backend = Kiosk.backend()
        try {
            val file = download(backend, "logo.png")
            val served = File(System.getProperty("backend.data"), "files/logo.png").readBytes()
            assertArrayEquals(served, file.readBytes())
            assertEquals("success ${served.size}", events.last())
            // the watcher took its final result; the next download of the url is not its own
            val seen = events.size
            requestDownload(null, DownloadRequestData("http://127.0.0.1:${backend.port}/logo.png", file))
            Kiosk.idle(3)
            // Equal sizes show the second transfer sent this watcher nothing.
            assertEquals(seen, events.size)
        } finally {
            backend.stop()
        }
    }
}
