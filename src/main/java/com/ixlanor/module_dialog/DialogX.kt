/*
 * DialogX is a DialogFragment whose look and behaviour all come from a DialogXBuilder assigned to
 * builder before it is shown. On a fresh creation it sets cancelability and style, prepares the
 * window, inflates DrDialogXLayoutBinding, and then in onViewCreated runs a fixed chain of setup
 * steps: window attributes, keyboard flags, title, operation zone, content, size, touch handling
 * and lifecycle binding. The steps share the binding and the builder, and their order matters
 * because content padding reads the title and operation zone, and sizing replaces the background
 * set earlier. When the fragment is recreated from saved state, builder is null, setup is skipped
 * and the dialog dismisses itself. Dismiss and cancel events are passed on to the builder's custom
 * view and listeners.
 */
package com.ixlanor.module_dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_base.system.improve.keyboard.keyboardIsVisible
import com.ixlanor.module_base.system.improve.views.setCorner
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.`object`.check
import com.ixlanor.module_base.system.`object`.ifFalse
import com.ixlanor.module_base.system.`object`.ifTrue
import com.ixlanor.module_base.system.`object`.value
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_dialog.adapter.MaterialPopListModeAdapter
import com.ixlanor.module_dialog.data.ShowType
import com.ixlanor.module_dialog.databinding.DrDialogXLayoutBinding
import com.ixlanor.module_dialog.databinding.DrMaterialPopOperationButtonTypeBinding
import com.ixlanor.module_dialog.databinding.DrMaterialPopOperationTextTypeBinding
import com.ixlanor.module_dialog.utils.touchedIsOutside
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_system.attr.device.deviceOrientationIsLandscape
import com.ixlanor.module_system.attr.device.getDeviceType
import com.ixlanor.module_system.attr.device.isDarkTheme
import com.ixlanor.module_system.attr.device.EnumDeviceType
import com.ixlanor.module_system.hardware.vibrateDin
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_ui.widgets.rv.impl.TopAllowParentSlideRecycleview
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugLinearLayoutManager
import com.ixlanor.module_ui.window.touchZoneIsEdittextQuickly

/**
 * Every setup step below returns early or does nothing useful without builder, so callers must set
 * it before the fragment is shown.
 */
class DialogX : DialogFragment() {
    /**
     * This is a plain field that is not written to the saved-state Bundle, so it is null again
     * after the fragment is recreated.
     */
    var builder: DialogXBuilder? = null
    /**
     * This holds the root of the inflated text or icon operation zone. It stays null when
     * operationType is 2440 or any value other than 2441 or 2448.
     */
    var operationZoneView: View? = null
    /**
     * This is initialised only in onCreateView on a fresh creation. Every setup method reads it,
     * so none of them may run before that point.
     */
    internal lateinit var binding: DrDialogXLayoutBinding

