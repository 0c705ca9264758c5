package com.selreren.base.model.device

/**
 * Devices whose type can't be told from their screen: brand + model to device type.
 */
class SpecialEquipmentTypeBean {
    var deviceInfo: List<DeviceInfoDTO> = listOf()

    class DeviceInfoDTO {
        var brand: String = ""
        var model: String = ""
        var type: Int = 0
    }
}
