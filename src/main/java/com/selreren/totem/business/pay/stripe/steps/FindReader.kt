/*
 * Finds Tap to Pay readers on this device and suspends until discovery finishes. It first requests
 * location permission and throws IllegalStateException if the result is anything but GRANTED.
 * While discovery runs, each reader update replaces a local list. The success callback resumes
 * with whatever list arrived last.
 */
package com.selreren.totem.business.pay.stripe.steps

import android.Manifest
import com.ixlanor.module_log.d
import com.ixlanor.module_permission.PermissionResultType
import com.ixlanor.module_permission.askPermission
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FindReader {
    /**
     * Holds the handle returned by discoverReaders, so code outside the suspended call can cancel
     * a running discovery; it stays null until the first discovery starts.
     */
    var discoverCancelable: Cancelable? = null

    suspend fun onDiscoverReaders(): List<Reader> {
        val permissionResult = askPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        if (permissionResult != PermissionResultType.GRANTED) {
            throw IllegalStateException("没有权限")
        }

        // isSimulated is false, so discovery looks for the real phone reader and not a simulated
        // one.
        val config = DiscoveryConfiguration.TapToPayDiscoveryConfiguration(
            isSimulated = false)

        // Starts empty, so a discovery that succeeds without any update resumes with an empty list
        // rather than failing.
        var discoveredReaders = emptyList<Reader>()

        return suspendCancellableCoroutine {
            discoverCancelable = Terminal.getInstance().discoverReaders(
                config, object : DiscoveryListener {
                    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                        d("TapToPayTest 发现了读卡器 " + readers.count())
                        // Each update replaces the previous list instead of merging with it, so
                        // only the latest set of readers is returned.
                        discoveredReaders = readers
                    }
                },
                object : Callback {
                    override fun onSuccess() {
                        d("TapToPayTest 发现读卡器成功")
                        if (it.isActive) {
                            it.resume(discoveredReaders)
                        }
                    }
                    override fun onFailure(e: TerminalException) {
                        d("TapToPayTest 发现读卡器失败:" + e.message)
                        if (it.isActive) {
                            it.resumeWithException(e)
                        }
                    }
                })
        }
    }
}
