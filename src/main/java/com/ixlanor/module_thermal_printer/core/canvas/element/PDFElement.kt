package com.ixlanor.module_thermal_printer.core.canvas.element

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant

/**
 * A [LinearLayout] that displays a PDF file in a LinearLayout.
 */
class PDFElement(
    val uri: Uri
) : BaseElement() {

    init {
        orientation = VERTICAL
    }

    /**
     * Pages are stacked vertically in page order. A failed read adds nothing.
     */
    override fun startAssembly() {
        val list = renderPdfPageFromUri()
        for (bitmap in list) {
            addView(
                ImageElement(bitmap),
                LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Renders every page of the PDF at [uri] into a [Bitmap] scaled to the paper width.
     *
     * @return the rendered pages, or an empty list on failure.
     */
    fun renderPdfPageFromUri(): List<Bitmap> {
        try {
            val pfd: ParcelFileDescriptor? =
                context.contentResolver.openFileDescriptor(uri, "r")

            if (pfd == null) {
                return emptyList()
            }

            // This renderer is used only to read the page count and is closed right away.
            val countRenderer = PdfRenderer(pfd)
            val pageCount = countRenderer.pageCount
            countRenderer.close()
            val bitmapList = mutableListOf<Bitmap>()

            // Each page gets its own descriptor and renderer, opened and closed within the
            // iteration.
            for (index in 0 until pageCount) {
                val newPfd: ParcelFileDescriptor? =
                    context.contentResolver.openFileDescriptor(uri, "r")

                // A null descriptor partway through discards the pages already rendered.
                if (newPfd == null) {
                    return emptyList()
                }

                val renderer = PdfRenderer(newPfd)
                // You can specify which page you want to render. For example, 0 loads the first page.
                val pageIndex = index // Change this if you want to render a different page
                // The bitmap keeps the page's aspect ratio at paper width. A 612x792 page at 384
                // px becomes 384x496.
                val page = renderer.openPage(pageIndex)

                // Create a Bitmap to render the page into
                val bitmap = Bitmap.createBitmap(
                    PConstant.printPaperWidth,
                    (PConstant.printPaperWidth.toFloat() / page.width * page.height).toInt(),
                    Bitmap.Config.ARGB_8888
                )

                // Render the page onto the Bitmap
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmapList.add(bitmap)

                // Close the page and renderer to free resources
                page.close()
                // The page is closed before its renderer, which PdfRenderer requires.
                renderer.close()
                newPfd.close()  // Close this page's file descriptor
            }
            return bitmapList
        } catch (_: Exception) {
            // Any exception, even on a late page, returns no pages at all.
            return emptyList()
        }

    }
}
