/*
 * Builds the language picker shown inside a BottomSheetDialog and makes the view its own lifecycle
 * owner. The layout is inflated off the main thread. Only in the inflation callback is it added,
 * bound and passed to initData, which sizes and styles the sheet, checks the button for
 * SystemConstant.settingLanguage and wires up the taps. Tapping a different language saves it,
 * closes the sheet and applies it app-wide, while the lifecycle follows window attach and detach.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.valvomex.developmentReady.extend.setCheckStateTextColor
import com.valvomex.developmentReady.extend.system.changeLanguageInApp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.base.constant.SystemConstant
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewLanguageBinding

class LanguageView(
    context: Context,
    val bottomSheetDialog: BottomSheetDialog,
    val changed:()->Unit
) : FrameLayout(context), LifecycleOwner {
    /**
     * Set only in the inflate callback; reading it earlier throws
     * UninitializedPropertyAccessException, which is why initData is started from there.
     */
    lateinit var binding: ViewLanguageBinding

    // 生命周期管理的标准实现
    private var lifecycleRegistry = LifecycleRegistry(this)

    init {
        // A clickable view consumes the touches that reach it, so taps on empty areas do not fall
        // through to views behind the picker.
        isClickable = true
        val rootView = this
        AsyncLayoutInflater(context)
            .inflate(R.layout.view_language, this) { view, _, _ ->
                rootView.addView(view)
                // bind returns null when the view is not a data-binding layout, and the !! turns
                // that into a crash.
                binding = DataBindingUtil.bind(view)!!
                initData()
            }
    }

    private fun initData() {
        initUi()
        initListener()
    }

    private fun initListener() {
        addTouchAnimation(this, binding.back)
        binding.back.setOnSoundClickListener {
            bottomSheetDialog.dismiss()
        }
        binding.it.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Italian)
        }
        binding.cn.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Chinese)
        }
        binding.en.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.English)
        }
        binding.es.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Spanish)
        }
        binding.fr.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.France)
        }
        binding.de.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.German)
        }
    }

    private fun changeLangeage(language: SupportedLanguageEnum) {
        // Picking the language already set returns early: the sheet stays open and nothing is
        // reapplied.
        if (language == SystemConstant.settingLanguage) return
        // Stored before the dialog closes and changeLanguageInApp runs, so the new value is
        // already in place when that call happens.
        SystemConstant.settingLanguage = language
        bottomSheetDialog.dismiss()
        context.changeLanguageInApp()
    }

    private fun initUi() {
        // Requires the dialog's content to already hold this id; otherwise the !! throws during
        // initData.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
        // 获取 Behavior 并配置
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // 禁止拖动
        behavior.isDraggable = false
        // 最大高度为屏幕高度的 40%
        behavior.maxHeight = (getScreenHeightFx() * 0.4f).toInt()
        // With fit-to-contents off, the sheet has a half-expanded state. Its ratio must lie
        // strictly between 0 and 1, and 0.01 places it almost at the bottom.
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = 0.01f


        bottomSheetDialog.dismissWithAnimation = true
        // 显式设置背景样式
        bottomSheet.setBackgroundResource(com.valvomex.developmentReady.R.drawable.dr_top_corner_white)


        // Each option gets the theme color and black for its two check states. The isChecked lines
        // below then mark only the option equal to the saved setting, or none if the setting
        // matches no listed value.
        binding.it.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.cn.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.en.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.de.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.es.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.fr.setCheckStateTextColor(getColor(R.color.themeColor), Color.BLACK)
        binding.it.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Italian
        binding.cn.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Chinese
        binding.en.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.English
        binding.es.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Spanish
        binding.fr.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.France
        binding.de.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.German

    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // View 附加到窗口时，启动生命周期
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // View 脱离窗口时，关闭生命周期
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
