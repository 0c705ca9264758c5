/*
 * Reads the Wi-Fi DHCP info and turns its integer address, gateway and netmask into dotted strings
 * with toIP. isInSameLAN parses those strings back with toInt, ANDs each address with its own mask
 * and compares the two network numbers.
 */
package com.valvomex.developmentReady.component.system.system_tools.extend_funs

import android.content.Context
import android.net.wifi.WifiManager
import java.util.StringTokenizer

/**
 * 获取IP地址   需要在AndroidManifest中添加  android.permission.ACCESS_WIFI_STATE 权限
 */
fun Context.getIpAddress(): String {
    val wifiManager: WifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val dhcpInfo = wifiManager.dhcpInfo
    return toIP(dhcpInfo.ipAddress)

}

/**
 * 获取网关
 */
fun Context.getGateway(): String {
    val wifiManager: WifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val dhcpInfo = wifiManager.dhcpInfo
    return toIP(dhcpInfo.gateway)  //kotlin省略了get set方法
}
/**
 * 获取子网掩码
 */
fun Context.getNetmask(): String {
    val wifiManager: WifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val dhcpInfo = wifiManager.dhcpInfo
    return toIP(dhcpInfo.netmask)
}
/**
 * 判断是否在同一局域网内
 */
fun Context.isInSameLAN(otherAddress: String,otherMask: String): Boolean {
    // Local values are read back from their strings, so both sides go through the same toInt byte
    // order.
    val localIP = toInt(getIpAddress());
    val localMask = toInt(getNetmask());
    //另外一个网络地址与其子网掩码的与运算
    val sourceAddressMask = toInt(otherAddress) and toInt(otherMask);
    val localWorkAndMask = localIP and localMask;
    return sourceAddressMask == localWorkAndMask
}
//将整型IP的四个字节转化成字符串
private fun toIP(ip: Int): String {
    val sb = StringBuffer()
    var no = ip and 0xff
    sb.append(no).append(".") //获取低8 为
    no = ip shr 8 and 0xff // 第一次向右移动8位，后获取8位
    sb.append(no).append(".")
    no = ip shr 16 and 0xff
    sb.append(no).append('.')
    no = ip shr 24 and 0xff
    sb.append(no)
    return sb.toString()
}//end to ip

//将IP地址转化为整型
private fun toInt(ip: String): Int {
    val st = StringTokenizer(ip, ".")
    // The first octet lands in the top byte, so 192.x.x.x yields a negative Int; fewer than four
    // parts or non-numeric parts throw.
    val num1 = Integer.parseInt(st.nextToken()) shl 24
    val num2 = Integer.parseInt(st.nextToken()) shl 16
    val num3 = Integer.parseInt(st.nextToken()) shl 8
    val num4 = Integer.parseInt(st.nextToken())
    return num1 + num2 + num3 + num4
}
