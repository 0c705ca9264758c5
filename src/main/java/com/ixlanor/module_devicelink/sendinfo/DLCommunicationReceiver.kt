/*
 * Runs a TCP server on port 12348 that reads one JSON request per connection, passes its topic and
 * transmission to a listener, and writes the listener's reply back as JSON. callService starts the
 * accept loop on a background coroutine and keeps the server socket in a field. responseClient
 * serves each client in turn, parses the request through parseRequestData, and then closes the
 * connection. clear closes the server socket and drops it.
 */
package com.ixlanor.module_devicelink.sendinfo

import com.ixlanor.module_base.business.net.gson
import com.ixlanor.module_devicelink.base.DLDeviceCommunicationBase
import com.ixlanor.module_devicelink.callback.DLReceiveInformationListener
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLResponseMessageBean
import com.ixlanor.module_devicelink.model.DLSendMessageBean
import com.ixlanor.module_devicelink.model.DLTransmission
import com.ixlanor.module_log.d
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 描述　: 数据接收器
 */
class DLCommunicationReceiver : DLDeviceCommunicationBase() {
    private var serverSocket: ServerSocket? = null

    /**
     *  开始工作
     */
    fun callService(receiveInformationListener: DLReceiveInformationListener) {
        // accept blocks, so the loop runs on the IO dispatcher. Clients are served one at a time,
        // because the next accept waits until responseClient returns.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                serverSocket = ServerSocket(12348)
                do {
                    val client = serverSocket!!.accept()

                    // A failure with one client is logged, and the loop goes back to accept for
                    // the next one.
                    try {
                        responseClient(client, receiveInformationListener)
                    } catch (e: Exception) {
                        d("DeviceLink DLCommunicationReceiver 处理请求发生错误,原因:" + e.message)
                    }
                } while (true)

            } catch (e: Exception) {
                d("DeviceLink DLCommunicationReceiver 发生错误,原因:" + e.message)
            }
        }
    }


    @Throws(IOException::class)
    private suspend fun responseClient(
        client: Socket, receiveInformationListener: DLReceiveInformationListener) {
        val inputStream = client.getInputStream()
        try {
            val buffer = ByteArray(51200)
            // A single read takes at most 51200 bytes. If the peer closes without sending, read
            // returns -1, String then throws, and the loop in callService logs the error.
            val len = inputStream.read(buffer)
            //客户端请求的消息
            val requestStr = String(buffer, 0, len)

            d("DeviceLink DLCommunicationReceiver 请求者发过来的消息:$requestStr")

            val sendMessageBean = parseRequestData(requestStr)

            // parseRequestData has already rejected unknown topics, so this lookup finds a
            // matching entry. A null result from the listener means no reply is written.
            val resultTransmission =
                receiveInformationListener.message(DLTopic.entries.firstOrNull { it.value == sendMessageBean.topic }!!,
                sendMessageBean.transmission)
            if (resultTransmission != null) {
                val outputStream = client.getOutputStream()
                val returnMessageBean = DLResponseMessageBean(sendMessageBean.topic, resultTransmission)
                val returnJson = gson.toJson(returnMessageBean)
                outputStream.write(returnJson.toByteArray())
                outputStream.close()
            }


        } catch (e: Exception) {
            throw e
        } finally {
            // This block runs on both success and failure. Errors from closing are swallowed so
            // they cannot replace an exception that is already propagating.
            d("DeviceLink DLCommunicationReceiver 用户已离开")
            try {
                inputStream.close()
                client.close()
            } catch (e: Exception) {

            }
        }

    }


    /**
     * 处理字符,得到一个合理是 DLSendMessageBean
     */
    private fun parseRequestData(requestData: String?): DLSendMessageBean {
        requestData ?: throw NullPointerException("客户端请求数据不能为空")
        val clientMessageBean = gson.fromJson(requestData, DLSendMessageBean::class.java)

        // A topic that matches no DLTopic value is rejected here, before the listener is called.
        DLTopic.entries.firstOrNull { it.value == clientMessageBean.topic }
            ?: throw NullPointerException("topic 非法")

        return if (null == clientMessageBean.transmission) {
            DLSendMessageBean(clientMessageBean.topic, null)
        } else {
            try {
                DLSendMessageBean(clientMessageBean.topic, clientMessageBean.transmission)
            } catch (e: Exception) {
                d("DeviceLink DLCommunicationReceiver 直接转换失败,原因是" + e.message + ",客户端请求的数据:" + clientMessageBean.topic)
                DLSendMessageBean(clientMessageBean.topic, DLTransmission())
            }
        }
    }

    @Throws(IOException::class)
    private fun clear() {
        // Closing makes a blocked accept throw, which ends the loop in callService through its
        // outer catch.
        serverSocket?.close()
        serverSocket = null
    }
}
