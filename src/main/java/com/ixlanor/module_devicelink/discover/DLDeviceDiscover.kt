package com.ixlanor.module_devicelink.discover

import _one.module_devicelink.constant.DLAttributes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.business.net.gson
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_devicelink.base.DLDeviceFinderBase
import com.ixlanor.module_devicelink.callback.DLDiscoverListener
import com.ixlanor.module_devicelink.constant.DLConstant
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLProviderData
import com.ixlanor.module_devicelink.model.DLResponseData
import com.ixlanor.module_log.d
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 使用UDP协议进行局域网设备发现的寻找设备发现类
 */
class DLDeviceDiscover(private val lifecycleOwner: LifecycleOwner? = null) : DLDeviceFinderBase() {

    private var socket: DatagramSocket? = null

    /**
     * 根据[topic]进行扫描局域网内的设备，取得要连接的设备信息
     */
    fun discover(topic: DLTopic, discoverListener: DLDiscoverListener? = null) {
        // One list per call, filled on the IO thread and handed over only after the receive
        // timeout.
        val dlResponseDatas = ArrayList<DLResponseData>()
        if (lifecycleOwner != null) {
            // Cancelling this scope does not interrupt a blocking receive. The onDestroy observer
            // closing the socket ends the run through the IOException branch, so the listener is
            // not called.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                impl(lifecycleOwner.lifecycle, topic, discoverListener, dlResponseDatas)
            }
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                impl(null, topic, discoverListener, dlResponseDatas)
            }
        }
    }

    private fun impl(
        lifecycle: Lifecycle?,
        topic: DLTopic,
        discoverListener: DLDiscoverListener?,
        dlResponseDatas: ArrayList<DLResponseData>
    ) {
        // A local reference, so the observer and finally close this run's socket even if another
        // call replaces the field.
        var socket: DatagramSocket? = null
        try {
            socket = DatagramSocket()
            this.socket = socket
            // Observers must be added on the main thread, so registration is posted there and may
            // happen after the send.
            lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        socket?.close()
                    }
                })
            }
            socket?.broadcast = true

            // The payload is the topic value as UTF-8; for example, FIND_DEVICE sends the 11 bytes
            // of find_device.
            val sendBuffer = topic.value.toByteArray()
            val sendPacket =
                DatagramPacket(
                    sendBuffer,
                    sendBuffer.size,
                    InetAddress.getByName("239.0.0.1"),
                    DLConstant.PORT
                )
            socket?.send(sendPacket)

            // Only an exception leaves this loop. Each reply restarts the 5000 ms wait, so steady
            // replies keep discovery running.
            while (true) {
                // Datagrams over 1024 bytes are truncated; a truncated reply that no longer parses
                // is skipped.
                val receiveBuffer = ByteArray(1024)
                val receivePacket = DatagramPacket(receiveBuffer, receiveBuffer.size)
                socket?.soTimeout = DLConstant.COMMUNICATION_TIMEOUT
                socket?.receive(receivePacket)
                val receivedMessage =
                    String(receivePacket.data, 0, receivePacket.length)
                d("DeviceLink Discover 收到提供者返回的消息,内容: $receivedMessage")
                // Unparsable replies, and empty ones that Gson maps to null, are skipped without
                // ending discovery.
                val data = try {
                    gson.fromJson(receivedMessage, DLProviderData::class.java)
                } catch (e: Exception) {
                    d("DeviceLink Discover 消息解析失败,已忽略: " + e.message)
                    null
                } ?: continue
                val transmission = data.transmission
                val ip = transmission.getString(DLAttributes.IP.value) ?: ""
                // A battery value that is not numeric is read as 0.
                val battery = transmission.getString(DLAttributes.BATTERY.value)?.toIntOrNull() ?: 0
                val deviceId = transmission.getString(DLAttributes.DEVICE_ID.value) ?: ""
                val brand = transmission.getString(DLAttributes.BRAND.value) ?: ""
                val model = transmission.getString(DLAttributes.MODEL.value) ?: ""
                val name = transmission.getString(DLAttributes.PACKAGE_NAME.value) ?: ""
                transmission.removeSystemInfo()
                // Every parsed reply is appended, so a device that answers twice appears twice.
                dlResponseDatas.add(
                    DLResponseData(
                        transmission,
                        ip,
                        battery,
                        deviceId,
                        brand,
                        model,
                        name
                    )
                )
            }
        } catch (e: SocketTimeoutException) {//回调超时
            // The normal end: the listener gets the collected list, possibly empty, on the main
            // thread.
            switchThreadToMain {
                discoverListener?.onDiscover(dlResponseDatas)
            }
        } catch (e: IOException) {//网络异常
            d("DeviceLink Discover 网络异常")
        } catch (e: Exception) {//发生未知错误，记录错误原因
            d("DeviceLink Discover 发生错误,错误原因" + e.message + ",类型：" + e::class.simpleName)
        } finally {
            try {
                socket?.close()
                // The identity check keeps a newer run's socket in the field when runs overlap.
                if (this.socket === socket) this.socket = null
                socket = null
            } catch (ignore: Throwable) {
            }
        }
    }
}
