/*
 * Shows a dialog with a title, scrollable content and confirm/cancel buttons, and reports the
 * result only after it is dismissed. The confirm button sets a flag, and both buttons dismiss the
 * dialog. onDismiss then runs confirm or cancel depending on that flag. When cancelable is false,
 * the cancel button is hidden and the value is passed to the dialog's own cancelable setting.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.text.method.ScrollingMovementMethod
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_dialog.DialogXCustomViewBase
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewSameDishTipBinding

class SameDishTipView(
	context: Context,
	val title: String,
	val content: CharSequence,
	val cancelable: Boolean,
	val confirm: () -> Unit,
	val cancel: () -> Unit = {},
) : DialogXCustomViewBase<ViewSameDishTipBinding>(context) {

	// Only the confirm button sets this, so any other dismissal leaves it false and runs cancel.
	private var confirmed = false

	override fun init() {
		initUi()
		initListener()
	}

	override fun getLayoutId(): Int = R.layout.view_same_dish_tip

	private fun initUi() {
		binding.title.text = title
		binding.content.text = content

		this.dialogX.isCancelable = cancelable

		if (!cancelable) {
			binding.cancel.visible(false)
		}

		binding.title.maxLines = 6
		binding.content.movementMethod = ScrollingMovementMethod.getInstance()
	}

	private fun initListener() {
		addTouchAnimation(binding.confirm, binding.cancel)
		binding.confirm.setOnSoundClickListener {
			// Must be set before dismiss so that onDismiss sees it.
			confirmed = true
			this.dialogX.dismiss()
		}
		binding.cancel.setOnSoundClickListener {
			this.dialogX.dismiss()
		}
	}

	override fun onDismiss() {
		super.onDismiss()
		if (confirmed) {
			this.confirm.invoke()
		} else {
			this.cancel.invoke()
		}
	}
}
