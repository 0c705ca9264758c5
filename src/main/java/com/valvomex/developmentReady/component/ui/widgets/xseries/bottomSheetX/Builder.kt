/*
 * Collects settings for the XRayBottomSheet mp through chained setters that each return this.
 * asText, asList, asRecycleView and asCustomView each set type and that mode's content, so the
 * last one called wins. setCancelable writes straight to mp, while the other settings stay in the
 * internal fields. show adds mp to its fragmentmanager under a random tag, and dismiss calls
 * mp.dismiss; both do nothing while fragmentmanager is null.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.databinding.ViewDataBinding
import com.ixlanor.module_base.ui.components.adapter.impl.HPBaseAdapter
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import java.util.UUID
import kotlin.math.abs

class Builder(val mp: XRayBottomSheet, private var context: Context)  {


    /**
     * Set by CustomViewBase.onDismissListener; setOnDismissListener fills dismissListenerOutside
     * instead.
     */
    internal var onDismissListener: DialogInterface? = null
    internal var peekHeight: Int = WRAP_CONTENT
    /**
     * Defaults to the screen height minus the status bar height.
     */
    internal var maxHeight: Int = getScreenHeight()
    internal var title: String = ""

    internal var content: String = ""
    internal  var list: ArrayList<String> = ArrayList()
     internal var listIconsResId:List<Drawable>? = null
    internal  var recycleViewModeGravity : Int = Gravity.TOP
    internal  var type: Type = Type.TEXT
    internal  var customView: View? = null
    internal  var customAdapter: HPBaseAdapter<*,out ViewDataBinding>? = null
    internal  var itemClickListener: ItemClickListener? = null
    internal var dismissListenerOutside: DialogInterface? = null



    interface ItemClickListener {
        fun click(position: Int, content: String)
    }

    companion object {
        /**
         * It lies outside -10..-1, so setPeekHeight stores it as is instead of reading it as a
         * ratio.
         */
        const val WRAP_CONTENT = -11
    }

    val customerView: View? get() = customView


    private fun getScreenHeight(): Int {
        return getScreenHeightFx() - getStatusBarHeightFx()

    }




    fun setPeekHeight(peekHeight: Int): Builder {
        // Values from -1 to -10 are tenths of the usable screen height, so -3 on 2000 px gives
        // 600; any other value is stored as given.
        if (peekHeight in -10..-1) {
            // 负数为屏幕高度的比例
            val  ratio:Float = abs(peekHeight).toFloat() / 10
            this.peekHeight = (getScreenHeight() * ratio).toInt()
        } else if (peekHeight == WRAP_CONTENT) {
            this.peekHeight = WRAP_CONTENT
        } else {
            this.peekHeight = peekHeight
        }
        return this
    }

    fun setOnDismissListener(dismissListenerOutside:DialogInterface):Builder{
        this.dismissListenerOutside = dismissListenerOutside
        return this
    }

    fun setMaxHeight(maxHeight: Int): Builder {
        // Every negative value is a tenth ratio here, including -11, so -5 on 2000 px gives 1000
        // and -20 gives 4000.
        if (maxHeight < 0){
            val  ratio:Float = abs(maxHeight).toFloat() / 10
            this.maxHeight = (getScreenHeight() * ratio).toInt()
        }else{
            this.maxHeight = maxHeight
        }
        return this
    }

    fun setCancelable(enable: Boolean): Builder {
        mp.isCancelable = enable
        return this
    }

    fun setTitle(title: String): Builder {
        this.title = title
        return this
    }

    fun asText(content: String): Builder {
        this.type = Type.TEXT
        this.content = content
        return this
    }

    fun asList(list: ArrayList<String>,iconDrawableList:List<Drawable>? = null): Builder {
        this.type = Type.LIST
        this.list = list
        this.listIconsResId = iconDrawableList
        return this
    }

    fun asRecycleView(customAdapter: HPBaseAdapter<*,out ViewDataBinding>, gravity: Int =  Gravity.TOP): Builder {
        this.type = Type.RECYCLEVIEW
        this.customAdapter = customAdapter
        this.recycleViewModeGravity = gravity
        return this
    }



    fun <B: ViewDataBinding> asCustomView(view: CustomViewBase<B>): Builder {
        this.type = Type.CUSTOMERVIEW
        this.customView = view
        // Gives the view this builder and the sheet and inflates its binding; the view's show,
        // dismiss and cancelable calls need this step first.
        view.setBuilder(this,mp)
        return this
    }

    fun setListItemClickListener(itemClickListener: ItemClickListener): Builder {
        this.itemClickListener = itemClickListener
        return this
    }

   fun show() {
       if (mp.fragmentmanager == null) return
       mp.fragmentmanager!!.run {
           // A fresh UUID tag per call keeps tags distinct; commitAllowingStateLoss lets the
           // commit go ahead even after the host state is saved.
           beginTransaction().add(mp,UUID.randomUUID().toString()).commitAllowingStateLoss()
       }
    }

    fun dismiss(){
        if (mp.fragmentmanager == null) return
        mp.dismiss()
    }
}
