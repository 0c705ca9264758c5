/*
 * Dialog content for writing a remark. It fills the field with the given remark, caps the length
 * of new input and marks the dialog non-cancelable. Each of the two buttons runs its own callback
 * and then dismisses the dialog.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.text.InputFilter
import com.ixlanor.module_base.ui.widgets.input_filter.InputLengthFilter
import com.ixlanor.module_dialog.DialogXCustomViewBase
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewAddRemarkBinding

class AddRemarkView(
        context: Context,//上下文对象
        val remark: String?,
        val confirm: (remark: String) -> Unit,
        val cancel: () -> Unit = {}
) : DialogXCustomViewBase<ViewAddRemarkBinding>(context) {


    override fun getLayoutId(): Int {
        return R.layout.view_add_remark
    }

    override fun init() {
        initUi()
        initListener()
    }


    private fun initUi() {
        binding.input.setText(remark)
        // setFilters replaces any filters already on the field. The preset remark was set before
        // the filter, so the 200 limit only checks later edits, not that text.
        binding.input.setFilters(arrayOf<InputFilter>(InputLengthFilter(200)))
        dialogX.setCancelable(false)
    }

    private fun initListener() {
        addTouchAnimation(
            this,
            binding.confirm,
            binding.cancel
        )
        binding.confirm.setOnSoundClickListener {
            // The callback gets the field text as typed, which may be empty. It runs before
            // dismiss.
            confirm(binding.input.text.toString())
            dialogX.dismiss()
        }
        binding.cancel.setOnSoundClickListener {
            cancel()
            dialogX.dismiss()
        }
    }
}
