/*
 * Pairs a topic with its transmission, and is serialized to JSON as the provider's reply.
 */
package com.ixlanor.module_devicelink.model

import com.ixlanor.module_devicelink.constant.DLTopic

data class DLProviderData(
    val topic: DLTopic,
    val transmission: DLTransmission
)
