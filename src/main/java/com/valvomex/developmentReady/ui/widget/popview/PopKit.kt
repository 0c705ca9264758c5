/*
 * Builds a PopupWindow whose content is inflated from a PopKitBase's layout and bound. It hands
 * that binding, the context and this window to the PopKitBase, then shows the content as a
 * dropdown under an anchor view. Width either follows the anchor or wraps the content, while
 * height always wraps.
 */
package com.valvomex.developmentReady.ui.widget.popview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlanor.module_base.system.resourece.unit.dp2px

class PopKit(val context: Context) :
    PopupWindow(context){
    companion object {
        fun new_(context: Context):PopKit {
            return PopKit(context)
        }
    }

    enum class CustomWidthMode {
        FOLLOW_TARGET_VIEW_WIDTH,
        CUSTOM_WIDTH
    }
    /**
     * The width mode defaults to following the anchor's width, and it must be set before show to
     * take effect.
     */
    private var customViewWidthMode = CustomWidthMode.FOLLOW_TARGET_VIEW_WIDTH
    fun setCustomViewWidth(mode: CustomWidthMode): PopKit {
        this.customViewWidthMode = mode
        return this
    }

    fun <T : ViewDataBinding> setView(view: PopKitBase<T>): PopKit {
        val contentView: View = LayoutInflater.from(context).inflate(view.layoutId, null)
        val t = DataBindingUtil.bind<T>(contentView)!!
        this.contentView = contentView
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        view.context = context
        view.binding = t
        view.popKit = this
        //这句代码放置在设置binding结束后最后
        view.start()
        return this
    }

    /**
     * @param targetView 目标视图
     * @param maxHeight 最大高度
     */
    fun show(targetView: View, maxHeight: Int = 0) {


        if (customViewWidthMode == CustomWidthMode.FOLLOW_TARGET_VIEW_WIDTH) {
            width = targetView.width
            // Anchor widths between 0 and 100.dp2px() are raised to 100.dp2px(). A width of
            // exactly 0, as for an anchor not yet laid out, stays 0.
            if (width < 100.dp2px() && width > 0) {
                width = 100.dp2px()
            }
        } else {
            // CUSTOM_WIDTH ignores the anchor and lets the content size itself.
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT


        showAsDropDown(targetView)
    }

}
