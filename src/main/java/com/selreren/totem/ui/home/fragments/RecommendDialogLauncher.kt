/*
 * Used as a callback, it launches through launchInMain on the fragment's lifecycleScope, opens the
 * recommend dialog for the first listed classify, then resumes the waiting caller with true.
 */
package com.selreren.totem.ui.home.fragments

import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.selreren.base.model.menu.MenuCategoryBean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RecommendDialogLauncher(
    private val fragment: TotemMenuFragment,
    private val continuation: CancellableContinuation<Boolean>,
    private val needRecommendClassifies: List<MenuCategoryBean>,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            lifecycleScope.launchInMain {
                if (continuation.isActive) {
                    // Requires a non-empty list, since first() throws otherwise.
                    showRecommendDialog(needRecommendClassifies.first())
                    continuation.resume(true)
                }
            }
        }
    }
}
