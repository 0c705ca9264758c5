package com.ixlanor.module_thermal_printer.model

/**
 * Print settings for a job; a null width means no roll width was set.
 */
data class PrintPreferences(
    /**
     * The width of the roll of paper.
     */
    var width: Int? = null
)
