/*
 * A LinearLayout base for custom dialog content that inflates a data-binding layout into itself
 * and hands dialog controls to a DialogXBuilder2. setBuilder must run before anything else: until
 * then the builder is null, so show, cancelable, onDismissListener and setTouchOutsideListener
 * silently do nothing, and binding is unset. init() is called when the view is attached to a
 * window, so subclasses can use binding there only if setBuilder has already run. The Mode methods
 * return this so calls can be chained.
 */
package com.ixlanor.module_dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_log.d

@Suppress("LeakingThis")
/**
 * 自定义布局
 */
abstract class DialogXCustomViewBase2<B : ViewDataBinding>(context: Context) : LinearLayout(context), Mode<DialogXCustomViewBase2<B>> {

    /**
     * 绑定和传入数据
     */
    lateinit var binding: B

    /**
     * Stays null until setBuilder; every use goes through a safe call, so calls made before that
     * are dropped without error.
     */
    private var builder: DialogXBuilder2? = null

    //当dialogX自身处于编辑状态时，是否允许在触屏其他地方时自动隐藏输入法
    protected var enableHideKeyboardWhenTouchOutsideEditText: Boolean = true

    /**
     * 获取布局Id
     * @return [Int]
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化界面
     */
    abstract fun init()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // binding is lateinit, so if setBuilder has not run before attachment, touching binding
        // inside init() throws UninitializedPropertyAccessException.
        init()
    }

    override fun show() {
        // Every instance passes the same fixed tag to the builder.
        builder?.show(tag = "dialogxcustomer")
    }

    fun dismiss() {

    }

    override fun cancelable(enable: Boolean): DialogXCustomViewBase2<B> {
        builder?.setCancelable(enable)
        // Returning this lets calls chain, e.g. view.cancelable(false).show().
        return this
    }

    override fun onDismiss() {

    }

    override fun onDismissListener(onDismissListener: DialogInterface): DialogXCustomViewBase2<B> {
        builder?.setOnDismissListener(onDismissListener)
        return this
    }

    override fun addActionBarClickListener(onActionBarClickListener: OnActionBarClickListener): DialogXCustomViewBase2<B> {
        return this
    }

    /**
     * 外部的点击监听
     * @param onTouchOutsideListener [OnTouchOutsideListener]
     */
    protected fun setTouchOutsideListener(onTouchOutsideListener: OnTouchOutsideListener) {
        builder?.setTouchOutsideListener(onTouchOutsideListener)
    }

    /**
     * 设置对话框的来源
     * @param builder [DialogXBuilder2]
     * @param dialogX [DialogX2]
     */
    internal fun setBuilder(builder: DialogXBuilder2, dialogX: DialogX2) {
        this.builder = builder
        // With attachToParent true, the inflated layout root is added as a child of this
        // LinearLayout, and the returned binding refers to that content.
        this.binding = DataBindingUtil.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, getLayoutId(), this, true)
    }

    /**
     * Only logs the height mode and size; the measurement itself is always left to LinearLayout
     * via super.onMeasure in every branch.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getMode(heightMeasureSpec)
        val measureSize = MeasureSpec.getSize(heightMeasureSpec)

        when(height) {
            MeasureSpec.AT_MOST -> {
                d("测量模式  CustomViewBase MeasureSpec.AT_MOST")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            MeasureSpec.EXACTLY -> {
                d("测量模式  CustomViewBase MeasureSpec.EXACTLY")
                // Reads the parent only to log its measured height from the previous pass.
                val parent = this.parent as ViewGroup
                d("测量模式  CustomViewBase 父布局高度=${parent.measuredHeight}")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                d("测量模式  CustomViewBase MeasureSpec.UNSPECIFIED")
            }
        }
        d("测量模式  CustomViewBase 具体尺寸=$measureSize")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableHideKeyboardWhenTouchOutsideEditText && ev.action == MotionEvent.ACTION_DOWN) {
            switchThreadToMain {
            }
        }
        // The event is always passed on, so children still get touches whether or not the flag is
        // set.
        return super.dispatchTouchEvent(ev)
    }


}
