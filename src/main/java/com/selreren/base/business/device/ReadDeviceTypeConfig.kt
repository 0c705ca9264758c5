package com.selreren.base.business.device

import com.ixlanor.module_base.business.net.gson
import com.ixlanor.module_components.application.HPBaseApplication
import com.google.gson.reflect.TypeToken
import com.selreren.base.model.device.SpecialEquipmentTypeBean
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ReadDeviceTypeConfig {
    private const val jsonName = "特殊设备类型.json"

    /**
     * Keyed by brand immediately followed by model, with no separator; value is the device type.
     * Empty until the background load succeeds.
     */
    var specialDevices: HashMap<String, Int> = HashMap()
        private set

    // Reads the special device type json from the assets folder;
    // any error while reading or parsing it is ignored

    fun getSpecialDeviceDefaultType(){
        // Runs asynchronously, so the caller returns before specialDevices is filled.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val br =
                    BufferedReader(
                        InputStreamReader(
                            HPBaseApplication.self.resources.assets.open(
                                jsonName
                            )
                        )
                    )
                val rawString = StringBuilder()
                var line = br.readLine()
                while (line != null) {
                    // Lines are joined without newlines, which the JSON parse does not need.
                    rawString.append(line)
                    line =  br.readLine()
                }
                br.close()
                // A missing file or parse failure leaves the previous map untouched; on duplicate
                // keys the last entry wins.
                val dataBean : SpecialEquipmentTypeBean = gson.fromJson(
                    rawString.toString(),
                    object : TypeToken<SpecialEquipmentTypeBean>() {}.type)

                // now we have got the info of devices, construct the special device map using device info
                specialDevices = HashMap(
                    dataBean.deviceInfo.associate { deviceInfo -> deviceInfo.brand + deviceInfo.model to deviceInfo.type }
                )
            } catch (e : Exception){

            }
        }
    }

}
