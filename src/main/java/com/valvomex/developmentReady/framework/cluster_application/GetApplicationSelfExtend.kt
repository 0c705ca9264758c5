/*
 * Gives any object the application Context from HPBaseApplication.self.
 */
package com.valvomex.developmentReady.framework.cluster_application

import android.content.Context

import com.ixlanor.module_components.application.HPBaseApplication

fun Any.getApplicationSelf(): Context{
    return HPBaseApplication.self as Context
}
