/*
 * Finds the device's IPv4 address by walking every network interface and each of its addresses,
 * and returns the first one that is IPv4 and not loopback. When several qualify, interface order
 * decides which one wins. A SocketException, or no match at all, gives 0.0.0.0.
 */
package com.selreren.base.system

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

fun getIpAddressString(): String {
    try {
        val enNetI = NetworkInterface.getNetworkInterfaces()
        while (enNetI.hasMoreElements()) {
            val netI = enNetI.nextElement() as NetworkInterface
            val enumIpAddr = netI.inetAddresses
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress = enumIpAddr.nextElement()
                if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                    return inetAddress.hostAddress as String
                }
            }
        }
    } catch (e: SocketException) {
        // fall through to the default address
    }
    return "0.0.0.0"
}
