/*
 * Collects dialog settings through chained setters that each write one field and return the same
 * builder, then show() records placement, tag and replace strategy and, unless the task system
 * will push the dialog, calls executeTask(). executeTask() finds the current fragment, dismisses
 * any dialog with the same tag in its child fragment manager when the strategy is REPLACE, and
 * shows a new DialogX2 that receives this builder through its arguments bundle. The percentage
 * setters read the screen size at the moment they are called, not when the dialog is shown.
 */
package com.ixlanor.module_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_task.TaskBenchmark
import com.ixlanor.module_ui.size.screenHeightFx
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.size.statusBarHeightFx
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Serializable because executeTask puts the whole builder into the fragment arguments under
 * "builder". Views, owners and listeners are transient: they cannot be serialized, and a
 * recreated DialogX2 skips the setup that reads them.
 */
class DialogXBuilder2 : Serializable {

    internal var customViewNeedBg = false
    /**
     * Zero until setWidth() or setDialogWidth() runs; both write this field, so whichever is
     * called last decides the value.
     */
    internal var userSetWidth = 0

    //    内部使用
    @Transient internal var taskExecutionListenerInner: TaskBenchmark.TaskExecutionListener? = null
    @Transient internal var itemClickListener: ItemClickListener? = null
    internal var fitNavigationBar = false
    /**
     * Null until show() assigns it (default "DialogX"); executeTask() uses it both to find an
     * older dialog and as the new dialog's fragment tag, so calling executeTask() before show()
     * uses a null tag for both.
     */
    internal var tag: String? = null
    internal var yMargin = 0
    @Transient internal var targetLifecycleOwner: LifecycleOwner? = null
    @Transient internal var taskExecutionListener: TaskBenchmark.TaskExecutionListener? = null
        internal set
    @Transient internal var customView: DialogXCustomViewBase2<*>? = null
    /**
     * The same default that show() uses.
     */
    internal var location = Gravity.BOTTOM
    internal var isFullscreenWidth = false
    internal var height = LayoutParams.WRAP_CONTENT
    /**
     * No setter here changes this; setWidth() and setDialogWidth() write userSetWidth instead.
     */
    internal var width = LayoutParams.MATCH_PARENT
    internal var animationType = AnimationType.SCALE
    internal var isCancelable = true
    /**
     * Only show() changes this; executeTask() reads it to decide whether an existing dialog with
     * the same tag is dismissed.
     */
    private var replaceStrategy = ReplaceStrategy.REPLACE
    internal var title: CharSequence? = null
    internal var content: CharSequence = ""
    internal var list: ArrayList<String> = ArrayList()
    @Transient internal var onDismissListener: DialogInterface? = null
    internal var type = Type.TEXT
    internal var cornerRadius = getDp(30F).toFloat()
    @Transient internal var onTouchOutsideListener // 外部触摸监听
            : OnTouchOutsideListener? = null

    interface ItemClickListener {
        fun click(position: Int, content: String)
    }


    private val screenHeight: Int
        /**
         * Usable height below the status bar, read fresh on every access; setDialogHeight() scales
         * percentages against it.
         */
        private get() = screenHeightFx - statusBarHeightFx

    fun setOnDismissListener(dismissListenerOutside: DialogInterface): DialogXBuilder2 {
        onDismissListener = dismissListenerOutside
        return this
    }

    /**
     * Values 1 to 100 are percentages of screenHeight, so 50 on a 2000px area gives 1000; anything
     * else, including the negative layout sentinels, is kept as given, so an exact height of 1 to
     * 100 pixels cannot be set.
     */
    fun setDialogHeight(height: Int): DialogXBuilder2 {

        if (height in 1..100) {
            val result: Double = (screenHeight * (height / 100.0f)).toDouble()
            this.height = result.toInt()
        } else if (height == LayoutParams.WRAP_CONTENT) {
            this.height = LayoutParams.WRAP_CONTENT
        } else if (height == LayoutParams.MATCH_PARENT) {
            this.height = LayoutParams.MATCH_PARENT
        } else {
            this.height = height
        }
        return this
    }

    //默认为true
    fun setCancelable(enable: Boolean): DialogXBuilder2 {
        isCancelable = enable
        return this
    }

