/*
 * Sends one topic, with an optional transmission, as JSON over a TCP socket to the device at the
 * given address. It then reads a single reply line and reports the outcome to a listener on the
 * main thread. Building an instance through create starts the exchange at once on an IO coroutine,
 * so callers learn the result only through the listener. A reply whose topic matches goes to
 * sendSuccess. Timeouts, empty replies, parse errors and mismatched topics all end in sendFail,
 * and the socket is shut down in finally whatever happened.
 */
package com.ixlanor.module_devicelink.sendinfo

import com.ixlanor.module_base.business.net.gson
import com.ixlanor.module_devicelink.base.DLDeviceCommunicationBase
import com.ixlanor.module_devicelink.callback.DLSendInformationListener
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.exceptions.DLSuccessException
import com.ixlanor.module_devicelink.model.DLResponseMessageBean
import com.ixlanor.module_devicelink.model.DLSendMessageBean
import com.ixlanor.module_devicelink.model.DLTransmission
import com.ixlanor.module_log.d
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket

/**
 * 发送事件
 */
class DLCommunicationSender private constructor(
    private val ip: String,
    private val topic: DLTopic,
    private val transmission: DLTransmission?,
    private val sendInformationListener: DLSendInformationListener
) : DLDeviceCommunicationBase() {

    /**
     * Construction alone starts the send; no further call is needed or possible.
     */
    init {
        sendMessage()
    }

    private fun sendMessage() {
        GlobalScope.launch(Dispatchers.IO) {
            var socket: Socket? = null
            try {
                socket = Socket(ip, 12348)
                val sendMessageBean = DLSendMessageBean(
                    topic.value,
                    transmission
                )
                // Bounds only the wait in readLine: with no reply within 5000 ms, the timeout
                // exception reaches sendFail.
                socket.soTimeout = 5000
                val writer = PrintWriter(socket.getOutputStream())
                val json = gson.toJson(sendMessageBean)
                d("DeviceLink DLCommunicationSender 发送的数据=$json,长度为${json.length}")
                // No line break is written, yet the reply is read as a line, so the peer must end
                // its answer with a newline or close the stream.
                writer.write(json)
                writer.flush()

                val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                // Returns null if the peer closes without sending, which parseRequestData turns
                // into a failure.
                val requestData = reader.readLine()
                d("DeviceLink DLCommunicationSender 收到的回答=$requestData")

                /**
                 * 解析数据
                 */
                val parseRequestData = parseRequestData(requestData)

                // Success is signalled by throwing, so the listener is called from the catch. If
                // the reply topic differs from the sent one, sendFail is called.
                if (parseRequestData.topic == topic.value) {//代表发送成功了
                    throw DLSuccessException(parseRequestData)
                } else {
                    throw IllegalStateException("Reply topic ${parseRequestData.topic} does not match ${topic.value}")
                }
            } catch (success: DLSuccessException) {
                // Listener callbacks run on the main dispatcher, so they may touch the UI.
                withContext(Dispatchers.Main) {
                    sendInformationListener.sendSuccess(success.data.transmission)
                }
            } catch (exception: Exception) {
                /**
                 * 发送异常
                 */
                d("DeviceLink DLCommunicationSender 发送数据失败,原因=${exception.message}")
                withContext(Dispatchers.Main) {
                    // A null exception message becomes the fallback text.
                    sendInformationListener.sendFail(exception.message ?: "Unknown Error")
                }
            } finally {
                try {
                    socket?.shutdownOutput()
                    socket?.shutdownInput()
                    socket?.close()
                } catch (exception: Exception) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * A null reply throws, and that exception is reported through sendFail; otherwise the topic
     * and transmission are copied into a new bean.
     */
    private fun parseRequestData(requestData: String?): DLResponseMessageBean {
        if (requestData == null) {
            throw NullPointerException("服务器返回数据不能为空")
        }
        val fromJson = gson.fromJson(requestData, DLResponseMessageBean::class.java)
        return DLResponseMessageBean(
            fromJson.topic,
            fromJson.transmission
        )
    }

    companion object {
        /**
         * 创建
         */
        fun create(
            ip: String,
            topic: DLTopic,
            transmission: DLTransmission?,
            sendInformationListener: DLSendInformationListener
        ) {
            // The instance is not kept; the launched coroutine carries on the work.
            DLCommunicationSender(
                ip,
                topic,
                transmission,
                sendInformationListener
            )
        }
    }

}
