/*
 * Answers multicast discovery requests on this device. The first register builds the single
 * instance, and its init starts listen on an IO coroutine. listen joins the group and waits for
 * datagrams whose whole text equals a DLTopic value. For each match it asks the callback for a
 * DLTransmission, adds device info, and sends the JSON back to the sender. A later register only
 * swaps the callback, while unregister clears it and closes the socket, which ends the loop.
 */
package com.ixlanor.module_devicelink.provider

import _one.module_devicelink.constant.DLAttributes

import android.os.Build

import com.ixlanor.bridge.BridgeApplication
import com.ixlanor.module_base.business.net.getGson
import com.ixlanor.module_devicelink.base.DLDeviceFinderBase
import com.ixlanor.module_devicelink.callback.DLDataProviderCallback
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLProviderData
import com.ixlanor.module_devicelink.model.DLTransmission
import com.ixlanor.module_log.d
import com.ixlanor.module_system.attr.device.getAndroidId
import com.ixlanor.module_system.attr.device.getBatteryPercentage
import com.ixlanor.module_system.attr.net.getIpAddressString

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * dataProvider is read again for every matching packet, so a callback swapped by register applies
 * from the next request.
 */
class DLDeviceProvider private constructor(var dataProvider: DLDataProviderCallback?) :
    DLDeviceFinderBase() {

    private val group by lazy { InetAddress.getByName("239.0.0.1") }
    private lateinit var multicastSocket: MulticastSocket
    /**
     * Reset on each listen call, so the 30-second window restarts after every rejoin.
     */
    private var startTime = 0L
    private fun listen() {
        d("DeviceLink DeviceProvider listen")
        startTime = System.currentTimeMillis()
        try {
            multicastSocket = MulticastSocket(12347)
            multicastSocket.run {
                timeToLive = 5
                // With this timeout, receive throws SocketTimeoutException when no datagram
                // arrives within 30 seconds.
                soTimeout = 30 * 1000
            }
            multicastSocket.joinGroup(group)
            // The loop only ends by an exception, handled in the catch blocks below.
            repeat(Int.MAX_VALUE) {
                d("DeviceLink DeviceProvider 正在等待数据")
                // This check forces a rejoin even while traffic keeps flowing. For example, with
                // startTime at 0, a packet at 31s is still handled, but the next pass throws
                // before receiving.
                if (System.currentTimeMillis() - startTime > 30 * 1000) {
                    throw SocketTimeoutException("DeviceLink DeviceProvider 超时")
                }
                // Datagrams longer than 1024 bytes are truncated to this buffer.
                val buffer = ByteArray(1024)
                val packet = DatagramPacket(buffer, buffer.size)
                multicastSocket.receive(packet)
                val receivedData = String(packet.data, 0, packet.length)

                // Text that matches no topic value gives null, and the packet gets no reply.
                val topic = DLTopic.entries.find {
                    it.value == receivedData
                }
                topic?.let {
                    d("DeviceLink DeviceProvider 收到请求者 topic=$it")
                    // Answer the requester directly with the provided data plus system info
                    dataProvider?.dataProvider(it)?.run {
                        // There is no reply when no callback is set or when it returns null.
                        collectSystemInfo(this)
                        val providerData = DLProviderData(it, this)
                        val jsonString = getGson().toJson(providerData)
                        val jsonBytes = jsonString.toByteArray()
                        val responsePacket = DatagramPacket(
                            jsonBytes, jsonBytes.size,
                            packet.address, packet.port
                        )
                        multicastSocket.send(responsePacket)
                    }
                }
            }
        } catch (_: SocketException) {
            d("DeviceLink DeviceProvider 异常,socket被关闭")
        } catch (_: SocketTimeoutException) {
            d("DeviceLink DeviceProvider 超时,重新加入group")
            multicastSocket.run {
                try {
                    leaveGroup(group)
                } catch (_: Exception) {
                } finally {
                    close()
                    // Restarting on a new coroutine lets this call return instead of nesting
                    // listen calls.
                    GlobalScope.launch(Dispatchers.IO) {
                        listen()
                    }
                }
            }
        } catch (e: Exception) {
            d("DeviceLink DeviceProvider 异常,原因=${e.message} e:${e::class.simpleName}")
        }
    }

    private fun keepHeartBeat() {
        GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    d("DeviceLink DeviceProvider 维持心跳包")
                    val message = "Heartbeat".toByteArray()
                    val packet = DatagramPacket(message, message.size, group, 12347)
                    multicastSocket.send(packet)
                    println("Heartbeat sent")
                    delay(5000)
                } catch (e: Exception) {
                    d("DeviceLink DeviceProvider 维持心跳异常,原因=${e.message} e:${e::class.simpleName}")
                }
            }
        }
    }

    private fun collectSystemInfo(transmission: DLTransmission) {
        // These puts overwrite any same-named keys the callback set, and the battery level is
        // stored as text.
        transmission.putString(DLAttributes.IP.value, getIpAddressString())
        transmission.putString(
            DLAttributes.BATTERY.value,
            BridgeApplication.application.getBatteryPercentage().toString()
        )
        transmission.putString(DLAttributes.DEVICE_ID.value, getAndroidId())
        transmission.putString(DLAttributes.BRAND.value, Build.BRAND)
        transmission.putString(DLAttributes.MODEL.value, Build.MODEL)
        transmission.putString(DLAttributes.PACKAGE_NAME.value, BridgeApplication.application.packageName)
    }

    init {
        GlobalScope.launch(Dispatchers.IO) {
            listen()
        }
    }

    companion object {
        /**
         * Null until register runs and again after unregister.
         */
        private var instance: DLDeviceProvider? = null
        fun register(dataProvider: DLDataProviderCallback?) {
            if (instance == null) {
                instance = DLDeviceProvider(dataProvider)
            } else {
                instance!!.dataProvider = dataProvider
            }
        }

        fun unregister() {
            instance?.dataProvider = null
            instance?.let {
                // The socket is assigned only once listen runs on its IO coroutine, which may not
                // have happened yet.
                if (it::multicastSocket.isInitialized) it.multicastSocket.close()
            }
            instance = null
        }
    }
}
