/*
 * A full-screen panel where the user picks adult and child counts with plus and minus buttons. The
 * counts exist only as text in two views and are parsed back to Int on every tap. Confirm rejects
 * a total of zero with a toast. Otherwise it stores both counts in OrderConstant and, once the
 * close animation ends, navigates the current fragment to the menu screen with eatin in the
 * bundle.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import androidx.core.os.bundleOf
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.databinding.ViewSelPeopleCountBinding

class SelPeopleCountDialogView(context: Context, val eatin:Boolean) :
	TableOperateBaseView<ViewSelPeopleCountBinding>(context, R.layout.view_sel_people_count) {

	override fun start() {
		initUi()
		initListener()
	}

	private fun initUi() {
		// A clickable layout consumes taps on its empty areas, so they do not reach views behind
		// the panel.
		binding.orderLayout.isClickable = true
		binding.close.setMargins(
			top = getStatusBarHeightFx(),
		)
	}

	private fun initListener() {
		addTouchAnimation(
			binding.close,
			binding.confirm,
			binding.reduceChild,
			binding.addChild,
			binding.reduceAdult,
			binding.addAdult
		)
		binding.close.setOnSoundClickListener {
			close()
		}
		binding.confirm.setOnSoundClickListener {

			// With adult 0 and child 0 the sum is 0, so the toast shows and nothing is stored or
			// closed; adult 2 and child 0 passes.
			if (binding.adultCount.text.toString()
					.toInt() + binding.childCount.text.toString()
					.toInt() == 0
			) {
				R.string.plz_sel_people_count.getStringX().toast()
				return@setOnSoundClickListener
			}
            OrderConstant.adultCount = binding.adultCount.text.toString().toInt()
            OrderConstant.childCount = binding.childCount.text.toString().toInt()
			// Navigation waits for the slide-out, since close invokes its callback only from
			// onAnimationEnd.
			close {
				getCurrentFragment()?.navigate(
					R.id.totemMenuFragment, bundleOf("eatin" to eatin), FragmentAnimStyle.SCALE_IN_ANIM
				)
			}
		}

		binding.reduceChild.setOnSoundClickListener {
			if (binding.childCount.text.toString().toInt() > 0) {
				binding.childCount.text =
					(binding.childCount.text.toString().toInt() - 1).toString()
			}
		}
		binding.addChild.setOnSoundClickListener {
			// These checks keep each counter within 0..99; at 99 a tap on add does nothing.
			if (binding.childCount.text.toString().toInt() < 99) {
				binding.childCount.text =
					(binding.childCount.text.toString().toInt() + 1).toString()
			}
		}

		binding.reduceAdult.setOnSoundClickListener {
			if (binding.adultCount.text.toString().toInt() > 0) {
				binding.adultCount.text =
					(binding.adultCount.text.toString().toInt() - 1).toString()
			}
		}
		binding.addAdult.setOnSoundClickListener {
			if (binding.adultCount.text.toString().toInt() < 99) {
				binding.adultCount.text =
					(binding.adultCount.text.toString().toInt() + 1).toString()
			}
		}
	}
}
