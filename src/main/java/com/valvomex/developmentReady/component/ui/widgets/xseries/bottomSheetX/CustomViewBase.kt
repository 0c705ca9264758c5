/*
 * Base LinearLayout for custom bottom-sheet content, with binding type B. Builder.asCustomView
 * calls setBuilder, which stores the builder and sheet and inflates getLayoutId() into binding
 * under this view. The Mode methods show, dismiss, cancelable and onDismissListener forward to
 * that builder. Because builder and binding are lateinit, setBuilder must run before those calls
 * and before the view is attached, where init runs.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.ui.widget.myinterface.Mode

/**
 * 所有自定义CustomView的基类
 */
abstract class CustomViewBase<B: ViewDataBinding>(context: Context) : LinearLayout(context), Mode<CustomViewBase<B>> {
    protected lateinit var binding :B

    private lateinit var builder: Builder
    private lateinit var  mp : XRayBottomSheet

    abstract fun getLayoutId(): Int
    abstract fun init()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init runs on every attach, so a view that is removed and attached again runs it again.
        init()
    }

    override fun show() {
        builder.show()
    }

    override fun dismiss() {
        builder.dismiss()
    }

    override fun cancelable(enable: Boolean): CustomViewBase<B>  {
       builder.setCancelable(enable)
        return this
    }

    /**
     * 消失的监听
     */
    override fun onDismissListener(onDismissListener: DialogInterface): CustomViewBase<B> {
        builder.onDismissListener = onDismissListener
        return this
    }

    /**
     * 设置Builder，并用DataBinding加载布局到 binding
     */
    internal fun setBuilder(builder: Builder,mp:XRayBottomSheet) {
        this.builder = builder
        this.mp = mp

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attach true adds the inflated root as a child of this LinearLayout.
        binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), this, true)
    }

    /**
     *   按高度的测量模式输出日志，测量本身交给父类完成
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureMode = MeasureSpec.getMode(heightMeasureSpec)
        val measureSize = MeasureSpec.getSize(heightMeasureSpec)
        when (measureMode) {
            MeasureSpec.UNSPECIFIED -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                d("测量模式  CustomViewBase MeasureSpec.UNSPECIFIED")
            }
            /**
             * 当此控件高度设置成match_parent或者100dp、200dp等其他固定值时
             */
            MeasureSpec.EXACTLY -> {
                d("测量模式  CustomViewBase MeasureSpec.EXACTLY")
                // parentHeight is only logged and does not change the size this view measures.
                val parentView = parent as ViewGroup
                val parentHeight = parentView.measuredHeight
                d("测量模式  CustomViewBase 父布局高度=${parentHeight}")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            /**
             * 当此控件高度设置成wrap_content时
             */
            MeasureSpec.AT_MOST -> {
                d("测量模式  CustomViewBase MeasureSpec.AT_MOST")
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
        // Logged in every mode after measuring; the view's actual size always comes from
        // LinearLayout.onMeasure.
        d("测量模式  CustomViewBase 具体尺寸=${measureSize}")

    }
}
