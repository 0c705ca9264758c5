// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
package com.tencent.rdelivery

/**
 * The network, storage, thread and log implementations an [RDelivery] instance uses.
 */
class DependencyInjector(
    val network: Any?,
    val storageFactory: Any?,
    val taskInterface: Any?,
    val logInterface: Any?,
)
