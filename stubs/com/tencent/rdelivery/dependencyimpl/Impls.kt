// Stand-in for Tencent RDelivery remote-config SDK (com.tencent.rdelivery), which no registry serves
// here: only the members this project calls, written from its callers.
package com.tencent.rdelivery.dependencyimpl

import android.content.Context

/** network implementation over HttpsURLConnection */
class HttpsURLConnectionNetwork(val context: Context)

/** MMKV-backed storage */
class MmkvStorage {
    class MmkvStorageFactory
}

/** Handler-based task runner */
class HandlerTask

/** android.util.Log-based logger */
class SystemLog
