/*
 * Wraps a PopupWindow that hosts a FullWidthPopKitBase, shows it below an anchor at full width,
 * and can close itself when an attached lifecycle is destroyed. Callers chain new_, setView, then
 * optionally attachLifecycle and setDismissListener, and finally call show. setView must run
 * before any dismiss, because dismiss first asks childView whether it handles dismissal itself.
 * Only when childView returns false does the window close and the listener fire.
 */
package com.valvomex.developmentReady.ui.widget.popview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlanor.module_ui.size.screenHeightFx
import com.valvomex.developmentReady.extend.framework.lazyLoadAny

class FullWidthPopKit(
    val context: Context
) : PopupWindow(
    context
) {

    /**
     * This is assigned only by setView, so a dismiss before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var childView: FullWidthPopKitBase<*>

    private var dismissListener: DismissListener? = null

    private var targetLifecycleOwner: LifecycleOwner? = null


    companion object {
        fun new_(context: Context): FullWidthPopKit {
            return FullWidthPopKit(context)
        }
    }

    override fun dismiss() {
        // A child that returns true keeps the window open and skips the listener; it can still
        // close the window through superDismiss.
        val isOverride = childView.dismiss()
        if (isOverride) return
        super.dismiss()
        dismissListener?.dismiss()
    }

    /**
     * Closes the window and notifies the listener without consulting childView, so a child that
     * overrides dismiss can close the popup itself.
     */
    fun superDismiss() {
        super.dismiss()
        super.dismiss()
        dismissListener?.dismiss()
    }

    fun setView(view: FullWidthPopKitBase<*>): FullWidthPopKit {
        contentView = view
        this.childView = view
        view.popupWindow = this
        // Outside touches together with focus let taps outside the popup close it, and give the
        // popup key input.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(
            ColorDrawable()
        )
        lazyLoadAny { view.start() }
        return this
    }

    fun attachLifecycle(targetLifecycleOwner: LifecycleOwner): FullWidthPopKit {
        this.targetLifecycleOwner = targetLifecycleOwner
        return this
    }

    fun setDismissListener(dismissListener: DismissListener): FullWidthPopKit {
        this.dismissListener = dismissListener
        return this
    }


    fun show(targetView: View, maxHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // A maxHeight of MATCH_PARENT or WRAP_CONTENT is used as it is. Any other value is read as
        // a percentage of screenHeightFx, so 50 gives half of it, truncated to Int.
        when (maxHeight) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> {
                height = (screenHeightFx * (maxHeight.toFloat() / 100f)).toInt()
            }
        }
        showAsDropDown(targetView)
        // When no owner is attached, nothing is registered.
        setAttachLifecycle()
    }


    private fun setAttachLifecycle() {

        targetLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // This goes through the overridable dismiss, so a childView that returns true
                // keeps the popup open even after the owner is destroyed.
                dismiss()
            }
        })


    }


    /**
     * Called only after the window has actually closed, through dismiss or superDismiss.
     */
    interface DismissListener {
        fun dismiss()
    }


}
