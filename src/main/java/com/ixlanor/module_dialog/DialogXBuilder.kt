/*
 * A chained builder gathers size, position, animation, content and listener settings, then shows a
 * DialogX fragment in the child fragment manager of the current fragment. Setters return the
 * builder so calls can be chained. Each as... content method sets the type, so the last one called
 * wins. show stores the location, tag and replace strategy, then calls executeTask unless
 * pushByTask is true. executeTask and dismiss both look up the dialog by that stored tag.
 */
package com.ixlanor.module_dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_base.ui.components.adapter.impl.HPBaseAdapter
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_task.TaskBenchmark
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Implementing TaskBenchmark lets the builder be run as a task through executeTask; the two
 * listeners are only stored here and returned by the accessors at the end.
 */
class DialogXBuilder() : TaskBenchmark {
    // 样式builder通用属性
    internal var location = Gravity.BOTTOM
    /**
     * WRAP_CONTENT until setDialogHeight replaces it, possibly with a pixel count computed from a
     * percentage.
     */
    internal var height = LayoutParams.WRAP_CONTENT
    internal var width = LayoutParams.MATCH_PARENT
    internal var animationType = AnimationType.SCALE
    internal var isCancelable = true
    /**
     * 30 dp converted to pixels; setBgCornerRadius overwrites it with a raw value.
     */
    internal var cornerRadius: Float = 30f.dp.toFloat()

    internal var onDismissListener: DialogInterface? = null
    internal var onActionBarClickListener: OnActionBarClickListener? = null
    internal var onTouchOutsideListener: OnTouchOutsideListener? = null
    /**
     * Written by show and read by executeTask when a dialog with the same tag is already present.
     */
    private var replaceStrategy = ReplaceStrategy.REPLACE // 替换策略
    fun setOnDismissListener(dismissListenerOutside: DialogInterface) = apply {
        onDismissListener = dismissListenerOutside
    }

    // 屏幕高度减去状态栏高度
    private fun getScreenHeight(): Int {
        // Usable height excludes the status bar, e.g. a 2400 px screen with a 100 px status bar
        // gives 2300.
        val screenHeight: Int = getScreenHeightFx()
        return screenHeight - getStatusBarHeightFx()
    }

    fun setDialogHeight(height: Int): DialogXBuilder {
        // Values 1 to 100 are read as a percentage of the usable height, e.g. 50 with 2300 gives
        // 1150, so pixel heights from 1 to 100 cannot be set. WRAP_CONTENT, MATCH_PARENT and every
        // other value, including 0 and other negatives, are stored unchanged.
        if (height in 1..100) {
            this.height = ((height / 100f) * getScreenHeight()).toInt()
        } else {
            if (height == LayoutParams.WRAP_CONTENT) {
                this.height = LayoutParams.WRAP_CONTENT
            } else if (height == LayoutParams.MATCH_PARENT) {
                this.height = LayoutParams.MATCH_PARENT
            } else {
                this.height = height
            }
        }
        return this
    }

    /**
     * Null until show assigns it; executeTask and dismiss search the child fragment manager with
     * this tag.
     */
    internal var tag: String? = null

    fun setCancelable(enable: Boolean): DialogXBuilder {
        isCancelable = enable
        return this
    }

    internal var noBg = false

    /**
     * 不需要背景
     * @return DialogXBuilder
     */
    fun setNoBg(): DialogXBuilder {
        noBg = true
        return this
    }

    /**
     * 用户设置的宽度
     */
    internal var userSetWidth = 0
    /**
     * 是否是宽度的满屏
     */
    internal var isFullscreenWidth = false
    fun setFullScreenWidth(): DialogXBuilder {
        isFullscreenWidth = true
        return this
    }

    /**
     * Y方向上的margin
     */
    internal var yMargin = 0
    fun setYMargin(y: Int): DialogXBuilder {
        yMargin = y
        return this
    }

    /**
     * 动画类型
     */
    fun setAnimationType(animationType: AnimationType): DialogXBuilder {
        this.animationType = animationType
        return this
    }

    /**
     * 是否已经fitNavigationBar
     */
    internal var fitNavigationBar = false
    fun fitNavigationBar(): DialogXBuilder {
        fitNavigationBar = true
        return this
    }

    /**--------------------------- 以下是内容样式相关-------------------- */
    internal  var targetLifecycleOwner: LifecycleOwner? = null
    // 标题
    internal var title: CharSequence? = null
    fun setTitle(title: CharSequence) = apply {
        this.title = title
    }

