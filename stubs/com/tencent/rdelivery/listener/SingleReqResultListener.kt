// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface SingleReqResultListener {
    fun onFail(reason: String)

    /** data is null when the server holds no config for the key */
    fun onSuccess(data: RDeliveryData?)
}
