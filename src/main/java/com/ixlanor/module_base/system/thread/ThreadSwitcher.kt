/*
 * Suspends the caller while the block runs on Dispatchers.Main, then resumes in the caller's own
 * context.
 */
package com.ixlanor.module_base.system.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestSwitchToMainThrad(block: () -> Unit) {
    withContext(Dispatchers.Main) {
        block.invoke()
    }
}
