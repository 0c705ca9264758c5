/*
 * Shared holder for the last config bean that RDeliveryUsage.parseData stores.
 */
package com.selreren.base.ui.update.shiply.rdelivery

import com.selreren.base.model.shiply.RDeliveryConfigBean

object RDeliveryConst {
    var data: RDeliveryConfigBean? = null

}
