/*
 * Holds the shared semaphore that limits concurrent RequestCore requests to NetGo.parallelNumber
 * permits.
 */
@file:JvmName("RequestCoreKt")

package com.ixlanor.module_venom.request_core

import com.ixlanor.module_venom.outdated_request.NetGo

import kotlinx.coroutines.sync.Semaphore

internal val semaphore: Semaphore by lazy { Semaphore(NetGo.parallelNumber) }//定义一个信号量
