/*
 * Receives the list of responses gathered by one discovery run.
 */
package com.ixlanor.module_devicelink.callback

import com.ixlanor.module_devicelink.model.DLResponseData

interface DLDiscoverListener {
    fun onDiscover(dlResponseDatas: ArrayList<DLResponseData>)
}
