/*
 * Base view for custom dialog content: a LinearLayout that inflates a subclass's data-binding
 * layout into itself and forwards dialog settings to the owning builder. setBuilder() has to run
 * first, since it fills the lateinit binding and dialogX that init(), dismissal and touch handling
 * read; init() then runs each time the view is attached to a window. Forwarding calls are dropped
 * while no builder is set.
 */
package com.ixlanor.module_dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.window.touchZoneIsEdittext

abstract class DialogXCustomViewBase<B : ViewDataBinding>
constructor(context: Context) : LinearLayout(context), Mode<DialogXCustomViewBase<B>> {
    /**
     * Null until setBuilder(); until then every method that forwards to it does nothing.
     */
    private var builder: DialogXBuilder? = null
    lateinit var binding: B

    // 开启隐藏键盘
    protected var enableHideKeyboardWhenTouchOutsideEditText = true


    override fun onCancel() {
        super.onCancel();
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        init()
    }

    protected lateinit var dialogX: DialogX
    abstract fun getLayoutId(): Int
    /**
     * Does nothing when no builder is attached; otherwise shows through it under the fixed tag
     * "dialogxcustomer".
     */
    override fun show() {
        builder?.apply {
            show(tag = "dialogxcustomer")
        }
    }

    abstract fun init()

    /**
     * Both this and dismiss() close the dialog through dialogX, which throws if setBuilder() has
     * not run yet.
     */
    override fun onDismiss() {
        dialogX.dismiss();
    }

    fun dismiss() {
        dialogX.dismiss()
    }

    override fun cancelable(enable: Boolean): DialogXCustomViewBase<B> {
        builder?.setCancelable(enable)
        return this
    }


    override fun addActionBarClickListener(onActionBarClickListener: OnActionBarClickListener): DialogXCustomViewBase<B> {
        builder?.addActionBarClickListener(onActionBarClickListener)
        return this
    }

    override fun onDismissListener(onDismissListener: DialogInterface): DialogXCustomViewBase<B> {
        builder?.let {
            it.onDismissListener = onDismissListener
        }
        return this
    }

    /**
     * 必须在init（）调用
     */
    protected fun setTouchOutsideListener(onTouchOutsideListener: OnTouchOutsideListener) {
        builder?.let {
            it.onTouchOutsideListener = onTouchOutsideListener
        }

    }

    /**
     * Inflates getLayoutId() straight into this LinearLayout and keeps the binding, so this has to
     * run before binding or dialogX is read, including by init() on attach and by touch handling.
     */
    internal fun setBuilder(builder: DialogXBuilder, dialogX: DialogX) {
        this.builder = builder
        this.dialogX = dialogX
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(), this, true
        )
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measurement is unchanged in every mode; the branches only log the mode, and for EXACTLY
        // the parent's height, before deferring to LinearLayout.
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val style = MeasureSpec.getSize(heightMeasureSpec)

        when (mode) {
            MeasureSpec.EXACTLY -> {
                d("测量模式  CustomViewBase MeasureSpec.EXACTLY")
                val parent = parent as ViewGroup

                d("测量模式  CustomViewBase 父布局高度=${parent.measuredHeight}")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                d("测量模式  CustomViewBase MeasureSpec.AT_MOST")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            }
            MeasureSpec.UNSPECIFIED -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                d("测量模式  CustomViewBase MeasureSpec.UNSPECIFIED")
            }
        }
        d("测量模式  CustomViewBase 具体尺寸=${style}")

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
       // Only the initial press of a gesture is checked, and the event is always passed on to
       // super, so hiding the keyboard never consumes the touch.
       if (enableHideKeyboardWhenTouchOutsideEditText && ev.action == MotionEvent.ACTION_DOWN) {
            switchThreadToMain {
                // Focus is captured here so the callback can clear whichever view held it when the
                // press arrived.
                val currentFocus = dialogX.requireDialog().currentFocus
                val window = dialogX.requireDialog().window
                if (window != null) {
                    touchZoneIsEdittext(window!!,ev){

                        // A press over an EditText leaves focus and keyboard alone; anywhere else
                        // the focused view loses focus and the keyboard is hidden.
                        if (it as Boolean) return@touchZoneIsEdittext
                        else{
                            currentFocus?.clearFocus()
                            this.hideKeyboard()
                        }
                    }
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }



}
