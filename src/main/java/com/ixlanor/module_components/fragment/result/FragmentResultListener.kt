/*
 * Listens for fragment results under privacyKey. It reads a host id, a request code and a result
 * code from each bundle, and passes the codes to the callback together with the whole bundle.
 */
package com.ixlanor.module_components.fragment.result

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_log.d

/**
 * Delivers fragment results to [fragmentResult], skipping results posted by this fragment itself.
 */
fun HPBaseFragment<*, *, *>.setFragmentResultListener(
    privacyKey: String,
    fragmentResult: (requestCode:Int, resultCode:Int, data: Bundle?) -> Unit
) {
    setFragmentResultListener(privacyKey) { _, data ->
        val hostId = data.getInt("HP_NAVIGATE_FRAGMENT_RESULT_CURRENT_HOST")
        d("setFragmentResultListener hostId=${hostId},当前fragment=${this::class.java.simpleName},hashcode=${this.hashCode()}")
        // getInt yields 0 for a missing host id, so such bundles are still delivered unless this
        // fragment's hash code is 0.
        if (hostId==this.hashCode())
            return@setFragmentResultListener
        // Missing request or result codes reach the callback as 0.
        val requestCode = data.getInt("HP_NAVIGATE_FRAGMENT_RESULT_REQUEST_CODE")
        val resultCode = data.getInt("HP_NAVIGATE_FRAGMENT_RESULT_RESULT_CODE")
        fragmentResult(requestCode,resultCode,data)
    }
}
