/*
 * Confirmation dialog content with a scrollable HTML message and two buttons, labeled confirm and
 * cancel unless other text is given. A button tap only sets a flag and dismisses. onDismiss then
 * picks the one callback to run: positiveCall, negativeCall, or cancel when neither button was
 * tapped. The secondary constructor folds many alternate argument names into the primary one,
 * taking the first non-null in its listed order. For example, tip = null and message = "X" with
 * content = "Y" gives "X".
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.text.Html
import android.text.method.ScrollingMovementMethod
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_dialog.DialogXCustomViewBase
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewCancelOrderBinding

class CancelOrderView(
    context: Context,//上下文对象
    val content: CharSequence,
    val cancelable: Boolean,
    val confirmText: String? = null,
    val cancelText: String? = null,
    val negativeEnable: Boolean = true,
    val positiveCall: () -> Unit,
    val negativeCall: () -> Unit = {},
    val cancel: () -> Unit = {},
) : DialogXCustomViewBase<ViewCancelOrderBinding>(context) {

    /**
     * The names the screens call it with: tip and message are the content; the left, confirm and cn buttons are
     * the positive one, right, cancel and cl the negative one; showDefClose and isCommonWay say whether it may be
     * dismissed, as visibility does.
     */
    constructor(
        context: Context,
        content: CharSequence = "",
        visibility: Boolean = false,
        confirmText: String? = null,
        cancelText: String? = null,
        negativeEnable: Boolean = true,
        positive: () -> Unit = {},
        negative: () -> Unit = {},
        tip: CharSequence? = null,
        message: CharSequence? = null,
        showDefClose: Boolean? = null,
        isCommonWay: Boolean? = null,
        rightBtnTxt: String? = null,
        leftClick: (() -> Unit)? = null,
        onLeft: (() -> Unit)? = null,
        confirmClick: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
        cn: (() -> Unit)? = null,
        rightClick: (() -> Unit)? = null,
        onRight: (() -> Unit)? = null,
        rightBtnAction: (() -> Unit)? = null,
        cancelClick: (() -> Unit)? = null,
        cl: (() -> Unit)? = null,
        dismissListener: () -> Unit = {},
    ) : this(
        context, tip ?: message ?: content, showDefClose ?: isCommonWay ?: visibility, confirmText,
        rightBtnTxt ?: cancelText, negativeEnable,
        leftClick ?: onLeft ?: confirmClick ?: onConfirm ?: cn ?: positive,
        rightClick ?: onRight ?: rightBtnAction ?: cancelClick ?: cl ?: negative, dismissListener
    )

    // Set by the confirm handler just before dismiss and read in onDismiss. It is checked ahead of
    // touchedNegative.
    private var touchedPositive = false
    private var touchedNegative = false
    override fun getLayoutId(): Int {
        return R.layout.view_cancel_order
    }

    override fun init() {
        initUi()
        initListener()
    }

    // Runs after super.onDismiss. A cancel tap sets touchedNegative, so negativeCall runs; a
    // dismissal with neither flag set runs cancel.
    override fun onDismiss() {
        super.onDismiss()
        if (touchedPositive) {
            positiveCall()
        } else if (touchedNegative) {
            negativeCall()
        } else {
            cancel()
        }
    }


    private fun initUi() {
        // content is turned into a String first, so any spans on a passed CharSequence are lost
        // and its text is parsed as HTML. Plain line breaks then collapse unless written as
        // markup.
        binding.content.text = Html.fromHtml(content.toString())
        dialogX.setCancelable(cancelable)
        // Lets a long message scroll inside the text view.
        binding.content.movementMethod = ScrollingMovementMethod.getInstance()
        binding.confirm.text = confirmText ?: getStringX(R.string.confirm)
        binding.cancel.text = cancelText ?: getStringX(R.string.cancel)

        // When negativeEnable is false, the cancel button is hidden.
        binding.cancel.visible(negativeEnable)
    }

    private fun initListener() {
        addTouchAnimation(
            this,
            binding.confirm,
            binding.cancel
        )
        // The tap only records which button was used; the callback runs from onDismiss.
        binding.confirm.setOnSoundClickListener {
            touchedPositive = true
            dialogX.dismiss()
        }
        binding.cancel.setOnSoundClickListener {
            touchedNegative = true
            dialogX.dismiss()
        }
    }
}
