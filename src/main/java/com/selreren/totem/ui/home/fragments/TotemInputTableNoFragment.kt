/*
 * Collects a table number on an on-screen digit keypad and passes it, with the received menuId and
 * optional remark, to the submit screen. onBindingView reads the arguments before wiring the
 * listeners, so menuId is set before confirm can use it. Each key plays a keyboard sound and edits
 * the tableNo field, which holds the entered number. Confirm rejects an empty number with a toast,
 * and return pops back without navigating.
 */
package com.selreren.totem.ui.home.fragments

import androidx.core.os.bundleOf
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.argument_data.getArgumentStringData
import com.ixlanor.module_components.fragment.argument_data.getArgumentStringDataNullable
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.business.media.MediaHelper
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.FragmentInputTableNoBinding

class TotemInputTableNoFragment :
    HPBaseFragment<FragmentInputTableNoBinding, EmptyDataSource, EmptyViewModel>(
        EmptyViewModel::class.java
    ) {
    // 接收的参数
    private lateinit var menuId: String //菜单库id
    /**
     * May be null when no remark argument was given; it is then forwarded as null in the bundle.
     */
    private var remark: String? = null
    override fun getLayoutId() = R.layout.fragment_input_table_no
    /**
     * getReceived must run first because the confirm handler reads the lateinit menuId.
     */
    override fun onBindingView() {
        getReceived()
        initListener()
    }

    private fun getReceived() {
        menuId = getArgumentStringData("menuId")
        remark = getArgumentStringDataNullable("remark")
    }

    private fun initListener() {
        // Gives all fourteen keypad and action views the same press animation.
        addTouchAnimation(
            binding.returnBack,
            binding.confirm,
            binding.k0,
            binding.k1,
            binding.k2,
            binding.k3,
            binding.k4,
            binding.k5,
            binding.k6,
            binding.k7,
            binding.k8,
            binding.k9,
            binding.kclear,
            binding.kdelete
        )
        binding.returnBack.setOnSoundClickListener {
            popUp()
        }
        binding.confirm.setOnSoundClickListener {
            // An empty field shows the input prompt and stops here, so the submit screen never
            // gets a blank tableNo.
            if (binding.tableNo.text.toString().isEmpty()) {
                getStringX(R.string.input_table_no).toast()
                return@setOnSoundClickListener
            }
            // The bundle keys match the ones this screen reads, so menuId and remark pass through
            // unchanged.
            navigate(
                R.id.totemSubmitFragment,
                bundleOf(
                    "menuId" to menuId,
                    "remark" to remark,
                    "tableNo" to binding.tableNo.text.toString()
                ),
                FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
            )
        }
        binding.k0.setOnSoundClickListener { setText("0") }
        binding.k1.setOnSoundClickListener { setText("1") }
        binding.k2.setOnSoundClickListener { setText("2") }
        binding.k3.setOnSoundClickListener { setText("3") }
        binding.k4.setOnSoundClickListener { setText("4") }
        binding.k5.setOnSoundClickListener { setText("5") }
        binding.k6.setOnSoundClickListener { setText("6") }
        binding.k7.setOnSoundClickListener { setText("7") }
        binding.k8.setOnSoundClickListener { setText("8") }
        binding.k9.setOnSoundClickListener { setText("9") }
        // Uses a plain click listener and plays the keyboard sound itself, as setText does.
        binding.kclear.setOnClickListener {
            MediaHelper(ActivityStackManager.get().currentActivity()).play(
                MediaHelper.RingType.KEYBOARD,
                false
            )
            binding.tableNo.setText("")
        }
        binding.kdelete.setOnClickListener {
            MediaHelper(ActivityStackManager.get().currentActivity()).play(
                MediaHelper.RingType.KEYBOARD,
                false
            )
            // Without this guard, substring(0, -1) on empty text would throw
            // StringIndexOutOfBoundsException.
            if (binding.tableNo.text.toString().isEmpty()) {
                return@setOnClickListener
            }
            // Drops the last character, for example "125" becomes "12".
            binding.tableNo.setText(
                binding.tableNo.text.toString()
                    .substring(0, binding.tableNo.text.toString().length - 1)
            )
        }
        // A long press clears the whole field through kclear's click handler. Returning true
        // consumes the event.
        binding.kdelete.setOnLongClickListener {
            binding.kclear.performClick()
            true
        }
    }

    /**
     * Appends one digit to the current text, for example "4" then "2" gives "42".
     */
    private fun setText(input: String) {
        MediaHelper(ActivityStackManager.get().currentActivity()).play(
            MediaHelper.RingType.KEYBOARD,
            false
        )
        binding.tableNo.setText("${binding.tableNo.text}$input")
    }
}
