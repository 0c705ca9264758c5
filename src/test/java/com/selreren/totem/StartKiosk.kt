package com.selreren.totem

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the restaurant backend stand-in on 127.0.0.1, points the kiosk's server-address setting at it, then
 * starts the kiosk as a launcher would (TotemApplication, then the manifest's MAIN/LAUNCHER activity) on a
 * portrait kiosk screen, lets the main looper run and writes what the screen shows as a PNG:
 *   mvn -B -q test -Dtest=StartKiosk -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class StartKiosk {
    @Test
    fun start() {
        val backend = Kiosk.backend()
        Kiosk.start(backend).use { controller ->
            val root = controller.get().window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "kiosk.png")
            out.parentFile.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.absolutePath} ${bitmap.width}x${bitmap.height}")
            println("fiscal printer stand-in: type 127.0.0.1:${backend.port} as the fiscal printer on the settings page")
        }
        backend.stop()
    }
}
