/*
 * Shows a dialog whose look and behaviour come from a DialogXBuilder2 passed in the arguments
 * under "builder". onCreate reads the builder, onCreateDialog prepares the window, onCreateView
 * inflates the layout, and onViewCreated then applies window attributes, keyboard flags, title,
 * content, size, touch handling and lifecycle binding in that order. When the fragment is restored
 * with saved state, it inflates no layout and skips this setup. Dismiss and cancel events are
 * forwarded to the builder's custom view and listeners.
 */
package com.ixlanor.module_dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_base.system.improve.keyboard.keyboardIsVisible
import com.ixlanor.module_base.system.improve.views.setCorner
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.`object`.check
import com.ixlanor.module_base.system.`object`.ifFalse
import com.ixlanor.module_base.system.`object`.ifTrue
import com.ixlanor.module_base.system.`object`.value
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_dialog.databinding.DrDialogXLayoutBinding
import com.ixlanor.module_dialog.utils.touchedIsOutside
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_system.attr.device.EnumDeviceType
import com.ixlanor.module_system.attr.device.deviceOrientationIsLandscape
import com.ixlanor.module_system.attr.device.getDeviceType
import com.ixlanor.module_system.attr.device.isDarkTheme
import com.ixlanor.module_system.hardware.vibrateDin
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.window.touchZoneIsEdittextQuickly

class DialogX2() : DialogFragment() {


    companion object {
        /**
         * Returns a new builder for the caller to configure.
         */
        fun create(fragmentManager: FragmentManager): DialogXBuilder2 {
            return DialogXBuilder2()
        }
    }

    /**
     * Only assigned in onCreateView on first creation, so setAttribute, setTitle and setContent
     * depend on running after inflation.
     */
    internal lateinit var binding: DrDialogXLayoutBinding

