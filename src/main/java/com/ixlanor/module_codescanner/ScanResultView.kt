/*
 * Image view that, on creation, calls vibrateDin, shows the result flag with the shake animation,
 * and after 500 ms passes barcodeValue to barcodeCallback.
 */
package com.ixlanor.module_codescanner

import android.content.Context
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_system.hardware.vibrateDin
import kotlinx.coroutines.delay

/**扫描结果显示*/
internal class ScanResultView(context: Context, val barcodeValue: String?, val barcodeCallback: (value: String) -> Unit) : AppCompatImageView(context) {

    init {
        vibrateDin(context)
        setImageResource(R.drawable.dr_result_flag)
        setBackgroundResource(R.drawable.dr_scan_result_bg)
        setPadding(10, 10, 10, 10)
        animation = AnimationUtils.loadAnimation(context, R.anim.dr_multi_scan_result_view_shake_anim)
        (context as AppCompatActivity).lifecycleScope.launchInMain {
            delay(500)
            // A null barcodeValue reaches the callback as an empty string.
            barcodeCallback(barcodeValue.orEmpty())
        }
    }

}
