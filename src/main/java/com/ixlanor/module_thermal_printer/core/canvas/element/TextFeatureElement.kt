/*
 * Adds one full-width separator row, 20 px tall, when startAssembly calls addFeature. The feature
 * value chooses between a DashFeature line and an empty spacer.
 */
package com.ixlanor.module_thermal_printer.core.canvas.element

import android.view.View
import com.ixlanor.module_thermal_printer.core.canvas.feature.DashFeature

class TextFeatureElement(
    val feature: Feature
) : BaseElement() {

    /**
     * Each call adds one more separator, since earlier children are never removed.
     */
    fun addFeature() {
        when (feature) {

            Feature.DASH_LINE -> {
                val dashLine = DashFeature(context)
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    20
                )
                addView(
                    dashLine, layoutParams
                )
            }

            Feature.SPACE_LINE -> {
                // A plain View that draws nothing still takes up its 20 px layout height, and that
                // height is what produces the blank gap.
                val spaceLine = View(context).apply {
                    // No background, just provides spacing
                }
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    20 // Adjust the height to control the space size
                )
                addView(spaceLine, layoutParams)
            }
        }
    }

    override fun startAssembly() {
        addFeature()
    }

    enum class Feature() {
        DASH_LINE,
        SPACE_LINE
    }
}
