/*
 * Shows a bottom-sheet picker for one child dish of a set meal and returns the chosen specs,
 * ingredient changes and tastes to the caller. The layout is inflated asynchronously, and only
 * then are the binding, the list adapter, the list rows, the price and the click handlers set up,
 * in that order. The adapter's rows are the single source of truth: price recalculation and the
 * final selection both read them back. The view acts as its own lifecycle owner, driven by window
 * attach and detach, so the adapter can run work in its lifecycle scope.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.size.navigationBarHeightFx
import com.ixlanor.module_ui.size.navigationBarHeightFz
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.widgets.rv.initGridView
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.valvomex.developmentReady.extend.moveItemToTop
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.extend.setPaddings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.base.business.dish.SpecCountUtil
import com.selreren.base.business.dish.price_calculater.ItemConstraintUtil
import com.selreren.base.business.locale.money.CS
import com.selreren.base.model.cart.AddCardRequest
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.CloudSpecAttrBean
import com.selreren.base.model.dish.CloudSpecBean
import com.selreren.base.model.dish.DishDetailProfileBean
import com.selreren.base.model.dish.IngredientInDetailBean
import com.selreren.base.model.dish.SetMealMultiSepcChildReturnBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.dish.calculateAdditionalAmount
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.ViewSetmealChildDishSelectorBinding
import com.selreren.totem.ui.home.adapters.DishDetailProfileAdapter

/**
 * The caller passes in the previously chosen attributes, which are used to restore counts and
 * selections, and a confirm callback that receives the result before the dialog is cancelled.
 */
class SetMealChildDishSelectorView(context: Context, val bottomSheetDialog: BottomSheetDialog, val menuId: String, val dish: CloudSpecAttrBean, val selectedAttrs: ArrayList<CloudDishAttrBean>, val confirm: (SetMealMultiSepcChildReturnBean) -> Unit) : FrameLayout(context), LifecycleOwner {
    private var lifecycleRegistry = LifecycleRegistry(this)
    private lateinit var binding: ViewSetmealChildDishSelectorBinding
    private lateinit var container: ViewGroup
    private lateinit var adapter: DishDetailProfileAdapter

    /**
     * The order matters: initRv must run before setListData and calculatePrice because both read
     * the lateinit adapter, and all of these steps need the binding, which exists only inside the
     * inflate callback.
     */
    private fun initData() {
        initUi()
        initRv()
        setUiData()
        setListData()
        calculatePrice()
        initListener()
    }

    private fun initUi() {
        // The non-null assertion throws if the dialog has no view with this id, so this view only
        // works inside a dialog whose layout provides it.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
        bottomSheet.setBackgroundResource(com.valvomex.developmentReady.R.drawable.dr_top_corner_white)
        binding.rv.isNestedScrollingEnabled = false
        // The confirm button is lifted clear of the navigation bar: as padding with a 40dp
        // fallback when navigationBarHeightFz is null, otherwise as a bottom margin of
        // navigationBarHeightFx plus 10dp.
        if (isTanStreet()) {
            binding.confirm.setPaddings(bottom = navigationBarHeightFz ?: 40.dp.toInt())
        } else {
            binding.confirm.setMargins(bottom = navigationBarHeightFx + 10.dp.toInt())
        }
    }

    private fun initListener() {
        binding.back.setOnSoundClickListener {
            bottomSheetDialog.dismiss()
        }
        binding.confirm.setOnSoundClickListener {
            // This blocks only an explicit stock of 0. A null stock passes through, matching
            // setUiData, which also changes the button text only for 0.
            if (dish.stock == 0) {
                getStringX(R.string.this_dish_out_of_stock).toast()
                return@setOnSoundClickListener
            }
            addDish()
        }
    }

    private fun initRv() {
        // The trailing lambda runs calculatePrice again whenever the adapter reports a change, so
        // the total tracks each tap.
        adapter = DishDetailProfileAdapter(
            lifecycleScope,
            menuId,
            CloudDishType.DISH.code,
            selectedAttrs
        ) {
            calculatePrice()
        }
        binding.rv.initGridView(6, adapter)
    }

    private fun calculatePrice() {
        // A dynamic-price dish shows a fixed label instead of a sum. Otherwise, for example, a
        // price of 12.5 with 2.0 in extras gives 14.5, which goes through decimal(2) before the
        // currency suffix CS is appended.
        if (dish.isDynamicPrice == true) {
            binding.totalMoney.text = getStringX(R.string.now_price)
        } else {
            val price = (dish.price + adapter.calculateAdditionalAmount()).decimal(2) + CS
            binding.totalMoney.text = price
        }
    }

