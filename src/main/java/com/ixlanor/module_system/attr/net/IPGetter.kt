/*
 * Builds a local network endpoint from the first non-loopback IPv4 address across all interfaces
 * and a port that the system reports as free.
 */
package com.ixlanor.module_system.attr.net

import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.SocketException
import java.util.Enumeration

fun getIpAddressString(): String {
    try {
        val enNetI: Enumeration<*> =
            NetworkInterface.getNetworkInterfaces()
        while (enNetI.hasMoreElements()) {
            val netI = enNetI
                .nextElement() as NetworkInterface
            val enumIpAddr = netI
                .getInetAddresses()
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress = enumIpAddr.nextElement()
                if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress()) {
                    // Returns the first match in interface enumeration order, so on a device with
                    // several interfaces the result depends on that order.
                    return inetAddress.getHostAddress() as String
                }
            }
        }
    } catch (ex: SocketException) {
        ex.printStackTrace()
    }
    // Reached when no interface has such an address or when enumeration throws a SocketException.
    return "0.0.0.0"
}

@Throws(IOException::class)
fun getAvailablePort(): Int {
    // 创建一个端口为 0 的 ServerSocket，这将让系统选择一个可用的端口。
    return ServerSocket(0).use { serverSocket ->
        // 返回 ServerSocket 绑定的端口号。
        serverSocket.localPort
    }
}