    //no need save
    private lateinit var builder: DialogXBuilder2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null "builder" argument makes this cast throw, so the fragment cannot be
        // created without it.
        builder = (arguments?.getSerializable("builder") as DialogXBuilder2)!!
        // Only on first creation; DialogFragment keeps its style and cancelable flag in its own
        // saved state, so a restore does not need them again.
        if (savedInstanceState == null) {
            isCancelable = builder.isCancelable
            // Must be set here because the dialog's theme is read later in onCreateDialog.
            setStyle(STYLE_NO_FRAME, R.style.dr_dialogx_style)
            context?.vibrateDin()
        }else{
            d("DialogX 第二次onCreate,builder=$builder")
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if(savedInstanceState == null){
                // The no-title feature has to be requested before any content is set on the
                // dialog.
                val window = this.window!!
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }else{
                d("DialogX 第二次onCreateDialog,builder=$builder")
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On restore no layout is inflated, and binding stays unset.
        if(savedInstanceState != null){
            return null
        }
        binding = DrDialogXLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(savedInstanceState != null){
            return
        }

        // setAttribute reads binding and the window, so it needs the inflated view; setTitle runs
        // after it and keeps the title colour it chose.
        setAttribute()
        setKeyboard()

        setTitle()
        setContent()
        setSize()

        setKeyboardHandler()
        setTargetLifecycle()
    }


    private fun setTargetLifecycle() {
        // The dialog closes when the target owner is destroyed, through the state-loss-tolerant
        // dismiss below.
        if (builder.targetLifecycleOwner != null) {
            builder.targetLifecycleOwner!!.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    dismiss()
                }
            })
        }
    }

    private fun setKeyboardHandler() {
        // On ACTION_UP outside the window with the keyboard showing, or inside the window but not
        // on an EditText, the keyboard is hidden and the event is consumed; the inside case hides
        // it whether or not it is visible.
        requireDialog().window?.decorView?.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP ) {
                //如果是点在了窗口的外面，强制收起键盘
                if (touchedIsOutside(event) && this.requireDialog().window.keyboardIsVisible()) {
                    hideKeyboard()
                    return@setOnTouchListener true //拦截Up事件
                }else if(!touchedIsOutside(event) && !requireDialog().window!!.touchZoneIsEdittextQuickly(event)){
                    //如果是点在了窗口内部，但是没有点在EditText上，强制收起键盘
                    hideKeyboard()
                    return@setOnTouchListener true //拦截Up事件
                }
            }

            //按自定义的策略来处理
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                // A non-null Boolean from the builder's listener decides whether the event is
                // consumed; null or no listener falls through to false.
                builder.onTouchOutsideListener?.touchOutside(this)?.let {
                    return@setOnTouchListener it
                }
            }

            return@setOnTouchListener false
        }
    }

    private fun setKeyboard() {
        // Clearing both flags lets the window take focus and talk to the input method, so
        // EditTexts in the dialog can raise the soft keyboard.
        requireDialog().window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    private fun setSize() {
        val window = requireDialog().window!!
        val layoutParams = window.attributes
        // Each branch copies builder.height, so WRAP_CONTENT, MATCH_PARENT and a pixel height all
        // pass through unchanged.
        if (builder.height == WRAP_CONTENT) {
            layoutParams.height = WRAP_CONTENT
        } else if (builder.height == MATCH_PARENT) {
            layoutParams.height = MATCH_PARENT
        } else {
            layoutParams.height = builder.height
        }
        // Zero means no width was set: pad and TV get a fixed 360dp, a phone in landscape gets
        // half the screen width (a 2400px screen gives 1200), and a portrait phone gets
        // MATCH_PARENT.
        if (builder.userSetWidth == 0) { //用户没有设置宽度
            if(requireContext().getDeviceType() == EnumDeviceType.PAD || requireContext().getDeviceType() == EnumDeviceType.TV){
                layoutParams.width = 360.dp2px()
            }else {
                if (requireContext().deviceOrientationIsLandscape()) { //设置为屏幕宽度的一半
                    layoutParams.width = screenWidthFx / 2
                } else {
                    layoutParams.width = MATCH_PARENT
                }
                //背景透明，并设置宽度间隔
                window.setBackgroundDrawable(
                    InsetDrawable(
                        ColorDrawable(Color.TRANSPARENT),
                        builder.isFullscreenWidth.check<Int>().ifTrue { 0 }.ifFalse { 16.dp2px() }.value() as Int,
                        0,
                        builder.isFullscreenWidth.check<Int>().ifTrue { 0 }.ifFalse { 16.dp2px() }.value() as Int,
                        0
                    )
                )
            }
        } else { //用户设置了宽度则使用默认背景
            layoutParams.width = builder.userSetWidth
        }
        // Reassigning attributes makes the window apply the edited params.
        requireDialog().window!!.attributes = layoutParams
    }

    private fun setAttribute() {
        requireDialog().window!!.apply {
            val layoutParams = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // y is an offset from the edge named by this gravity.
            layoutParams.gravity = builder.location
            if (builder.animationType == AnimationType.SCALE) {
                layoutParams.windowAnimations = R.style.dr_dialogx_anim_scale
            } else {
                layoutParams.windowAnimations = R.style.dr_dialogx_anim_bottom
            }
            layoutParams.y = builder.yMargin
            if(builder.fitNavigationBar){
                this.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                this.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }

            setAttributes(layoutParams)

            //背景处理
            if (builder.customViewNeedBg || builder.type != Type.CUSTOMERVIEW) {
                if (requireContext().isDarkTheme()) {
                    binding.totalParent.setBackgroundResource(R.drawable.dr_dialogx_bg_dark)
                    binding.title.setTextColor(R.color.dr_white.getColor())
                } else {
                    binding.totalParent.setBackgroundColor("#f3f1ea".getColor())
                    binding.title.setTextColor(R.color.dr_black.getColor())
                }
            } else if (builder.noBg) {
                binding.totalParent.background = null
            }

            // Corners are only applied when there is a background left to clip.
            if(binding.totalParent.background != null){
                binding.totalParent.setCorner(builder.cornerRadius)
            }

        }
    }

    private fun setContent() {
        // Clears anything added by an earlier call before the custom view is placed.
        binding.container.removeAllViews()
        if (builder.type == Type.CUSTOMERVIEW) { //如果自定义内容已经添加到了一个布局，那么移除掉原布局中对自定义内容的引用
            // A View can have only one parent, and addView throws if it already has one, so it is
            // detached first.
            if (builder.customView?.parent != null) {
                val parent: ViewGroup = builder.customView?.parent as ViewGroup
                parent.removeView(builder.customView)
            }
            // Hands the builder and this fragment to the custom view before it is attached.
            builder.customView?.setBuilder(builder, this)
            builder.customView?.binding?.root?.setTranslationZ(0f)
            builder.customView?.binding?.root?.elevation = 0f
            binding.container.addView(builder.customView)
        }
    }

    private fun setTitle() {
        // A null or empty title hides the title view.
        if (builder.title.isNullOrEmpty()) {
            binding.title.visible(false)
        } else {
            binding.title.text = builder.title
        }
    }

    override fun dismiss() {
        // Routed through dismissAllowingStateLoss, so closing after state has been saved, for
        // example from the lifecycle observer, does not throw.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every close, cancel included; notifies the custom view, then the dismiss
        // listener, then both task listeners.
        super.onDismiss(dialog)
        builder.customView?.onDismiss()
        builder.onDismissListener?.dismiss()
        builder.taskExecutionListener?.taskDone()
        builder.taskExecutionListenerInner?.taskDone()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only for cancels such as back press or outside touch; onDismiss follows, so the listener
        // receives cancel and then dismiss.
        super.onCancel(dialog)
        builder.customView?.onCancel()
        builder.onDismissListener?.cancel()
    }

}
