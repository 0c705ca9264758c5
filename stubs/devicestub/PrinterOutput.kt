// Stand-in helper, not vendor code: where the printer stand-ins under stubs/ (Sunmi, LC, SPDA,
// Gprinter USB/Bluetooth, HPRT, Epson) keep what they were sent, and which built-in printer the
// device has. Output dir: system property "printer.out.dir", else <app files dir>/printer_out.
// Built-in printers present: system property "printer.builtin" = comma list of lc, sunmi, spda
// (or none); default "sunmi".
package devicestub

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

object PrinterOutput {
    @Volatile
    var lastContext: Context? = null
    private val counter = AtomicInteger()

    fun builtInPresent(name: String): Boolean =
        (System.getProperty("printer.builtin") ?: "sunmi").split(',').map { it.trim().lowercase() }.contains(name)

    fun dir(context: Context? = null): File {
        if (context != null) lastContext = context
        val dir = System.getProperty("printer.out.dir")?.let { File(it) }
            ?: File((context ?: lastContext)?.filesDir ?: File(System.getProperty("java.io.tmpdir")), "printer_out")
        dir.mkdirs()
        return dir
    }

    private fun name(device: String, ext: String) =
        "${device}_${System.currentTimeMillis()}_${counter.incrementAndGet()}.$ext"

    fun saveBitmap(device: String, bitmap: Bitmap, context: Context? = null): File {
        val file = File(dir(context), name(device, "png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun saveBytes(device: String, bytes: ByteArray, context: Context? = null): File {
        val file = File(dir(context), name(device, "bin"))
        file.writeBytes(bytes)
        return file
    }

    /** Stacks bitmaps top to bottom, as they come out of a roll printer. */
    fun stack(bitmaps: List<Bitmap>, feedPx: List<Int> = emptyList()): Bitmap {
        val width = bitmaps.maxOfOrNull { it.width } ?: 1
        val height = (bitmaps.sumOf { it.height } + feedPx.sum()).coerceAtLeast(1)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(out)
        canvas.drawColor(android.graphics.Color.WHITE)
        var top = 0
        bitmaps.forEachIndexed { i, b ->
            canvas.drawBitmap(b, 0f, top.toFloat(), null)
            top += b.height + (feedPx.getOrNull(i) ?: 0)
        }
        return out
    }
}
