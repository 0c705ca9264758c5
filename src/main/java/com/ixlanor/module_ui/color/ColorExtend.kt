package com.ixlanor.module_ui.color

import androidx.core.graphics.ColorUtils

/**
 * True when the colour is light enough to need dark content on it (luminance above 0.5).
 */
fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
