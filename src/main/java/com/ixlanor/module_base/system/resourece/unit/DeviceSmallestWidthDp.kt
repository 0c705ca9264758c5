package com.ixlanor.module_base.system.resourece.unit

import com.ixlanor.bridge.BridgeApplication

/**
 * 设备最小宽度dp
 */
val getDeviceSmallestWidthDp: Int by lazy { BridgeApplication.application.resources.configuration.smallestScreenWidthDp }
