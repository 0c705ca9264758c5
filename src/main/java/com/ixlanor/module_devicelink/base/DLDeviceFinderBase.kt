/*
 * Base for device finders; its internal clear has an empty body.
 */
package com.ixlanor.module_devicelink.base

/**
 * 设备发现[com.ixlanor.module_devicelink.discover.DLDeviceDiscover]的基类
 */
abstract class DLDeviceFinderBase {
    internal fun clear() {

    }
}
