/*
 * Resumes the suspended caller with false when invoked; the isActive check skips continuations
 * already resumed or cancelled.
 */
package com.selreren.totem.ui.home.fragments

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RecommendCancelAction(
    private val continuation: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
