/*
 * Shows one dish as a bottom sheet of swipeable step pages, keeps a running price, checks each
 * step's selection limits and posts the chosen options to the cart. The constructor fills binding
 * and the sheet views first, then posts the creation of a floating confirm bar; listeners and the
 * detail request start only after that bar exists. The fetched dish is split into StepSelAdapter
 * pages, with an optional indicator strip kept in step by the pager's page callback. Adapter
 * callbacks reprice and may auto-advance, while the two bar buttons validate pages and either move
 * forward or build attributes and add the dish, calling cartCahnged on success.
 */
package com.selreren.totem.ui.home.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_base.system.improve.keyboard.keyboardIsVisible
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.ixlanor.module_ui.widgets.vp2.initRecyclerView
import com.ixlanor.module_ui.window.touchZoneIsEdittextQuickly
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.moveToPosition
import com.valvomex.developmentReady.extend.setPaddings
import com.valvomex.developmentReady.extend.toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.base.business.dish.cloudCheckFlag
import com.selreren.base.business.dish.price_calculater.ItemConstraintUtil
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.dish.CloudDishDetailBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.CloudFlag
import com.selreren.base.model.dish.CloudSpecBean
import com.selreren.base.model.dish.DishDetailProfileBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.dish.CheckCartHasSameDish
import com.selreren.totem.business.dish.CollectDishItemUtil
import com.selreren.totem.business.dish.calculateAdditionalAmount
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.ChildIndicatorBean
import com.selreren.totem.business.model.order.StepSelPageBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.MenuCartConfirmViewBinding
import com.selreren.totem.databinding.ViewDishDetail2Binding
import com.selreren.totem.ui.home.adapters.ChildIndicatorAdapter
import com.selreren.totem.ui.home.adapters.StepSelAdapter

/**
 * menuId, dishId and dishType go into the detail request; menuId also goes into the cart request,
 * and cartCahnged runs after a successful add, just before the dialog closes.
 */
