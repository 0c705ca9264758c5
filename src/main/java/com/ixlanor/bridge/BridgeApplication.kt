/*
 * Keeps a single Application reference; reading it before the setter runs throws
 * IllegalStateException.
 */
package com.ixlanor.bridge

import android.app.Application

object BridgeApplication {

    private var applicationOrNull : Application? = null

    var application: Application
        get() = checkNotNull(applicationOrNull)
        set(any) {
            applicationOrNull = any
        }
}