    // 快速增加Text某某某某某操作
    var operationType = 2440
    fun addTextOperation(
        negativeText: CharSequence = getStringX(R.string.dr_cancel),
        positiveText: CharSequence = getStringX(R.string.dr_sure),
        negativeEnable: Boolean = true,
        positiveEnable: Boolean = true,
        negariveTextColor:Int? = null,
        positiveTextColor: Int? = null
    ) = apply {
        // The color arguments are applied only when non-null, otherwise the earlier colors stay in
        // place.
        operationType = 2441
        this.negativeText = negativeText
        this.positiveText = positiveText
        this.negativeEnable = negativeEnable
        this.positiveEnable = positiveEnable
        negariveTextColor?.let {
            this.negariveTextColor = it
        }
        positiveTextColor?.let {
            this.positiveTextColor = it
        }
    }

    fun addButtonOperation(
        negativeEnable: Boolean = true,
        positiveEnable: Boolean = true,
        negariveTextColor:Int? = null,
        positiveTextColor: Int? = null
    ) = apply {
        // The button texts are left as they were, either the resource defaults or whatever
        // addTextOperation set earlier.
        operationType = 2448
        this.negativeEnable = negativeEnable
        this.positiveEnable = positiveEnable
        negariveTextColor?.let {
            this.negariveTextColor = it
        }
        positiveTextColor?.let {
            this.positiveTextColor = it
        }
    }

    // 类型
    internal  var type = Type.TEXT
    internal  var content: CharSequence = ""

    /**
     * The defaults are read from string resources when the builder is constructed.
     */
    var negativeText: CharSequence = getStringX(R.string.dr_cancel)
    var positiveText: CharSequence = getStringX(R.string.dr_sure)
    var negativeEnable: Boolean = true
    var positiveEnable: Boolean = true

    /**-------------------- 以下是特定类型的数据源 ----------------- */

    fun asText(content: String) = apply {
        type = Type.TEXT
        this.content = content
    }

    fun asDialog(content: CharSequence) = apply {
        type = Type.DIALOG
        this@DialogXBuilder.content = content
    }

    /**
     * Default color for both buttons, replaced only by a non-null color passed to addTextOperation
     * or addButtonOperation.
     */
    var negariveTextColor = Color.parseColor("#4f502c")
    var positiveTextColor = Color.parseColor("#4f502c")
    internal var list: ArrayList<String> = arrayListOf()
    internal var listIconsResId:List<Drawable>? = null
    /**
     * The caller's list object is stored, not copied, so later changes to it are seen through this
     * builder. Passing no icons clears any icons set by an earlier call.
     */
    fun asList(list: ArrayList<String>, iconDrawableList:List<Drawable>? = null) = apply {
        type = Type.LIST
        this@DialogXBuilder.list = list
        listIconsResId = iconDrawableList
    }

    internal var recycleViewModeGravity = Gravity.TOP
    internal  var customAdapter: HPBaseAdapter<*, out ViewDataBinding>? = null
    internal  var normalAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Only customAdapter is set here; a normalAdapter from an earlier asNormalRecycleView call is
     * not cleared, and type decides which one applies.
     */
    fun asRecycleView(customAdapter: HPBaseAdapter<*, out ViewDataBinding>, gravity:Int = Gravity.TOP) = apply {
        type = Type.RECYCLEVIEW
        this@DialogXBuilder.customAdapter = customAdapter
        this@DialogXBuilder.recycleViewModeGravity = gravity
    }

    fun asNormalRecycleView(customAdapter: RecyclerView.Adapter<*>, gravity: Int = Gravity.TOP) = apply {
        type = Type.NORMAL_RECYCLEVIEW
        this.normalAdapter = customAdapter
        this.recycleViewModeGravity = gravity
    }

    internal var customView: DialogXCustomViewBase<*>? = null
    internal var customViewNeedBg = false

    fun <B : ViewDataBinding> asCustomView(view: DialogXCustomViewBase<B>) = apply {
        customView = view
        this.type = Type.CUSTOMERVIEW
    }

    fun setBgCornerRadius(radius: Float) = apply {
        this.cornerRadius = radius
    }

    /**
     * Returns null when no custom view is set; a custom view object that is not a View makes the
     * cast throw ClassCastException.
     */
    fun getCustomerView(): View? = this.customView as View?

    fun addActionBarClickListener(onActionBarClickListener: OnActionBarClickListener) = apply {
        this.onActionBarClickListener = onActionBarClickListener
    }

    fun setTouchOutsideListener(onTouchOutsideListener: OnTouchOutsideListener) = apply {
        this.onTouchOutsideListener = onTouchOutsideListener
    }