    fun setNoBg(): DialogXBuilder2 {
        noBg = true

        return this
    }

    fun setFullScreenWidth(): DialogXBuilder2 {
        isFullscreenWidth = true
        return this
    }

    fun setYMargin(y: Int): DialogXBuilder2 {
        yMargin = y
        return this
    }

    fun setAnimationType(animationType: AnimationType): DialogXBuilder2 {
        this.animationType = animationType
        return this
    }

    fun fitNavigationBar(): DialogXBuilder2 {
        fitNavigationBar = true

        return this
    }


    internal var noBg = false

    fun setTitle(title: CharSequence): DialogXBuilder2 {
        this.title = title
        return this
    }


    fun <B : ViewDataBinding> asCustomView(view: DialogXCustomViewBase2<B>): DialogXBuilder2 {
        type = Type.CUSTOMERVIEW
        customView = view
        return this
    }

    fun getCustomerView(): View? {
        return customView as View?
    }

    fun setTouchOutsideListener(onTouchOutsideListener: OnTouchOutsideListener): DialogXBuilder2 {
        this.onTouchOutsideListener = onTouchOutsideListener
        return this
    }

    /**
     * Stores the value as given, with no percentage handling, unlike setDialogWidth().
     */
    fun setWidth(width: Int): DialogXBuilder2 {

        userSetWidth = width;
        return this
    }

    fun customViewNeedBg(): DialogXBuilder2 {
        customViewNeedBg = true;
        return this
    }


    fun attachLifecycle(targetLifecycleOwner: LifecycleOwner?): DialogXBuilder2 {
        this.targetLifecycleOwner = targetLifecycleOwner;
        return this
    }

    fun setDialogWidth(percent: Int): DialogXBuilder2 {
        // Percent of the full screen width rounded to the nearest pixel, for example 80 on a
        // 1080px screen gives 864.
        userSetWidth = (percent / 100.0f * screenWidthFx).roundToInt()
        return this
    }

    /**
     * 设置dialog list点击监听器
     */
    fun setListItemClickListener(itemClickListener: ItemClickListener): DialogXBuilder2 {
        this.itemClickListener = itemClickListener
        return this
    }

    /**
     *创建并显示弹窗
     *location dialog位置，默认屏幕底部居中
     * tag 弹窗实例的唯一标识
     * pushByTask 是否由任务系统统一推出弹窗
     */
    fun show(
        location: Int = Gravity.BOTTOM,
        tag: String = "DialogX",
        replaceStrategy: ReplaceStrategy = ReplaceStrategy.REPLACE,
        pushByTask: Boolean = false
    ): DialogXBuilder2 {
        this.location = location
        this.tag = tag
        this.replaceStrategy = replaceStrategy
        // With pushByTask the settings are only recorded; the dialog appears only when
        // executeTask() is called later.
        if (!pushByTask) {
            executeTask()
        }
        return this
    }

    fun executeTask() {

        // Any exception thrown while looking up, dismissing or showing is caught and dropped, so
        // the call returns normally either way.
        try {
            // With no current fragment nothing happens; otherwise the dialog lives in that
            // fragment's child fragment manager.
            getCurrentFragment()?.apply {
                val fragmentManager = childFragmentManager
                // 替换策略下先关闭同tag的旧弹窗
                var oldDialogFragment = fragmentManager?.findFragmentByTag(this@DialogXBuilder2.tag)
                // Under any strategy other than REPLACE the old dialog stays open and a second one
                // is shown with the same tag.
                if (oldDialogFragment != null && replaceStrategy == ReplaceStrategy.REPLACE) {
                    (oldDialogFragment as DialogFragment).dismiss()
                }

                val dialogx2 = DialogX2()
                val bundle = Bundle()
                bundle.putSerializable("builder", this@DialogXBuilder2)
                dialogx2.arguments = bundle

                // Showing after the host's state has been saved would make the fragment
                // transaction throw, so the dialog is skipped in that case; a null manager also
                // fails this check.
                if (fragmentManager?.isStateSaved == false) {

                    dialogx2.show(fragmentManager, this@DialogXBuilder2.tag);
                }
            }
        } catch (e: Exception) {
        }
    }
}
