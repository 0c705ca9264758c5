/*
 * Dialog body offering camera and gallery buttons, each handing the caller's config and callback
 * to a capture or pick kit. init hides whichever button its flag disables, wires both click
 * handlers, and closes the dialog right after launching either action. The context passed in must
 * be an Activity, because both handlers cast it.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera.view

import android.app.Activity
import android.content.Context
import android.view.View

import com.ixlanor.module_dialog.DialogXCustomViewBase
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.SelectViewBinding
import com.valvomex.developmentReady.widgets.photoAndCamera.module.Camera.CameraKit
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.PicturePickKit
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2

class SelectView(
    context: Context,
    val config: Config?,
    private val needCamera: Boolean,
    private val needPictureSelector: Boolean,
    private val resultCallback: ResourceResult2
) : DialogXCustomViewBase<SelectViewBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.select_view
    }

    override fun init() {
        // Only one button is hidden, and only when exactly one flag is true; if both flags are
        // false, both buttons stay visible.
        if (needCamera && !needPictureSelector) {
            binding.gallery.visibility = View.GONE
        } else if (!needCamera && needPictureSelector) {
            binding.camera.visibility = View.GONE
        }
        binding.camera.addTouchAnimation()
        binding.camera.setOnClickListener {
            // The result arrives later through resultCallback, so dismissing immediately
            // afterwards does not lose it.
            CameraKit().takePhoto(context as Activity, config, resultCallback)
            dismiss()
        }
        binding.gallery.addTouchAnimation()
        binding.gallery.setOnClickListener {
            PicturePickKit().pick(context as Activity, config, resultCallback)
            dismiss()
        }
    }
}