    fun setWidth(width: Int) = apply {
        // A negative width must be WRAP_CONTENT or MATCH_PARENT, and 0 is rejected. Values 1 to
        // 100 are a percentage of screen width, e.g. 33 on a 1080 px screen gives 356.4, rounded
        // to 356. Larger values are pixels.
        if (width < 0 && width !in listOf(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) {
            throw IllegalStateException("width小于0时必须传入LayoutParams.WRAP_CONTENT或者LayoutParams.MATCH_PARENT")
        } else if (width == 0) {
            throw IllegalStateException("width不能为0")
        } else if (width < 0) {
            userSetWidth = width
        } else {
            if (width in 1..100) {
                userSetWidth = (width / 100f * getScreenWidthFx()).roundToInt()
            } else {
                userSetWidth = width
            }
        }
    }

    fun customViewNeedBg() = apply {
        customViewNeedBg = true
    }

    fun attachLifecycle(targetLifecycleOwner: LifecycleOwner?) = apply {
        this.targetLifecycleOwner = targetLifecycleOwner
    }

    fun setDialogWidth(percent: Int) = apply { // percent百分比
        // Unlike setWidth, any value is read as a percentage with no range check, so 150 gives 1.5
        // times the screen width.
        userSetWidth = (percent / 100f * getScreenWidthFx()).roundToInt() // 注意四舍五入
    }

    internal  var itemClickListener: ItemClickListener? = null
    interface ItemClickListener {
        fun click(position: Int, content: String)
    }

    fun setListItemClickListener(itemClickListener: ItemClickListener) = apply {
        this.itemClickListener = itemClickListener
    }

    internal var taskExecutionListener: TaskBenchmark.TaskExecutionListener? = null
    internal var taskExecutionListenerInner: TaskBenchmark.TaskExecutionListener? = null
    override fun executeTask() {
        // Every exception is caught and ignored, so a failed show leaves no trace. With no current
        // fragment the method returns without showing anything.
        try {
            val hpBaseFragment = getCurrentFragment()
            hpBaseFragment ?: return
            val childFragmentManager = hpBaseFragment.childFragmentManager
            childFragmentManager ?: return
            // If show was never called, tag is null here.
            val dialogXFrag = childFragmentManager.findFragmentByTag(tag)
            if (dialogXFrag != null) {
                // With any other strategy the existing dialog stays open, and a second dialog is
                // still added under the same tag below.
                if (replaceStrategy == ReplaceStrategy.REPLACE) {
                    (dialogXFrag as DialogFragment).dismiss()
                }
            }

            with(DialogX()) {
                this.builder = this@DialogXBuilder
                // Showing after the state is saved would throw; in that case the dialog is skipped
                // without any notice.
                if (!childFragmentManager.isStateSaved) {
                    this.show(childFragmentManager, this@DialogXBuilder.tag)
                }
            }
        } catch (_: Exception) {

        }
    }

    /**
     * The default tag is a new random UUID on every call, so REPLACE only matches an earlier
     * dialog when the caller passes the same tag again.
     */
    fun show(
        location: Int = Gravity.BOTTOM, tag: String = UUID.randomUUID().toString(),
        replaceStrategy: ReplaceStrategy = ReplaceStrategy.REPLACE,
        pushByTask: Boolean = false
    ): DialogXBuilder {
        this.location = location
        this.tag = tag
        this.replaceStrategy = replaceStrategy
        // When pushByTask is true, only the settings are stored and nothing is shown here.
        if (!pushByTask) {
            executeTask()
        }
        return this
    }

    /**
     * 判断当前fm是否存在dialogx，如果存在，就dismiss掉
     */
    fun dismiss() {
        // The lookup uses the fragment that is current at the time of this call, so if the current
        // fragment has changed since show, the dialog is not found.
        val hpBaseFragment = getCurrentFragment()
        hpBaseFragment ?: return
        val childFragmentManager = hpBaseFragment.childFragmentManager
        childFragmentManager ?: return

        childFragmentManager.findFragmentByTag(tag)?.let {
                (it as DialogFragment).dismiss()
        }
    }

    /**
     * Each of these accessors only returns or stores a listener field; nothing here invokes the
     * listeners.
     */
    override fun getMTaskExecutionListener(): TaskBenchmark.TaskExecutionListener? {
        return taskExecutionListener
    }

    override fun getMTtaskExecutionListenerInner(): TaskBenchmark.TaskExecutionListener? {
        return taskExecutionListenerInner
    }

    override fun setTaskExecutionListener(taskExecutionListener: TaskBenchmark.TaskExecutionListener) {
        this.taskExecutionListener = taskExecutionListener
    }

    override fun setTaskExecutionListenerInner(taskExecutionListenerInner: TaskBenchmark.TaskExecutionListener) {
        this.taskExecutionListenerInner = taskExecutionListenerInner
    }
}
