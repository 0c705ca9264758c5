/*
 * Image view that shows an arrow on the scan-result background. Every constructor runs the same
 * setup: it calls vibrateDin, sets the image and background, pads 10 pixels on each side and
 * attaches the shake animation. No state is kept after construction.
 */
package com.ixlanor.module_codescanner

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.ixlanor.module_system.hardware.vibrateDin

internal class MultiScanResultView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        vibrateDin(context)
        setImageResource(R.drawable.dr_multi_result_arrow)
        setBackgroundResource(R.drawable.dr_scan_result_bg)
        // setPadding takes raw pixels, so the 10 is not scaled for screen density.
        setPadding(10, 10, 10, 10)
        // Assigning animation, rather than calling startAnimation, lets it begin when the view is
        // drawn after being attached.
        animation = AnimationUtils.loadAnimation(context, R.anim.dr_multi_scan_result_view_shake_anim)
    }

    /**
     * This is the layout-inflation path; attrs go to the superclass before the shared setup runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        vibrateDin(context)
        setImageResource(R.drawable.dr_multi_result_arrow)
        setBackgroundResource(R.drawable.dr_scan_result_bg)
        setPadding(10, 10, 10, 10)
        animation = AnimationUtils.loadAnimation(context, R.anim.dr_multi_scan_result_view_shake_anim)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        vibrateDin(context)
        setImageResource(R.drawable.dr_multi_result_arrow)
        setBackgroundResource(R.drawable.dr_scan_result_bg)
        setPadding(10, 10, 10, 10)
        animation = AnimationUtils.loadAnimation(context, R.anim.dr_multi_scan_result_view_shake_anim)
    }
}