@SuppressLint("SetTextI18n")
class DishDetailView2 constructor(
    context: Context,
    val menuId: String,
    val dishId: String,
    val dishType: Int,
    val cartCahnged: () -> Unit
) :
    BottomSheetDialog(context) {
    /**
     * Inflated in setContent, the first init step; every later step reads it.
     */
    lateinit var binding: ViewDishDetail2Binding
    /**
     * A decor-view child found by id; the confirm bar is added here, outside the sheet's own
     * layout, with bottom gravity.
     */
    private lateinit var container: ViewGroup
    /**
     * Assigned only inside the post in initController, so code that reads it must run after that
     * post, which is why initListener is started from there.
     */
    private lateinit var addToCartView: MenuCartConfirmViewBinding
    /**
     * The sheet view found in setContent; its width sizes the confirm bar.
     */
    private lateinit var bottomSheetInternal: View


    /**
     * Null until getDishDetail succeeds; the click handlers check for null, while the pricing and
     * validation helpers use !! and rely on pages existing only after the dish is stored.
     */
    private var dish: CloudDishDetailBean? = null
    private var childIndicatorAdapter: ChildIndicatorAdapter? = null
    private lateinit var adapter: StepSelAdapter
    /**
     * Read once when the dialog is built; it feeds CollectDishItemUtil.calculate and is required
     * for the indicator strip.
     */
    private var stepSelMode = UserProfileConstant.enableSetpOrder

    init {
        initTargetLife()
        initData()
    }

    /**
     * If getCurrentFragment returns null no observer is added and the dialog is not closed with a
     * fragment.
     */
    private fun initTargetLife() {
        getCurrentFragment()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    /**
     * setContent must come first because the following steps use binding and bottomSheetInternal;
     * the listeners and the request wait for initController's callback because they need
     * addToCartView.
     */
    private fun initData() {
        setContent()
        initUi()
        initRv()
        initSetpRv()
        initController {
            initListener()
            getDishDetail()
        }
    }

    /**
     * stepRv is nullable in the binding, so without it childIndicatorAdapter stays null and every
     * later use goes through ?.; tapping a chip jumps the pager to that position.
     */
    private fun initSetpRv() {
        if (binding.stepRv != null) {
            childIndicatorAdapter = ChildIndicatorAdapter { position: Int ->
                binding.rv.setCurrentItem(position)
            }
            binding.stepRv?.initRecyclerView(
                childIndicatorAdapter!!, LinearLayoutManager.HORIZONTAL
            )
        }
    }

    private fun initRv() {
        // Called on any selection change inside a page: reprice first, then maybe move to the next
        // page.
        adapter = StepSelAdapter(dishType, menuId) {
            calculateTotalAmount()
            checkAutoSwipe()
        }
        binding.rv.initRecyclerView(adapter)
        binding.rv.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the indicator whose index equals the new page stays selected.
                childIndicatorAdapter?.mDiffUtil?.currentList?.forEachIndexed { index: Int, indicatorBean: ChildIndicatorBean ->
                    indicatorBean.selected = index == position
                }
                // The payload lets the indicator adapter rebind just the selection state instead
                // of whole items.
                childIndicatorAdapter?.notifyAllItem(
                    bundleOf(
                        "CHANGE_SELECTED" to "CHANGE_SELECTED"
                    )
                )
                // Posted so the scroll happens after the rebind has been queued.
                childIndicatorAdapter?.recyclerView?.post {
                    childIndicatorAdapter!!.recyclerView.moveToPosition(position)
                }
                // Labels follow the page position: with 4 pages, pages 0 and 1 show next_step,
                // page 2 shows add_to_cart plus the custom button, page 3 shows add_to_cart alone;
                // a single page takes this first branch.
                if (position == adapter.mDiffUtil.currentList.size - 1) {
                    addToCartView.confirm.text = getStringX(R.string.add_to_cart)
                    addToCartView.custom.visible(false)
                } else if (position == adapter.mDiffUtil.currentList.size - 2) {
                    addToCartView.confirm.text = getStringX(R.string.add_to_cart)
                    addToCartView.custom.visible(true)
                } else {
                    addToCartView.confirm.text = getStringX(R.string.next_step)
                    addToCartView.custom.visible(false)
                }
            }
        })

        // Child 0 of a ViewPager2 is its internal RecyclerView; returning true consumes the move
        // before its own scrolling sees it, so leftward drags cannot page forward and only
        // rightward drags pass, leaving the buttons and checkAutoSwipe to move forward.
        binding.rv.getChildAt(0).setOnTouchListener(object : View.OnTouchListener {

            // Set on the first move rather than on down, so deltaX is measured from where the drag
            // started.
            var startX: Float? = null

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        d("setOnTouchListener ACTION_DOWN")
                        startX = null // 重置起始位置
                        return false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (startX == null) {
                            startX = event.x // 初始化起始位置
                        }
                        // If the first move is at x=300 then deltaX is 0 and consumed; x=250 gives
                        // -50, consumed; x=340 gives 40, passed on.
                        val deltaX = event.x - startX!!
                        d("setOnTouchListener deltaX=${deltaX},startX=${startX},event.x=${event.x}")
                        return deltaX <= 0
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        startX = null // 重置起始位置
                        return false
                    }

                    else -> {
                        return false
                    }
                }
            }
        })


    }

    /**
     * Dynamic-price dishes show a fixed label; others show base price plus the adapter's extras,
     * e.g. 12.5 + 3 = 15.5 run through decimal(2) with the currency symbol appended; a null price
     * throws.
     */
    private fun calculateTotalAmount() {
        if (dish!!.isDynamicPrice != null && dish!!.isDynamicPrice == true) {
            binding.img.setCustomPrice(getStringX(R.string.now_price))
            return
        }
        binding.img.setCustomPrice(
            "${(dish!!.price!! + adapter.calculateAdditionalAmount()).decimal(2)}${getCS()}")
    }

    /**
     * The dish is stored before the pages are filled, since adapter callbacks read it through !!.
     */
    private fun getDishDetail() {
        val params = HashMap<String, Any>().apply {
            put("menuId", menuId)
            put("itemId", dishId)
            put("type", dishType)
        }
        netRequest(
            Rc.getApiV1.getDishDetail(
                getApiV3() + "cater/totem/menu/item/get", params)) {
            dish = it
            setDishInfo(it)
            updateDishProfile(it)
        }
    }

    private fun setDishInfo(dish: CloudDishDetailBean) {
        binding.img.setData(dish)
    }

    /**
     * calculate returns one entry per page, each wrapped in a StepSelPageBean; the indicator gets
     * one chip per spec, first chip selected, only for multi-spec dishes or set meals in step
     * mode.
     */
    private fun updateDishProfile(bean: CloudDishDetailBean) {
        val pureData = CollectDishItemUtil.calculate(bean, emptyList(), stepSelMode)
        val stepSelPuresList = mutableListOf<StepSelPageBean>()
        pureData.forEach {
            stepSelPuresList.add(StepSelPageBean(it))
        }
        adapter.swap(stepSelPuresList)

        //计算step indicator
        if (((bean.type == CloudDishType.DISH.code && bean.isMultiSpec) || bean.type == CloudDishType.SETMEAL.code) && stepSelMode) {
            val indicatorData = mutableListOf<ChildIndicatorBean>()
            bean.specs?.forEachIndexed { index: Int, cloudSpecBean: CloudSpecBean ->
                indicatorData.add(
                    ChildIndicatorBean(
                        cloudSpecBean.name, index == 0
                    )
                )
            }
            childIndicatorAdapter?.swap(indicatorData)
        }
    }

    /**
     * Work is posted to the sheet view rather than run in the constructor, and finish runs inside
     * it, so listeners and the request start only once the bar has been added.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initController(finish: () -> Unit) {
        bottomSheetInternal.post {
            addToCartView = MenuCartConfirmViewBinding.inflate(LayoutInflater.from(context))
            // Lets the bar's content draw past the bounds of its parents.
            container.clipChildren = false
            (addToCartView.root as ViewGroup).clipChildren = false
            // In this theme the bar spans the full sheet width and the navigation-bar height plus
            // 20dp becomes bottom padding of the confirm button; otherwise it is 120dp narrower
            // and lifted by that amount as margin, e.g. a 1080px sheet at density 2 gives 840px.
            if (isTanStreet()) {
                addToCartView.confirm.setPaddings(
                    bottom = getNavigationBarHeightFx() + getDp(20).toInt()
                )
                container.addView(
                    addToCartView.root, FrameLayout.LayoutParams(
                        bottomSheetInternal.width,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    )
                )
            } else {
                container.addView(
                    addToCartView.root, FrameLayout.LayoutParams(
                        bottomSheetInternal.width - getDp(120).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    ).apply {
                        bottomMargin = getNavigationBarHeightFx() + getDp(20).toInt()
                    }
                )
            }



            finish()

            addToCartView.root.post {
            }
        }
    }

    /**
     * findViewById with !! throws if the layout lacks the sheet id; the decor view exists once
     * setContentView has run.
     */
    private fun setContent() {
        binding = ViewDishDetail2Binding.inflate(layoutInflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(binding.root)
        container =
            window!!.peekDecorView().findViewById<View>(com.jaeger.library.R.id.container) as ViewGroup
        bottomSheetInternal = findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
    }

    /**
     * Peek height is 70% of screen height, e.g. 2000px gives 1400.
     */
    private fun initUi() {
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        behavior.peekHeight = (getScreenHeightFx() * 0.7F).toInt()
        behavior.maxWidth = getScreenWidthFx()
        behavior.isFitToContents = true
        behavior.isDraggable = true


        //限制大小跟全屏一样大
        setDismissWithAnimation(true)
        val params = bottomSheetInternal.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetInternal.layoutParams = params
    }

    /**
     * On a down outside any EditText focus is cleared; if the keyboard is up it is hidden and the
     * touch is consumed, so that tap only closes the keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        d("TestRecyclerview DishDetailView2 dispatchTouchEvent action=${ev.action}")
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (!touchZoneIsEdittextQuickly(window!!, ev)) {
                v?.clearFocus()
                if (window.keyboardIsVisible()) {
                    switchThreadToMain {
                        this@DishDetailView2.hideKeyboard()
                    }
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both bar buttons share the same guards: a dish is loaded, its stock is not exactly 0,
     * CollectDishItemUtil reports it complete, and the pages up to the current one pass
     * checkCurrentPageLegal.
     */
    private fun initListener() {
        addTouchAnimation(binding.back)
        binding.back.setOnSoundClickListener {
            dismiss()
        }
        addToCartView.custom.setOnSoundClickListener {
            if (dish == null) return@setOnSoundClickListener
            if (dish?.stock != null && dish!!.stock == 0) {
                toast(getStringX(R.string.this_dish_out_of_stock))
                return@setOnSoundClickListener
            }
            if (!CollectDishItemUtil.dishIsCompleted(dish)) {
                toast(getStringX(R.string.dish_miss))
                return@setOnSoundClickListener
            }
            if (checkCurrentPageLegal().not()) return@setOnSoundClickListener
            // This button is only shown on the second-to-last page, so it moves to the last one.
            binding.rv.currentItem += 1
        }

        addToCartView.confirm.setOnSoundClickListener {
            if (dish == null) return@setOnSoundClickListener
            if (dish?.stock != null && dish!!.stock == 0) {
                toast(getStringX(R.string.this_dish_out_of_stock))
                return@setOnSoundClickListener
            }
            if (!CollectDishItemUtil.dishIsCompleted(dish)) {
                toast(getStringX(R.string.dish_miss))
                return@setOnSoundClickListener
            }
            if (checkCurrentPageLegal().not()) return@setOnSoundClickListener
            val current = binding.rv.currentItem
            // With 4 pages, pages 0 and 1 advance while pages 2 and 3 add the dish.
            if (current <= adapter.mDiffUtil.currentList.size - 3) {
                binding.rv.currentItem = current + 1
            } else {
                addDish()
            }
        }
    }


    /**
     * Runs only for multi-spec dishes and set meals; it scans the current page for rows of
     * itemType 100 and advances as soon as one group reaches its max.
     */
    private fun checkAutoSwipe() {
        val current = binding.rv.currentItem
        if ((dish!!.type == CloudDishType.DISH.code && dish!!.isMultiSpec).not()
            && dish!!.type != CloudDishType.SETMEAL.code
        ) return

        val page = adapter.mDiffUtil.currentList[current]
        page.datas.forEachIndexed { index, dishDetailProfileBean ->
            if (dishDetailProfileBean.itemType == 100) {
                val selected =
                    ItemConstraintUtil.getSelectedItemInMyGroup(page.datas, dishDetailProfileBean.spec)
                // E.g. with 5 pages and a group max of 1, the first pick on page 2 moves to page
                // 3, while a pick on page 3 never advances.
                if (selected == dishDetailProfileBean.spec.maxSelectableCount) {
                    if (current < adapter.mDiffUtil.currentList.size - 2) {
                        binding.rv.currentItem = current + 1
                        return
                    }
                }
            }
        }
    }

    /**
     * Other dishes always pass; for multi-spec dishes and set meals every group on pages 0 through
     * current must have a selected count between its min and max, e.g. min 1 and max 2 accept 1 or
     * 2 but reject 0 or 3.
     */
    private fun checkCurrentPageLegal(): Boolean {
        val current = binding.rv.currentItem
        if ((dish!!.type == CloudDishType.DISH.code && dish!!.isMultiSpec).not()
            && dish!!.type != CloudDishType.SETMEAL.code
        ) return true

        // spec is set whenever success becomes false, which the !! below relies on.
        var success = true
        var spec: CloudSpecBean? = null
        // index of the offending item inside its page
        var illegalIndex = 0
        loop@ for (k in 0..current) {
            val page = adapter.mDiffUtil.currentList[k]
            for ((index, dishDetailProfileBean) in page.datas.withIndex()) {
                if (dishDetailProfileBean.itemType == 100) {
                    if (ItemConstraintUtil.getSelectedItemInMyGroup(
                            page.datas,
                            dishDetailProfileBean.spec
                        ) > dishDetailProfileBean.spec.maxSelectableCount || ItemConstraintUtil.getSelectedItemInMyGroup(
                            page.datas,
                            dishDetailProfileBean.spec
                        ) < dishDetailProfileBean.spec.minSelectableCount
                    ) {
                        success = false
                        spec = dishDetailProfileBean.spec
                        illegalIndex = index
                        // The first failing group stops the whole search and the pager jumps to
                        // its page.
                        binding.rv.setCurrentItem(k)
                        break@loop
                    }
                }
            }
        }

        if (success) return true else {
            // The payload carries the failing row's index within its page, and the toast names its
            // spec.
            adapter.notifyItemChanged(current, bundleOf("CHANGE_TITLE_ILLEAGAL" to illegalIndex))
            val text = getStringX(R.string.toast_meal_add) + ":${spec!!.name}"
            toast(text)
        }
        return false
    }


    /**
     * Builds attrs from every row of every page: selectable rows of itemType 3, 31 and 32 become
     * add, remove and taste entries with count 1, and itemType 200 rows become spec entries.
     */
    private fun addDish() {
        val attrs = mutableListOf<CloudDishAttrBean>()

        adapter.mDiffUtil.currentList.forEachIndexed { index, stepSelPageBean ->
            stepSelPageBean.datas.forEachIndexed { index, dishDetailProfileBean ->
                //build add
                if (dishDetailProfileBean.itemType == 3 && dishDetailProfileBean.ingrendient.isSelectable) {
                    attrs.add(
                        CloudDishAttrBean(
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code,
                            dishDetailProfileBean.ingrendient.id,
                            1
                        )
                    )
                }
                //build remove
                if (dishDetailProfileBean.itemType == 31 && dishDetailProfileBean.ingrendient.isSelectable) {
                    attrs.add(
                        CloudDishAttrBean(
                            CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code,
                            dishDetailProfileBean.ingrendient.id,
                            1
                        )
                    )
                }
                //build taste
                if (dishDetailProfileBean.itemType == 32 && dishDetailProfileBean.ingrendient.isSelectable) {
                    attrs.add(
                        CloudDishAttrBean(
                            CloudDishAttrTypeEnum.TASTE.code,
                            dishDetailProfileBean.ingrendient.id,
                            1
                        )
                    )
                }
                //build 大系规格和对应的非后规
                //大系规格
                if (dishDetailProfileBean.itemType == 200) {
                    val specAttr = dishDetailProfileBean.attr
                    // Spec rows with count 0 are skipped; kept ones carry their child attrs along.
                    if (dishDetailProfileBean.attr.count > 0) {
                        val bean = CloudDishAttrBean(
                            specAttr.type,
                            specAttr.id,
                            specAttr.name,
                            specAttr.parentId,
                            specAttr.count
                        )
                        bean.children = dishDetailProfileBean.attr.attrs
                        attrs.add(bean)
                    }
                }
            }

        }


        // With an empty dishId nothing is sent and the dialog stays open.
        if (dishId.isEmpty()) {
            return
        }
        // The add request is built only inside the callback passed to the same-dish check, with
        // the dish's id, type and ingredient flag.
        CheckCartHasSameDish().checkHasSameDishIsMaking(
            menuId,
            dish!!.id,
            dish!!.type,
            dish!!.checkFlags.cloudCheckFlag(CloudFlag.INGREDIENT),
            {
                // Guest counts come from OrderConstant, count is fixed at 1, and the remark comes
                // from the first itemType 77 row on the last page, left out when absent or null.
                val params = HashMap<String, Any>().apply {
                    put("adultCount", OrderConstant.adultCount)
                    put("childCount", OrderConstant.childCount)
                    put("menuId", menuId)
                    put("itemId", dish!!.id)
                    put("count", 1)
                    put("type", dish!!.type)
                    val remark = adapter.mDiffUtil.currentList.last().datas.firstOrNull {
                        it.itemType == 77
                    }?.remark
                    remark?.let {
                        put("remark", it)
                    }

                    put("attrs", attrs)
                }
                // On success the cart callback runs before dismiss; on error the server message is
                // shown and the dialog stays open.
                netRequest(
                    Rc.getApiV1.handleDishes(getApiV3() + "cart/totem/add", params),
                    success = {
                        toast(getStringX(R.string.added_to_cart))
                        cartCahnged()
                        dismiss()
                    }, error = { _, errorString ->
                        toast(errorString)
                    },
                    showLoading = false
                )
            }
        ) {}



    }
}
