// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
package com.tencent.rdelivery.data

/**
 * One remote config: its key and its value as text.
 */
class RDeliveryData(
    val key: String,
    val configValue: String?,
)
