/*
 * Global switch the log helpers check; logging stays off until set.
 */
package com.ixlanor.module_log

object LogSwitcher {
    var ALLOW_LOG = false
}
