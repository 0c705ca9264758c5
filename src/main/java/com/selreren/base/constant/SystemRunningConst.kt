/*
 * Setting appStartTime records an instant, and reading it returns the milliseconds elapsed since
 * then.
 */
package com.selreren.base.constant

object SystemRunningConst {
    private var startTime = 0L

    var appStartTime: Long
        set(value) {
            startTime = value
        }
        get() = System.currentTimeMillis() - startTime
}