    /**
     * This runs each time the dialog becomes visible, so the system bars are hidden again after
     * every return to the foreground.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            if (Build.VERSION.SDK_INT >= 30) {
                insetsController?.apply {
                    // With this behaviour, a swipe shows the hidden bars only for a moment instead
                    // of bringing them back for good.
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null Bundle means a first creation. A null builder falls back to a cancelable dialog.
        if (savedInstanceState == null) {
            isCancelable = builder?.isCancelable ?: true
            setStyle(STYLE_NO_FRAME, R.style.dr_dialogx_style)
            if (context != null) context!!.vibrateDin()
        }else{
            d("DialogX 第二次onCreate,builder=$builder")
            // Without a builder there is nothing to render after recreation, so the dialog closes
            // itself instead of showing an empty window.
            if (builder == null) dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (savedInstanceState == null) {
            // ADJUST_PAN moves the window up so a focused field stays above the keyboard, instead
            // of resizing the dialog layout.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            dialog.requestWindowFeature(STYLE_NO_TITLE)
            return dialog
        }
        d("DialogX 第二次onCreateDialog,builder=$builder")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState == null) {
            // The binding is created only here. On recreation null is returned, so no content view
            // exists and the setup steps do not run.
            binding = DrDialogXLayoutBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is required. setTitle and setOperationZone must run before setContent because
        // showType reads the title visibility and the operation views. setSize must run after
        // setAttribute because, on phones, it replaces the transparent background with an inset
        // one.
        if (savedInstanceState == null) {
            setAttribute()
            setKeyboard()
            setTitle()
            setOperationZone()
            setContent()
            setSize()
            setKeyboardHandler()
            setTargetLifecycle()
        }
    }

    private fun setTargetLifecycle() {
        // The dialog is tied to an outside lifecycle, such as a host screen: when that owner is
        // destroyed, the dialog dismisses itself.
        if (builder?.targetLifecycleOwner != null) builder?.targetLifecycleOwner!!.lifecycle.addObserver(object :
            DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    /**
     * 设置弹出框键盘事件：
     * 1、键盘可见时点击弹出框区域外，关闭 **键盘**
     * 2、点击弹出框内非输入区域，关闭 **键盘**
     * 3、弹出框外的点击事件交给构建者配置的监听处理
     */
    private fun setKeyboardHandler() {
        val windowTmp = requireDialog().window
        if (windowTmp != null) {
            val decorView = windowTmp.decorView
            if (decorView != null) {
                // The listener sits on the decor view, so it sees touches both inside and around
                // the dialog panel.
                decorView.setOnTouchListener { _, ev ->
                    if (ev.action == MotionEvent.ACTION_UP) {
                        // On a release outside the panel while the keyboard is up, only the
                        // keyboard closes. The event is consumed, so this touch does not also
                        // close the dialog.
                        if (touchedIsOutside(ev) && requireDialog().window.keyboardIsVisible()) { hideKeyboard(); return@setOnTouchListener true }  //点击 弹出框区域外
                        // On a release inside the panel that is not on an input field, the
                        // keyboard is hidden and the event is consumed, whether or not the
                        // keyboard was showing.
                        if (!touchedIsOutside(ev) && !requireDialog().window!!.touchZoneIsEdittextQuickly(ev)) { hideKeyboard(); return@setOnTouchListener true } //点击 弹出框内空白区域（未处于输入框内）
                    }
                    // The builder's outside listener gets the dialog, and its boolean result
                    // decides whether the event is consumed. Without a listener, the code falls
                    // through to false.
                    if (ev.action == MotionEvent.ACTION_OUTSIDE) builder?.onTouchOutsideListener?.let { return@setOnTouchListener it.touchOutside(this) } //弹出框外的区域点击事件
                    return@setOnTouchListener false
                }
            }
        }
    }

