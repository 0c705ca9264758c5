package com.ixlanor.module_devicelink.callback

import com.ixlanor.module_devicelink.model.DLTransmission

/**
 * 向设备发送数据后结果回调
 */
interface DLSendInformationListener {
    /**
     * 发送数据成功后回调
     */
    fun sendSuccess(transmission: DLTransmission)

    /**
     * 发送数据异常回调
     */
    fun sendFail(errorMsg: String)
}
