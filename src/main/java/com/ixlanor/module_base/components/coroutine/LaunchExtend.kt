package com.ixlanor.module_base.components.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope on the main thread.
 */
fun CoroutineScope.launchInMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(Dispatchers.Main, start, block)

/**
 * Launches [block] in this scope on the IO dispatcher.
 */
fun CoroutineScope.launchInIO(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(Dispatchers.IO, start, block)

/**
 * Same as [CoroutineScope.launchInMain], with the scope passed in: launchInMain(GlobalScope) { }.
 */
fun launchInMain(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchInMain(block = block)

/**
 * Same as [CoroutineScope.launchInIO], with the scope passed in: launchInIO(lifecycleScope) { }.
 */
fun launchInIO(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchInIO(block = block)