    /**
     * Clearing both flags lets the dialog window take focus and bring up the input method for any
     * EditText inside it.
     */
    private fun setKeyboard() = requireDialog().window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    private fun setSize() {
        if (builder == null) return
        requireDialog().window!!.apply {
            attributes.apply {
                // WRAP_CONTENT and MATCH_PARENT are copied as they are, and any other value is
                // used as a pixel height. For example, a builder height of 600 gives a 600px
                // window.
                when (builder?.height) {
                    WindowManager.LayoutParams.WRAP_CONTENT -> height = WindowManager.LayoutParams.WRAP_CONTENT
                    WindowManager.LayoutParams.MATCH_PARENT -> height = WindowManager.LayoutParams.MATCH_PARENT
                    else -> height = builder?.height ?: WindowManager.LayoutParams.WRAP_CONTENT
                }
                // A userSetWidth of 0 means automatic width. Pads and TVs get a fixed 360dp.
                // Phones get half the screen width in landscape and the full width in portrait.
                if (builder != null && builder!!.userSetWidth == 0){
                    if(requireContext().getDeviceType() == EnumDeviceType.PAD || requireContext().getDeviceType() == EnumDeviceType.TV){ width =  360.dp2px()
                    }else{
                        if (requireContext().deviceOrientationIsLandscape()) width = getScreenWidthFx()/2
                        else width = ViewGroup.LayoutParams.MATCH_PARENT
                        // On phones, the window background becomes a transparent InsetDrawable.
                        // Its left and right insets are 0 when isFullscreenWidth holds and 16dp
                        // otherwise, so a portrait phone dialog normally sits 16dp from each edge.
                        requireDialog().window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT),
                            builder!!.isFullscreenWidth.check<Int>().ifTrue { 0 }.ifFalse { 16.dp2px() }.value(),
                            0,
                            builder!!.isFullscreenWidth.check<Int>().ifTrue { 0 }.ifFalse { 16.dp2px() }.value(),
                            0))
                    }
                }else width = builder?.userSetWidth ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }.attributes = requireDialog().window!!.attributes
    }

    private fun setAttribute() {
        if (builder == null) return
        requireDialog().window!!.apply {
            attributes.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The gravity comes from builder.location, and the y offset is measured from the
                // edge that gravity selects.
                gravity = builder!!.location//显示的位置
                // The animation is stored in the same LayoutParams, so it takes effect when the
                // attributes are written back below.
                setEnterExitAnim(this)
                y = builder!!.yMargin //距底部高度
            }
            //适配全面屏
            if (builder!!.fitNavigationBar) {
                // Drawing the system bar backgrounds and making the navigation bar translucent
                // lets the dialog extend behind the navigation bar.
                setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }.attributes = requireDialog().window!!.attributes
        // A custom view that does not ask for a background keeps the layout's own background,
        // unless noBg clears it. Every other case gets a theme background: a dark drawable with a
        // white title, or a light solid colour with a black title.
        if (!builder!!.customViewNeedBg && builder!!.type == Type.CUSTOMERVIEW) {
            if (builder!!.noBg) binding.totalParent.background = null
        }
        else {
            if(requireContext().isDarkTheme()){
                binding.totalParent.setBackgroundResource(R.drawable.dr_dialogx_bg_dark)
                binding.title.setTextColor(getColor(R.color.dr_white))
            }else{
                binding.totalParent.setBackgroundColor(getColor("#f3f1ea"))
                binding.title.setTextColor(getColor(R.color.dr_black))
            }
        }
        // Corners are rounded only when a background remains. A cleared background leaves nothing
        // to clip.
        if (binding.totalParent.background != null) binding.totalParent.setCorner(builder!!.cornerRadius)
    }

    private fun setEnterExitAnim(attributes: WindowManager.LayoutParams) {
        // Only SCALE selects the scale animation. Every other animation type falls back to the
        // bottom slide.
        if (builder!!.animationType == AnimationType.SCALE) attributes.windowAnimations = R.style.dr_dialogx_anim_scale
        else attributes.windowAnimations = R.style.dr_dialogx_anim_bottom
    }

    private fun setContent() {
        // The container is emptied first, so each call shows only the one view for the current
        // type.
        binding.container.removeAllViews()
        when (builder?.type) {
            Type.TEXT -> {
                val view: TextView = TextView(requireContext())
                // The scrolling movement method lets long TEXT content scroll inside its own
                // TextView.
                view.movementMethod = ScrollingMovementMethod.getInstance()
                view.text = builder!!.content
                if(requireContext().isDarkTheme()) view.setTextColor(ContextCompat.getColor(requireContext(), R.color.dr_almost_white))
                else view.setTextColor(ContextCompat.getColor(requireContext(), R.color.dr_text1))
                view.setLineSpacing(20f, 1f)
                view.textSize = 14f
                // The padding depends on showType. For example, with a title and no operation
                // zone, the text gets no top padding and 20dp at the bottom.
                when (this.showType) {
                    ShowType.HAS_TITLE -> view.setPadding(30.dp2px(), 0, 30.dp2px(), 20.dp2px())
                    ShowType.HAS_OPERATE -> view.setPadding(30.dp2px(), 20.dp2px(), 30.dp2px(), 10.dp2px())
                    ShowType.HAS_TITLE_AND_OPERATE -> view.setPadding(30.dp2px(), 0, 30.dp2px(), 15.dp2px())
                    ShowType.HAS_NOTHING -> view.setPadding(30.dp2px(), 20.dp2px(), 30.dp2px(), 20.dp2px())
                }
                binding.container.addView(view)
            }
            Type.DIALOG -> {
                val view: TextView = TextView(requireContext())
                view.text = builder!!.content
                if(requireContext().isDarkTheme()) view.setTextColor(ContextCompat.getColor(requireContext(), R.color.dr_almost_white))
                else view.setTextColor(getColor("#131008"))
                view.setLineSpacing(20f, 1f)
                view.gravity = Gravity.CENTER
                view.textSize = 16f
                when (this.showType) {
                    // The padding is posted until the title has been laid out, so its measured
                    // height can be added to the 20dp bottom padding.
                    ShowType.HAS_TITLE -> {binding.title.post { view.setPadding(30.dp2px(), 20.dp2px(), 30.dp2px(), 20.dp2px() + binding.title.height) }}
                    ShowType.HAS_OPERATE -> view.setPadding(30.dp2px(), 60.dp2px(), 30.dp2px(), 30.dp2px())
                    ShowType.HAS_TITLE_AND_OPERATE -> view.setPadding(30.dp2px(), 30.dp2px(), 30.dp2px(), 45.dp2px())
                    ShowType.HAS_NOTHING -> view.setPadding(30.dp2px(), 70.dp2px(), 30.dp2px(), 70.dp2px())
                }
                binding.container.addView(view)
            }
            Type.LIST -> {
                val view: RecyclerView = RecyclerView(requireContext())
                // A click on a list item passes its position and text to the builder's item
                // listener, then closes the dialog.
                val adapter = MaterialPopListModeAdapter<String>(
                    builder!!.listIconsResId?.toMutableList(),
                    object : DialogXBuilder.ItemClickListener {
                        override fun click(position: Int, clickContent: String) {
                            builder!!.itemClickListener?.click(position, clickContent)
                            this@DialogX.dismiss()
                        }
                    })
                view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                when (this.showType) {
                    ShowType.HAS_TITLE -> view.setPadding(30.dp2px(), 0, 30.dp2px(), 20.dp2px())
                    ShowType.HAS_OPERATE -> view.setPadding(30.dp2px(), 20.dp2px(), 30.dp2px(), 10.dp2px())
                    ShowType.HAS_TITLE_AND_OPERATE -> view.setPadding(30.dp2px(), 0, 30.dp2px(), 15.dp2px())
                    ShowType.HAS_NOTHING -> view.setPadding(30.dp2px(), 20.dp2px(), 30.dp2px(), 20.dp2px())
                }
                view.adapter = adapter
                view.overScrollMode=View.OVER_SCROLL_NEVER
                view.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // Items come from builder.list and are handed to the adapter only after its layout
                // manager is in place.
                adapter.swap(builder!!.list)
                binding.container.addView(view)
            }
            Type.RECYCLEVIEW -> {
                val view: TopAllowParentSlideRecycleview = TopAllowParentSlideRecycleview(requireContext())
                // This type uses the builder's own adapter and gravity, and it draws a vertical
                // divider between rows.
                view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder!!.recycleViewModeGravity)
                view.adapter = builder!!.customAdapter
                view.overScrollMode=View.OVER_SCROLL_NEVER
                view.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                view.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                binding.container.addView(view)
            }
            Type.NORMAL_RECYCLEVIEW -> {
                val view=RecyclerView(requireContext())
                view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder!!.recycleViewModeGravity)
                // normalAdapter must be set for this type, because the non-null assertion throws
                // when it is missing.
                view.initRecyclerView(builder!!.normalAdapter!!)
                binding.container.addView(view)
            }
            Type.CUSTOMERVIEW -> {
                // A view can have only one parent, so a custom view reused from an earlier dialog
                // is detached before it is added here.
                if (builder!!.customView?.parent != null) (builder!!.customView!!.parent as ViewGroup).removeView(builder!!.customView)
                // The custom view receives the builder and this dialog, so it can read options and
                // close the dialog itself.
                builder!!.customView?.let { view -> view.setBuilder(builder!!, this) }
                //重置自定义视图根布局的 translationZ 和 elevation
                builder!!.customView?.binding?.root?.translationZ = 0f
                // Zero elevation and translationZ stop the custom root from casting its own shadow
                // on top of the dialog panel.
                builder!!.customView?.binding?.root?.elevation = 0f
                binding.container.addView(builder!!.customView)
            }
            else -> {}
        }
    }

    /**
     * This is computed again on every read from the current view tree, so its result depends on
     * setTitle and setOperationZone having already run.
     */
    private val showType: ShowType
        get() {
            val hasTitle = binding.title.visibility == View.VISIBLE
            // The operation zone counts as present when either the text layout root or the
            // icon-button layout root is found under totalParent.
            val hasItems = binding.totalParent.findViewById<View>(R.id.dr_material_pop_operation_text_type_parent) != null || binding.totalParent.findViewById<View>(R.id.dr_material_pop_operation_button_type_parent) != null
            return if (hasTitle && hasItems) ShowType.HAS_TITLE_AND_OPERATE
            else if (hasTitle) ShowType.HAS_TITLE
            else if (hasItems) ShowType.HAS_OPERATE
            else ShowType.HAS_NOTHING
        }

    private fun setOperationZone() {
        if (builder == null) return
        // 2440 adds no operation zone, 2441 adds the text layout and 2448 adds the icon-button
        // layout. Any other value also adds nothing.
        if (builder?.operationType==2440) return //不显示操作区
        else if (builder?.operationType==2441) { //文字操作区
            // Inflating with totalParent as the root attaches the layout and returns totalParent
            // itself, so the zone root has to be looked up by its id.
            operationZoneView = layoutInflater.inflate(R.layout.dr_material_pop_operation_text_type, binding.totalParent).findViewById<View>(R.id.dr_material_pop_operation_text_type_parent)
            // The binding is made on the view that is already attached, so no second copy of the
            // layout is inflated.
            val binding = DataBindingUtil.bind<DrMaterialPopOperationTextTypeBinding>(operationZoneView!!)!!
            // Without a negative action, the divider is hidden along with the left button. When
            // enabled, the dialog closes before negativeClick runs.
            if (!builder!!.negativeEnable) {
                binding.left.visible(false)
                binding.divide.visible(false)
            }else {
                binding.left.visible(true)
                binding.left.setOnClickListener {
                    dismiss()
                    builder!!.onActionBarClickListener?.negativeClick()
                }
            }
            if (!builder!!.positiveEnable) {
                binding.divide.visible(false)
                binding.right.visible(false)
            }else {
                binding.right.visible(true)
                binding.right.setOnClickListener {
                    // A positive click does not close the dialog. The listener receives the dialog
                    // and decides whether to dismiss it.
                    builder!!.onActionBarClickListener?.positiveClick(this)
                }
            }
            // Texts and colours are applied even to hidden buttons, and this has no visible effect
            // on them.
            binding.right.text = builder!!.positiveText
            binding.left.text = builder!!.negativeText
            binding.right.setTextColor(builder!!.positiveTextColor)
            binding.left.setTextColor(builder!!.negariveTextColor)
        }else if (builder?.operationType==2448){ //图标按钮操作区
            operationZoneView = layoutInflater.inflate(R.layout.dr_material_pop_operation_button_type, binding.totalParent).findViewById(R.id.dr_material_pop_operation_button_type_parent)
            val binding = DataBindingUtil.bind<DrMaterialPopOperationButtonTypeBinding>(operationZoneView!!)!!
            if (!builder!!.negativeEnable) binding.left.visible(false)
            else {
                binding.left.visible(true)
                binding.left.setOnClickListener {
                    dismiss()
                    builder!!.onActionBarClickListener?.negativeClick()
                }
            }
            if (!builder!!.positiveEnable) binding.right.visible(false)
            else {
                binding.right.visible(true)
                binding.right.setOnClickListener {
                    builder!!.onActionBarClickListener?.positiveClick(this)
                }
            }
            // The icon variant reuses the two text colours as tints for the button images.
            binding.right.imageTintList=ColorStateList.valueOf(builder!!.positiveTextColor)
            binding.left.imageTintList=ColorStateList.valueOf(builder!!.negariveTextColor)
        }
    }

    private fun setTitle() {
        if (builder == null) return
        // A null or empty title hides the title view. Otherwise only the text is set, and the view
        // keeps the visibility it has in the layout.
        if (builder?.title.isNullOrEmpty()) binding.title.visible(false)
        else binding.title.text = builder!!.title
    }

    /**
     * Each dismiss, including the ones triggered by list clicks and button clicks, allows state
     * loss, so it does not throw when called after the host has saved its state.
     */
    override fun dismiss() = dismissAllowingStateLoss()

    /**
     * The custom view is notified first, then the dismiss listener, then both task listeners.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.customView?.onDismiss()
        builder?.onDismissListener?.dismiss()
        builder?.taskExecutionListener?.taskDone()
        builder?.taskExecutionListenerInner?.taskDone()
    }

    /**
     * A cancel, such as back or an outside tap on a cancelable dialog, reports cancel to the
     * custom view and the listener. The dismiss callbacks still follow in onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        builder?.customView?.onCancel()
        builder?.onDismissListener?.cancel()
    }

    companion object {
        /**
         * This only returns a new DialogXBuilder. Configuring and showing the dialog is left to
         * the builder.
         */
        fun create(fragmentManager: FragmentManager): DialogXBuilder {
            return DialogXBuilder()
        }
    }
}
