/*
 * Maps each device attribute to a fixed namespaced key string, exposed through value.
 */
package _one.module_devicelink.constant

enum class DLAttributes(val value: String) {
        IP("_one.dl.ip"),
        BATTERY("_one.dl.battery"),
        DEVICE_ID("_one.dl.deviceId"),
        BRAND("_one.dl.brand"),
        MODEL("_one.dl.model"),
        PACKAGE_NAME("_one.dl.packageName"),
    }
