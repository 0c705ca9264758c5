/*
 * Response record holding the transmission plus device details as typed fields, with battery as an
 * Int.
 */
package com.ixlanor.module_devicelink.model

data class DLResponseData(
    val transmission: DLTransmission,
    val ip: String,
    val battery: Int,
    val deviceId: String,
    val brand: String,
    val model: String,
    val packageName: String,
)
