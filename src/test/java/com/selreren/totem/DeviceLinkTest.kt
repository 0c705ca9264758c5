package com.selreren.totem

import android.os.Looper
import android.provider.Settings
import com.ixlanor.module_devicelink.callback.DLDataProviderCallback
import com.ixlanor.module_devicelink.callback.DLDiscoverListener
import com.ixlanor.module_devicelink.callback.DLReceiveInformationListener
import com.ixlanor.module_devicelink.callback.DLSendInformationListener
import com.ixlanor.module_devicelink.constant.DLTopic
import com.ixlanor.module_devicelink.discover.DLDeviceDiscover
import com.ixlanor.module_devicelink.model.DLResponseData
import com.ixlanor.module_devicelink.model.DLTransmission
import com.ixlanor.module_devicelink.provider.DLDeviceProvider
import com.ixlanor.module_devicelink.sendinfo.DLCommunicationReceiver
import com.ixlanor.module_devicelink.sendinfo.DLCommunicationSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {
    @Test
    fun senderGetsTheReceiversAnswer() {
        DLCommunicationReceiver().callService(object : DLReceiveInformationListener {
            override suspend fun message(topic: DLTopic, transmission: DLTransmission?) =
                DLTransmission().apply { putString("got", "${topic.value}:${transmission?.getString("order")}") }
        })
        Thread.sleep(500)
        var answer: String? = null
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
        assertEquals("send_message:42", answer)
    }

    @Test
    fun discoveryFindsTheProviderByMulticast() {
        // The provider's answer carries the device id, as a device has one.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0c9e3b7f2468")
        DLDeviceProvider.register(object : DLDataProviderCallback {
            override fun dataProvider(topic: DLTopic) = DLTransmission().apply { putString("till", "2") }
        })
        Thread.sleep(500)
        var found: List<DLResponseData>? = null
        DLDeviceDiscover().discover(DLTopic.FIND_DEVICE, object : DLDiscoverListener {
            override fun onDiscover(dlResponseDatas: ArrayList<DLResponseData>) {
                found = dlResponseDatas
            }
        })
        // Discovery ends when no answer came for 5 s of real time.
        val end = System.currentTimeMillis() + 9000
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        DLDeviceProvider.unregister()
        assertTrue(found.toString(), found!!.any {
            it.deviceId == "5a1d0c9e3b7f2468" && it.packageName == app.packageName && it.transmission.getString("till") == "2"
        })
    }
}
