/*
 * Builds and shows Material alert dialogs in three forms: an item list, a text message, or a
 * custom view whose data binding is passed to button callbacks. Each show method creates a new
 * MaterialAlertDialogBuilder and adds only the buttons whose label is non-empty. It then calls
 * show() and restyles the title and button colours afterwards, because the dialog's views exist
 * only once it is shown. The list and message forms report clicks through the ActionListener and
 * ItemClickListener stored on the instance, so every dialog the instance shows shares those
 * listeners. The custom-view forms take per-call lambdas instead.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.ui.widget.myinterface.MaterialDialogCustomerInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Holds only the context and two listeners, so one instance can show several dialogs in turn; each
 * dialog uses whichever listeners are set when a click happens.
 */
class MaterialDialog(var context: Context) {
    /**
     * The button lambdas read this when a button is clicked, not when the dialog is built, so
     * setting it after show still takes effect; while it is null, a button click reaches no
     * callback here.
     */
    private var actionListener: ActionListener? = null
    /**
     * Used only by showSimpleDialog for item taps; while null, a tap reaches no callback.
     */
    private var itemclickListener: ItemClickListener? = null

    /**
     * Receives the dialog and the zero-based index of the tapped entry in the items array passed
     * to showSimpleDialog.
     */
    interface ItemClickListener {
        fun itemClick(dialogInterface: DialogInterface, which: Int)
    }

    /**
     * One callback per dialog button; which carries the AlertDialog button constant, such as
     * BUTTON_POSITIVE.
     */
    interface ActionListener {
        fun positiveClick(dialogInterface: DialogInterface, which: Int)
        fun neutralClick(dialogInterface: DialogInterface, which: Int)
        fun negativeClick(dialogInterface: DialogInterface, which: Int)
    }

    /**
     * Shows a list dialog. With all defaults it has no title and no buttons, so only an item tap
     * or, when cancelable is true, back or an outside touch closes it.
     */
    fun showSimpleDialog(
        title: String = "",
        items: Array<String?>,
        neutralButton: String = "",
        negativeButton: String = "",
        positiveButton: String = "",
        cancelable: Boolean = true,
        positiveButtonColor: Int = Color.parseColor("#455A64"),
        negativeButtonColor: Int = Color.parseColor("#455A64"),
        neutralButtonColor: Int = Color.parseColor("#455A64")
    ): MaterialDialog {
        // A new builder on every call, so no title, buttons or cancel setting carry over from an
        // earlier dialog.
        val builder = MaterialAlertDialogBuilder(context)

        //title
        if (title.isNotEmpty())
            builder.setTitle(title)

        //content
        builder.setItems(items) { dialog, pos ->
            itemclickListener?.itemClick(dialog, pos)
        }

        //neutral
        if (neutralButton.isNotEmpty()) {
            builder.setNeutralButton(neutralButton) { dialog, which ->
                actionListener?.neutralClick(dialog, which)
            }
        }

        //negative
        if (negativeButton.isNotEmpty()) {
            builder.setNegativeButton(negativeButton) { dialog, which ->
                actionListener?.negativeClick(dialog, which)
            }
        }

        //positive
        if (positiveButton.isNotEmpty()) {
            builder.setPositiveButton(positiveButton) { dialog, which ->
                actionListener?.positiveClick(dialog, which)
            }
        }

        //show
        val alertDialog = builder.setCancelable(cancelable).show()

        //title modify
        alertDialog.window?.findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.run {
            // Runs only when both the window and the title view are found; a float passed to
            // textSize is read as scaled pixels.
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(this@MaterialDialog.context, R.color.dr_important_text))
        }

