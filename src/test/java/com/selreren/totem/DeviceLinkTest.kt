package com.selreren.totem

import com.ixlanor.module_devicelink.callback.DLReceiveInformationListener
import com.ixlanor.module_devicelink.callback.DLSendInformationListener
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.model.DLTransmission
import com.ixlanor.module_devicelink.sendinfo.DLCommunicationReceiver
import com.ixlanor.module_devicelink.sendinfo.DLCommunicationSender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {
    @Test
    fun senderGetsTheReceiversAnswer() {
        // The receiver is started first, and the 500 ms sleep gives it time to come up before the
        // sender connects.
        DLCommunicationReceiver().callService(object : DLReceiveInformationListener {
            override suspend fun message(topic: DLTopic, transmission: DLTransmission?) =
                DLTransmission().apply { putString("got", "${topic.value}:${transmission?.getString("order")}") }
        })
        Thread.sleep(500)
        var answer: String? = null
        // Both callbacks write answer, so a failed send shows in the assertion with its error
        // message instead of as null.
        DLCommunicationSender.create("127.0.0.1", DLTopic.SEND_MESSAGE, DLTransmission().apply { putString("order", "42") },
            object : DLSendInformationListener {
                override fun sendSuccess(transmission: DLTransmission) {
                    answer = transmission.getString("got")
                }

                override fun sendFail(errorMsg: String) {
                    answer = "fail: $errorMsg"
                }
            })
        Kiosk.idle(3)
        // SEND_MESSAGE's value, a colon and the order give send_message:42.
        assertEquals("send_message:42", answer)
    }
}
