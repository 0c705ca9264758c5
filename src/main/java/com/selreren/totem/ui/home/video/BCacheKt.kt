/*
 * Lazily provides a video_directory folder under the app's files directory, creating it on first
 * access if it is missing.
 */
@file:JvmName("BCacheKt")

package com.selreren.totem.ui.home.video

import com.ixlanor.module_components.application.HPBaseApplication
import java.io.File

val dishTeachDirectory: File by lazy {
    File(HPBaseApplication.self.filesDir, "video_directory").apply {
        if (!this.exists()) {
            this.mkdirs()
        }
    }
}