        // positive button modify color
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor)

        // negative button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)

        // neutral button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralButtonColor)

        // Returns this helper rather than the AlertDialog, so the caller has no handle to dismiss
        // the dialog it just showed.
        return this
    }

    /**
     * Shows a message dialog with the same button, cancel and colour rules as showSimpleDialog,
     * plus a restyled message text.
     */
    fun showAlertDialog(
        title: String = "",
        content: String = "",
        neutralButton: String = "",
        negativeButton: String = "",
        positiveButton: String = "",
        cancelable: Boolean = true,
        positiveButtonColor: Int = Color.parseColor("#455A64"),
        negativeButtonColor: Int = Color.parseColor("#455A64"),
        neutralButtonColor: Int = Color.parseColor("#455A64")
    ): MaterialDialog {
        val builder = MaterialAlertDialogBuilder(context)

        //title
        if (title.isNotEmpty())
            builder.setTitle(title)

        //content
        builder.setMessage(content)


        //neutral
        if (neutralButton.isNotEmpty()) {
            builder.setNeutralButton(neutralButton) { dialog, which ->
                actionListener?.neutralClick(dialog, which)
            }
        }

        //negative
        if (negativeButton.isNotEmpty()) {
            builder.setNegativeButton(negativeButton) { dialog, which ->
                actionListener?.negativeClick(dialog, which)
            }
        }

        //positive
        if (positiveButton.isNotEmpty()) {
            builder.setPositiveButton(positiveButton) { dialog, which ->
                actionListener?.positiveClick(dialog, which)
            }
        }

        //show
        val alertDialog = builder.setCancelable(cancelable).show()

        //title modify
        alertDialog.window?.findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.run {
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(this@MaterialDialog.context, R.color.dr_important_text))
        }

        //content modify
        alertDialog.window?.findViewById<TextView?>(android.R.id.message)?.run {
            // Restyles the message view; text is then set again to content, the same string
            // already given to setMessage.
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@MaterialDialog.context, R.color.dr_text))
            text = content
        }

        // positive button modify color
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor)

        // negative button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)

        // neutral button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralButtonColor)

        return this
    }

    /**
     * customView must implement MaterialDialogCustomerInterface, or the cast after show() throws
     * ClassCastException while the dialog is already on screen. The binding handed to the lambdas
     * is cast to B without a check, so a wrong B fails only when a callback uses it. This form
     * returns the AlertDialog itself, unlike the list and message forms.
     */
    fun <B: ViewDataBinding> showCustomerDialog(
        title: String = "",
        neutralButton: String = "",
        negativeButton: String = "",
        positiveButton: String = "",
        customView: View,
        cancelable: Boolean = true,
        positiveButtonColor: Int = Color.parseColor("#455A64"),
        negativeButtonColor: Int = Color.parseColor("#455A64"),
        neutralButtonColor: Int = Color.parseColor("#455A64"),
        background: Drawable? = null,
        postiveCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->},
        negativeCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->},
        neutralCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->}
    ): androidx.appcompat.app.AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)

        //background
        if (background != null)
            // Only a non-null drawable replaces the theme's background.
            builder.setBackground(background)

        //title
        if (title.isNotEmpty())
            builder.setTitle(title)

        //content
        builder.setView(customView)

        //binding, filled in once the dialog is shown
        var binding: Any? = null

        //neutral
        if (neutralButton.isNotEmpty()) {
            builder.setNeutralButton(neutralButton) { dialog, which ->
                neutralCall((binding!! as B), dialog, which)
            }
        }

        //negative
        if (negativeButton.isNotEmpty()) {
            builder.setNegativeButton(negativeButton) { dialog, which ->
                negativeCall((binding!! as B), dialog, which)
            }
        }

        //positive
        if (positiveButton.isNotEmpty()) {
            builder.setPositiveButton(positiveButton) { dialog, which ->
                postiveCall((binding!! as B), dialog, which)
            }
        }

        //show
        val alertDialog = builder.setCancelable(cancelable).show()

        // positive button modify color
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor)

        // negative button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)

        // neutral button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralButtonColor)

        //title modify
        alertDialog.window?.findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.run {
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(this@MaterialDialog.context, R.color.dr_important_text))
        }

        //get customerDialog
        (customView as MaterialDialogCustomerInterface<ViewDataBinding>).apply {
            // Gives the view a reference to the dialog that is now showing.
            this.alertDialog = alertDialog
            // Assigned only after show(), but the button lambdas read it when clicked, which
            // happens after this line, so they see the filled binding.
            binding = this.binding
        }

        return alertDialog
    }

    /**
     * Inflates customViewId itself and binds it with DataBindingUtil, so the layout must be a
     * data-binding layout. The !! makes a null bind result throw before any dialog is built.
     * Nothing is returned, so callers reach the dialog only through the DialogInterface passed to
     * the callbacks.
     */
    fun <B: ViewDataBinding> showCustomerDialog(
        title: String = "",
        neutralButton: String = "",
        negativeButton: String = "",
        positiveButton: String = "",
        customViewId: Int,
        cancelable: Boolean = true,
        positiveButtonColor: Int = Color.parseColor("#455A64"),
        negativeButtonColor: Int = Color.parseColor("#455A64"),
        neutralButtonColor: Int = Color.parseColor("#455A64"),
        postiveCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->},
        negativeCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->},
        neutralCall: (B, dialog: DialogInterface, which: Int) -> Unit = {_,_,_ ->}
    ) {
        val builder = MaterialAlertDialogBuilder(context)

        //title
        if (title.isNotEmpty())
            builder.setTitle(title)

        //content
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the layout_ attributes on the layout's root view are not
        // applied when it is created.
        val layout = inflater.inflate(customViewId, null, false)

        val binding = DataBindingUtil.bind<ViewDataBinding>(layout)!!

        builder.setView(layout)

        //neutral
        if (neutralButton.isNotEmpty()) {
            // The binding here is a local captured before show, so unlike the view overload it is
            // already set when any button is clicked.
            builder.setNeutralButton(neutralButton) { dialog, which ->
                neutralCall((binding as B), dialog, which)
            }
        }

        //negative
        if (negativeButton.isNotEmpty()) {
            builder.setNegativeButton(negativeButton) { dialog, which ->
                negativeCall((binding as B), dialog, which)
            }
        }

        //positive
        if (positiveButton.isNotEmpty()) {
            builder.setPositiveButton(positiveButton) { dialog, which ->
                postiveCall((binding as B), dialog, which)
            }
        }

        //show
        val alertDialog = builder.setCancelable(cancelable).show()

        // positive button modify color
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor)

        // negative button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)

        // neutral button modify color
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralButtonColor)

        //title modify
        alertDialog.window?.findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.run {
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(this@MaterialDialog.context, R.color.dr_important_text))
        }
    }

    /**
     * Replaces any earlier listener; the last one set serves the buttons of every list and message
     * dialog from this instance, including dialogs already open.
     */
    fun setActionLietener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Replaces any earlier item listener, and the change also reaches list dialogs that are
     * already open.
     */
    fun setItemClickListener(itemclickListener: ItemClickListener) {
        this.itemclickListener = itemclickListener
    }

    companion object {
        /**
         * Same as calling the constructor, and lets callers chain create(context) into a show
         * call.
         */
        fun create(context: Context) : MaterialDialog = MaterialDialog(context)
    }
}
