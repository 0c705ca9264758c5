/*
 * Builds and shows DialogX dialogs from three extension functions, with the title and the two
 * action texts defaulting to resource strings, or empty text when those resolve to null. Each
 * function chains DialogX setup in order: content or list items, title, wrap-content height, an
 * operation bar, cancelability and click listeners. It then shows the dialog at the given gravity
 * under a fixed tag. The fragment variant uses that fragment's child fragment manager. The two Any
 * variants take the current activity from ActivityStackManager, so the receiver itself is never
 * used.
 */
package com.ixlanor.module_dialog.usage

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_dialog.DialogXBuilder
import com.ixlanor.module_dialog.OnActionBarClickListener
import com.ixlanor.module_dialog.R
import com.ixlanor.module_resource.getter.getStringX

/**
 * 功 能：根据需求修改参数builder创建Dialog
 */


//fragment中使用DialogX
fun HPBaseFragment<*, *, *>.dialog(
    title: CharSequence = getStringX(R.string.dr_hint) ?: "",
    content: CharSequence,
    positiveText: CharSequence = getStringX(R.string.dr_sure) ?: "",
    negativeText: CharSequence = getStringX(R.string.dr_cancel) ?: "",
    positiveCall: ((DialogX) -> Unit) = {},
    cancelListener: (() -> Unit) = {},
    negativeCall: (() -> Unit) = {},
    positiveEnable: Boolean = true,
    negativeEnable: Boolean = true,
    cancelable: Boolean = true,
    gravity: Int = Gravity.BOTTOM
) {
    // Uses this fragment's childFragmentManager rather than the activity's, so the dialog is
    // hosted under the calling fragment.
    val dialog = DialogX.create(this.childFragmentManager)
        .asDialog(content)
        .setTitle(title)
        .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .addTextOperation(negativeText, positiveText, negativeEnable, positiveEnable)
        .setCancelable(cancelable)
        .addActionBarClickListener(object : OnActionBarClickListener {
            override fun positiveClick(dialog: DialogX) {
                // Dismisses before running positiveCall, so the callback receives a dialog that
                // has already been dismissed.
                dialog.dismiss()
                positiveCall.invoke(dialog)
            }

            override fun negativeClick() {
                // Only forwards to negativeCall; this listener does not dismiss the dialog itself.
                negativeCall.invoke()
            }
        }).setOnDismissListener(object : DialogInterface {
            override fun cancel() {
                cancelListener.invoke()
            }

            // Left empty, so this variant offers callers no dismiss callback.
            override fun dismiss() {
            }

        })

    dialog.show(gravity, "dialog")
}

// operateBarStyle: 2441 = text operation bar, 2448 = button operation bar
fun Any.dialog(
    title: CharSequence = getStringX(R.string.dr_hint) ?: "",
    content: CharSequence,
    positiveText: CharSequence = getStringX(R.string.dr_sure) ?: "",
    negativeText: CharSequence = getStringX(R.string.dr_cancel) ?: "",
    positiveCall: ((DialogX) -> Unit) = {},
    negativeCall: (() -> Unit) = {},
    positiveEnable: Boolean = true,
    negativeEnable: Boolean = true,
    cancelable: Boolean = true,
    operateBarStyle: Int = 2441,
    negariveTextColor: Int? = null,
    positiveTextColor: Int? = null,
    gravity: Int = Gravity.BOTTOM
) {
    // The receiver is ignored; the dialog attaches to whichever activity ActivityStackManager
    // reports as current.
    val dialog = DialogX.create(ActivityStackManager.get().currentActivity().supportFragmentManager)
        .asDialog(content)
        .setTitle(title)
        .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    // Any operateBarStyle other than 2441 or 2448 matches no branch, and no operation bar is
    // added.
    when (operateBarStyle) {
        2441 -> {
            dialog
                .addTextOperation(
                    negativeText,
                    positiveText,
                    negativeEnable,
                    positiveEnable,
                    negariveTextColor,
                    positiveTextColor
                )
        }

        2448 -> {
            // The button bar is given only enable flags and colors, so negativeText and
            // positiveText have no effect in this branch.
            dialog
                .addButtonOperation(
                    negativeEnable,
                    positiveEnable,
                    negariveTextColor,
                    positiveTextColor
                )
        }
    }
    // Unlike the fragment variant, no dismiss listener is set, so a cancel has no caller callback.
    dialog.setCancelable(cancelable)
        .addActionBarClickListener(object : OnActionBarClickListener {
            override fun positiveClick(dialog: DialogX) {
                dialog.dismiss()
                positiveCall.invoke(dialog)
            }

            override fun negativeClick() {
                negativeCall.invoke()
            }
        })

    // The tag differs from the fragment variant's "dialog".
    dialog.show(gravity, "dialog1")
}


//用于显示一个item列表形式的diaolg => 只需要传递item就可以了！！
fun Any.listDialog(
    title: CharSequence = getStringX(R.string.dr_hint) ?: "",
    items: ArrayList<String>,
    positiveText: CharSequence = getStringX(R.string.dr_sure) ?: "",
    negativeText: CharSequence = getStringX(R.string.dr_cancel) ?: "",
    itemCall: ((Int, String) -> Unit) = { _: Int, _: String -> },
    positiveCall: ((DialogX) -> Unit) = {},
    negativeCall: (() -> Unit) = {},
    onCancel: (() -> Unit) = {},
    onDismiss: (() -> Unit) = {},
    positiveEnable: Boolean = true,
    negativeEnable: Boolean = true,
    cancelable: Boolean = true,
    gravity: Int = Gravity.BOTTOM
) {
    // Each string in items becomes one list row; the index passed back to itemCall comes from
    // DialogX's list.
    val dialog = DialogX.create(ActivityStackManager.get().currentActivity().supportFragmentManager)
        .asList(items)
        .setTitle(title)
        .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .addTextOperation(negativeText, positiveText, negativeEnable, positiveEnable)
        .setCancelable(cancelable)
        .addActionBarClickListener(object : OnActionBarClickListener {
            override fun positiveClick(dialog: DialogX) {
                dialog.dismiss()
                positiveCall.invoke(dialog)
            }

            override fun negativeClick() {
                negativeCall.invoke()
            }
        }).setOnDismissListener(object : DialogInterface {
            override fun cancel() {
                onCancel.invoke()
            }

            // Here dismiss is forwarded to onDismiss, unlike the fragment variant's empty body.
            override fun dismiss() {
                onDismiss.invoke()
            }

        })
        .setListItemClickListener(object : DialogXBuilder.ItemClickListener {
            override fun click(index: Int, content: String) {
                // Only forwards the row's index and text; the dialog stays open unless itemCall
                // closes it.
                itemCall.invoke(index, content)
            }
        })

    dialog.show(gravity, "listdialog")
}
