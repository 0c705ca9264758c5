/*
 * Launches coroutines in the fragment's lifecycle scope on the main or IO dispatcher, so the work
 * is cancelled when that lifecycle is destroyed.
 */
package com.ixlanor.module_components.fragment.core

import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_components.fragment.HPBaseFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun HPBaseFragment<*, *, *>.asyncInMain(
    tag: Any,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    return lifecycleScope.launch(Dispatchers.Main) {
        block()
    }
}

/**
 * Unlike asyncInMain, this returns no Job for the caller to cancel early.
 */
fun HPBaseFragment<*, *, *>.asyncInIO(tag: Any, block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        block()
    }
}