    init {
        isClickable = true

        // Inflation happens off the main thread. Until the callback runs, binding, container and
        // adapter are uninitialized, so nothing may touch them earlier.
        AsyncLayoutInflater(context).inflate(
            R.layout.view_setmeal_child_dish_selector,
            this
        ) { view, _, _ ->
            addView(
                view
            )
            // The binding is taken from the inflated view after it is added, and initData runs
            // last, so every later step can use the binding.
            binding = DataBindingUtil.bind(view)!!
            container = bottomSheetDialog.window!!.peekDecorView()
                .findViewById<ViewGroup>(com.jaeger.library.R.id.container)!!
            initData()
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle is moved straight to RESUMED on attach, which makes lifecycleScope usable
        // while the sheet is on screen.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching drives the registry to DESTROYED, which cancels lifecycleScope work started by
        // the adapter.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Builds one flat list of rows. Each row's item type tells the adapter how to draw it and
     * tells addDish how to read it back. Every section is added only when its source list is
     * non-empty, and it is preceded by a type 1 row that holds just a title.
     */
    private fun setListData() {
        mutableListOf<DishDetailProfileBean>().apply {
            // A multi-spec dish shows its spec groups (type 100) each followed by their attributes
            // (type 200). Other dishes show the three ingredient sections instead. Tastes and
            // allergens are added in both cases.
            if (dish.isMultiSpec) {
                dish.specs?.forEach { i ->
                    add(DishDetailProfileBean(i, 100))
                    i.attrs?.forEach {
                        // Each attribute is tagged with its group id and the SPEC type, so that
                        // the group check in addDish and the saved result can link it back to its
                        // spec. Its count is restored from selectedAttrs, so reopening the sheet
                        // keeps earlier choices.
                        it.parentId = i.id
                        it.type = CloudDishAttrTypeEnum.SPEC.code
                        it.count = SpecCountUtil.getMultiSpecAttrCount(
                            selectedAttrs,
                            dish.id,
                            i.id,
                            it.id,
                            it.type
                        )
                        add(DishDetailProfileBean(it, 200))
                    }
                }
            }
            /////////////原材料/////////////////////
            else {
                val ingredients = dish.ingredients
                if (!ingredients.isNullOrEmpty()) {
                    add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.raw_material)
                    }, 1))
                    ingredients.forEach {
                        add(DishDetailProfileBean(it, 5))
                    }
                }
                //////////////////可添加的原材料////////////////////////
                val addableIngredients = dish.addableIngredients
                if (!addableIngredients.isNullOrEmpty()) {
                    add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.select_add_raw_material_tip)
                    }, 1))
                    addableIngredients.forEach {
                        // The selection state is restored from selectedAttrs by id under the
                        // ADD_INGREDIENT type. REMOVE_INGREDIENT and TASTE rows below do the same
                        // with their own type code.
                        it.isSelectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            selectedAttrs,
                            it.id,
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code
                        )
                        add(DishDetailProfileBean(it, 3))
                    }
                }
                ///////////////////可移除的原材料//////////////////////
                val removableIngredients = dish.removableIngredients
                if (!removableIngredients.isNullOrEmpty()) {
                    add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.select_reduce_raw_material_tip)
                    }, 1))
                    removableIngredients.forEach {
                        it.isSelectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            selectedAttrs,
                            it.id,
                            CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code
                        )
                        add(DishDetailProfileBean(it, 31))
                    }
                }
            }

            ///////////////////口味偏好////////////////////////////
            val tastes = dish.tastes
            if (!tastes.isNullOrEmpty()) {
                add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.taste_like_tip)
                }, 1))
                tastes.forEach {
                    it.isSelectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                        selectedAttrs,
                        it.id,
                        CloudDishAttrTypeEnum.TASTE.code
                    )
                    add(DishDetailProfileBean(it, 32))
                }
            }
            ////////////////////过敏原//////////////////////////
            val allergens = dish.allergens
            if (!allergens.isNullOrEmpty()) {
                add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.allergen_tip)
                }, 1))
                allergens.forEach {
                    // Allergen rows (type 4), like plain ingredient rows (type 5), are shown but
                    // never collected by addDish.
                    add(DishDetailProfileBean(it, 4))
                }
            }
            // The whole list is handed to the adapter at once, and addDish later reads the same
            // rows back from its current list.
            adapter.swap(this)
        }
    }

    private fun addDish() {
        // every spec group must have a selection count within its min/max limits
        if (dish.type == CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code && dish.isMultiSpec) {
            var float = false
            lateinit var itemIllgegal: CloudSpecBean
            var position = 0
            // The run block lets return@run stop at the first group that breaks its limits and
            // keep that group and its index.
            run {
                adapter.mDiffUtil.currentList.forEachIndexed { index, dishDetailProfileBean ->
                    if (dishDetailProfileBean.itemType == 100) {
                        val currentSpecSelectedAttrs =
                            ItemConstraintUtil.getSelectedItemInMyGroup(
                                adapter.mDiffUtil.currentList, dishDetailProfileBean.spec!!
                            )
                        val mini = dishDetailProfileBean.spec!!.minSelectableCount
                        // For example, with a minimum of 1 and a maximum of 2, a count of 0 fails
                        // because 1 > 0, and a count of 3 fails because 3 > 2. Counts of 1 or 2
                        // pass.
                        if(currentSpecSelectedAttrs > dishDetailProfileBean.spec!!.maxSelectableCount||mini > currentSpecSelectedAttrs){
                            float = true
                            itemIllgegal = dishDetailProfileBean.spec!!
                            position = index
                            return@run
                        }
                    }
                }
            }
            if(float){
                // All rows are refreshed with this payload, the first failing group is scrolled to
                // the top, and its name is shown in a toast. Nothing is confirmed.
                adapter.notifyAllItem(bundleOf("CHANGE_TITLE_ILLEAGAL" to "CHANGE_TITLE_ILLEAGAL"))
                binding.rv.run { moveItemToTop(position) }
                "${getStringX(R.string.toast_meal_add)}:${itemIllgegal.name}".toast()
                return
            }
        }
        /////////////////////////////////////////////
        val addCardRequest = AddCardRequest()
        addCardRequest.dishesId = dish.id
        //////////////////////////separate the attrs //////////////////////////////
        val tastes: ArrayList<String> = arrayListOf()
        val addIngredientIds = arrayListOf<String>()
        val removeIngredientIds: ArrayList<String> = arrayListOf<String>()
        val ingredients: ArrayList<CloudSpecAttrBean> = arrayListOf()
        val dishSelectedAttrs: ArrayList<CloudDishAttrBean> = arrayListOf()

        // Only rows the user chose are collected. Spec attributes carry their own count, while
        // each chosen ingredient or taste row is recorded with a count of 1.
        adapter.mDiffUtil.currentList.forEach {
            when (it.itemType) {
                // spec attribute
                200 -> {
                    if (it.attr!!.count > 0) {
                        dishSelectedAttrs.add(
                            CloudDishAttrBean(
                                it.attr!!.type,
                                it.attr!!.id,
                                it.attr!!.name,
                                it.attr!!.parentId,
                                it.attr!!.count
                            )
                        )
                        ingredients.add(it.attr!!)
                    }
                }
                // addable ingredient
                3 -> {
                    if (it.ingrendient.isSelectable) {
                        dishSelectedAttrs.add(
                            CloudDishAttrBean(
                                CloudDishAttrTypeEnum.ADD_INGREDIENT.code,
                                it.ingrendient.id,
                                1
                            )
                        )
                    }
                }
                // removable ingredient
                31 -> {

                    if (it.ingrendient.isSelectable) {
                        dishSelectedAttrs.add(
                            CloudDishAttrBean(
                                CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code,
                                it.ingrendient.id,
                                1
                            )
                        )
                    }
                }
                // taste
                32 -> {

                    if (it.ingrendient.isSelectable) {
                        dishSelectedAttrs.add(
                            CloudDishAttrBean(
                                CloudDishAttrTypeEnum.TASTE.code,
                                it.ingrendient.id,
                                1
                            )
                        )
                    }
                }

            }
        }
        // The returned extra amount is computed the same way as the price shown by calculatePrice,
        // so the caller receives the same extras the user saw.
        val multiSepcReturnBean = SetMealMultiSepcChildReturnBean(
            adapter.calculateAdditionalAmount(),
            dishSelectedAttrs
        )
        addCardRequest.also {
            it.addIngredientIdList = addIngredientIds
            it.removeIngredientList = removeIngredientIds
            it.ingredientList = ingredients
            it.tasteIdList = tastes
            it.menuId = menuId
        }
        // The callback runs before the sheet is cancelled, so the caller gets the selection while
        // this view is still attached.
        confirm(multiSepcReturnBean) // hand the selection back to the caller
        bottomSheetDialog.cancel() // close the bottom sheet

    }

    private fun setUiData() {
        binding.title.text = dish.name
        // When stock is null the button keeps its layout text. Only a stock of exactly 0 shows the
        // out-of-stock label, and the click handler then refuses the add.
        if (dish.stock != null) {
            if (dish.stock == 0) {
                binding.confirm.text = getStringX(R.string.this_dish_out_of_stock)
            }
        }
    }
}
