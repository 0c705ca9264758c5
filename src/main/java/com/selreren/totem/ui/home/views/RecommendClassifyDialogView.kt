/*
 * Dialog content that lists one menu category's dishes in a four-column grid with confirm and
 * cancel buttons. `init` sets the title, builds the list and wires the buttons. The list is one
 * title row of type 300 followed by that category's items, which are retagged as type 400. The
 * buttons only set a flag and dismiss; `onDismiss` then runs the matching callback. Cart changes
 * made inside the grid are reported through `updateCart`.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_dialog.DialogXCustomViewBase
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.widgets.rv.initGridView
import com.valvomex.developmentReady.device.UUIdUtils
import com.selreren.base.model.menu.CloudMenuClassifyBean
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.base.model.menu.MenuDishItemBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.databinding.ViewClassifyRecommendBinding
import com.selreren.totem.ui.home.adapters.MenuDishAdapter

class RecommendClassifyDialogView(
    context: Context,
    val classify: MenuCategoryBean,
    val menuId: String,
    val menuType: String,
    val classifyDishes: CloudMenuClassifyBean,
    val updateCart: () -> Unit,
    val positiveCall: () -> Unit,
    val negativeCall: () -> Unit,
) : DialogXCustomViewBase<ViewClassifyRecommendBinding>(context) {

    /**
     * `initItemRv` must run before anything uses `menuDishAdapter`, which is `lateinit`.
     */
    override fun init() {
        initUi()
        initItemRv()
        initListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_classify_recommend
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callbacks fire after dismissal rather than on the click. Confirm wins if both flags
        // are set, and a dismissal without either button runs neither.
        if (touchedPositive) {
            positiveCall.invoke()
        } else if (touchedNegative) {
            negativeCall.invoke()
        }
    }

    private var touchedPositive = false
    private var touchedNegative = false
    private fun initListener() {
        addTouchAnimation(binding.confirm, binding.cancel)
        binding.confirm.setOnSoundClickListener {
            touchedPositive = true
            dialogX.dismiss()
        }
        binding.cancel.setOnSoundClickListener {
            touchedNegative = true
            dialogX.dismiss()
        }
    }

    private fun initUi() {
        // Keeps back presses and outside taps from closing the dialog, leaving both flags unset.
        dialogX.setCancelable(false)
        binding.title.text = classify.name
        // Clipping is off on the container and the grid, so item drawing that goes past their
        // bounds is not cut off.
        binding.parent.clipChildren = false
        binding.parent.clipToOutline = false
        binding.dishRv.clipChildren = false
        binding.dishRv.clipToOutline = false
    }

    private fun initItemRv() {
        // The `!!` throws if there is no current fragment when the list is built.
        menuDishAdapter = MenuDishAdapter(menuId, menuType, getCurrentFragment()!!, {
            updateCart.invoke()
        }, {
            null
        })
        binding.dishRv.initGridView(
            4,
            menuDishAdapter
        )
        // `first` throws if `classifyDishes` has no category with `classify.id`.
        val myClassify = classifyDishes.categories.first {
            it.id == classify.id
        }
        val data = myClassify.items
        val dishList = mutableListOf<MenuDishItemBean>()
        // 300: category title row
        val title = MenuDishItemBean(300)
        title.name = myClassify.name
        // A fresh random id each build, so the synthetic title row never shares an id with a real
        // item.
        title.id = UUIdUtils.createUUId().toString()
        title.pcid = myClassify.id
        title.typePosition = 0
        // The list is still empty here, so this is always 0, the title's index.
        myClassify.childTitlePosition = dishList.size
        title.atLeastNeedSelectCount = myClassify.atLeastNeedSelectCount
        dishList.add(title)
        // For null or empty items the grid shows only the title row.
        if (!data.isNullOrEmpty()) {
            // This rewrites fields on the item objects held by `classifyDishes` itself, not on
            // copies.
            data.forEach { me ->
                // 400: dish row
                me.itemType = 400
                me.pcid = myClassify.id
                me.typePosition = 0
            }
            dishList.addAll(data)
        }
        menuDishAdapter.swap(dishList)
    }

    lateinit var menuDishAdapter: MenuDishAdapter

}
