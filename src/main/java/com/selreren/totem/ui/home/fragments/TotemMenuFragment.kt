/*
 * Shows a kiosk ordering menu with a side list of categories, a three-column dish grid split by
 * category header rows, a rotating banner and a cart bar. onBindingView builds the views and
 * adapters first, then lazily requests the menu; the success callback stores it in classifyDishes,
 * marks the selected category and hands off to refreshClassifyList. Tapping a side-list category
 * scrolls the grid to that category's header, and a manual grid scroll maps the first visible row
 * back to its side-list category. The two directions share handTouch and lastParentPosition.
 * Checkout runs a recommended-category check before opening the cart screen, and cancel cleans the
 * server cart and leaves.
 */
package com.selreren.totem.ui.home.fragments

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.argument_data.getArgumentBooleanDataNullable
import com.ixlanor.module_components.fragment.core.asyncInMain
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getNavigationBarHeightFz
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.widgets.rv.initGridView
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_ui.widgets.rv.notify.notifyAllItem
import com.ixlanor.module_ui.widgets.vp2.initRecyclerView
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.device.UUIdUtils
import com.valvomex.developmentReady.extend.makeItemInCenter
import com.valvomex.developmentReady.extend.moveItemToTop
import com.valvomex.developmentReady.extend.setPaddings
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.extend.framework.lazyLoad
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.widgets.menuX.MenuX
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.constant.SystemConstant
import com.selreren.base.constant.getBaseUrl
import com.selreren.base.image.ImageManager
import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.menu.CloudMenuClassifyBean
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.base.model.menu.MenuDishItemBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.widgets.TouchedRecycleview
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.banner.BannerBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.FragmentMenuBinding
import com.selreren.totem.ui.home.adapters.BannerAdapter
import com.selreren.totem.ui.home.adapters.MenuClassifyAdapter
import com.selreren.totem.ui.home.adapters.MenuDishAdapter
import com.selreren.totem.ui.home.menu_helper.getCart
import com.selreren.totem.ui.home.viewmodel.TotemMenuFragmentViewModel
import com.selreren.totem.ui.home.views.AllergenicView
import com.selreren.totem.ui.home.views.CancelOrderView
import com.selreren.totem.ui.home.views.ChangeLanguageView
import com.selreren.totem.ui.home.views.LanguageView
import com.selreren.totem.ui.home.views.RecommendClassifyDialogView
import com.selreren.totem.ui.utils.MenuRecommendClassifyChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class TotemMenuFragment :
    HPBaseFragment<FragmentMenuBinding, EmptyDataSource, TotemMenuFragmentViewModel>(
        TotemMenuFragmentViewModel::class.java
    ) {

    private var isFirstIn = true

    lateinit var bannerAdapter: BannerAdapter

    /**
     * Both stay null until the first menu request succeeds. The cart button and the allergen sheet
     * return early while menuId is null, and showRecommendDialog dereferences both with !!.
     */
    var menuId: String? = null
    var menuType: String? = null

    /**
     * Created in initClassifyRv, so every method that reads its mDiffUtil list must run after
     * onBindingView has passed that step.
     */
    lateinit var menuClassifyAdapter: MenuClassifyAdapter
    /**
     * Set to true by a side-list tap so the grid's programmatic scroll does not feed back into
     * side-list selection; cleared only when the user touches the grid.
     */
    var handTouch = false

    /**
     * The whole menu response. Its category beans are the same objects the side-list adapter
     * holds, so setDishListData's childTitlePosition writes and the isSelect flags are visible
     * through both.
     */
    internal var classifyDishes: CloudMenuClassifyBean? = null
    /**
     * Read lazily by the dish adapter through the getCart lambda, so the adapter always sees the
     * latest assigned value rather than a copy taken at construction.
     */
    var cartDetailModel: CartDataBean? = null
    lateinit var menuDishAdapter: MenuDishAdapter

    /**
     * 主菜品分类position
     */
    var lastParentPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_menu
    }

    /**
     * Returning true consumes the back press, so the screen can only be left through the cancel
     * dialog or navigation.
     */
    override fun onBackPressed(): Boolean {
        //屏蔽返回按钮
        return true
    }

    /**
     * The cart is refetched on every resume, so counts stay current after returning from the cart
     * screen or a dialog.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstIn){
            isFirstIn = false
        }
        lifecycleScope.launchInMain {
            getCart()
        }
    }

    private fun setMerchantInfo(){
        binding?.shopName?.text = TotemConstant.shopInfo?.name

        lifecycleScope.launchInMain {
            //显示logo
            binding?.logo?.let {
                val imageUrl = TotemConstant.shopInfo?.logoUrl
                // The bitmap is sized to the logo view's current width, then Coil loads that
                // bitmap into the same view.
                val bitmapImage = ImageManager.getBitmap(imageUrl,it.width)
                val imageLoader = SingletonImageLoader.get(context = it.context)
                val request = ImageRequest.Builder(context = it.context).data(bitmapImage).target(it).build()
                imageLoader.enqueue(request)
            }
        }
    }

    /**
     * Order matters: the three adapters must exist before initListener and before the lazily run
     * request, whose callback writes into them.
     */
    override fun onBindingView() {
        initReceived()
        initUi()
        setMerchantInfo()
        initClassifyRv()
        initItemRv()
        initBannerRv()
        initListener()
        lazyLoad {
            getClassifyList()
        }
    }

    private fun initBannerRv() {
        bannerAdapter = BannerAdapter()
        binding?.bannerRv?.initRecyclerView(bannerAdapter)

        // Advances the banner by one page every 5 seconds, but only while the list is non-empty
        // and the fragment is resumed; the loop ends when lifecycleScope is cancelled.
        lifecycleScope.launchInMain {
            repeat(Int.MAX_VALUE) {
                val realBannerList = bannerAdapter.mDiffUtil.currentList
                if (!realBannerList.isNullOrEmpty() && lifecycle.currentState == Lifecycle.State.RESUMED) {
                    binding?.bannerRv?.setCurrentItem(binding!!.bannerRv!!.currentItem + 1)
                }
                delay(5000)
            }
        }
    }

    private fun setBanner(banners: List<String>?) {
        // Each banner path is appended to the base URL. A null or empty list hides the banner;
        // otherwise it is shown and the dish grid gets a 14dp top margin.
        val bannerList = banners?.mapTo(mutableListOf()){ BannerBean(getBaseUrl()+it) }
        if (!bannerList.isNullOrEmpty()) {
            binding?.bannerRv?.visible(true)
            binding?.dishRv?.setMargins(top = getDp(14).toInt())
            bannerAdapter.swap(newList = bannerList)
        } else {
            binding?.bannerRv?.visible(false)
        }
    }

    fun setCartButtonEnable(cartData: CartDataBean) {
        // Only DISH and SETMEAL items are counted. For example, a dish with count 2, another with
        // count 1 and a set meal with count 1 give 4; items of other types add nothing.
        val dishCount = cartData.items?.filter { it.type.sameAs(CloudDishType.DISH.code, CloudDishType.SETMEAL.code) }?.map { it.count }?.sumOf { it }?:0
        var isNotEmpty = dishCount > 0
        val dishNumInfo = dishCount.toString()
        // The Tan Street layout only shows or hides the cart; the other layout always shows it,
        // with either the count in white at 22sp or a yellow prompt at 18sp.
        if (isTanStreet()){
            if (isNotEmpty){
                binding?.cart?.visible(true)
            }else{
                binding?.cart?.visible(false)
            }
        }else{
            if (isNotEmpty) {
                binding!!.cart.text = dishNumInfo
                binding!!.cart.setTextColor(getColor(com.ixlanor.module_venom.R.color.dr_white))
                binding!!.cart.textSize = 22f
            } else {
                binding!!.cart.text = getStringX(R.string.plz_make_dish_then_check)
                binding!!.cart.setTextColor(getColor("#FFD600"))
                binding!!.cart.textSize = 18f
            }
        }

        // The badge is capped: 100 shows "99+", while 99 shows "99".
        if (dishCount > 99){
            binding?.cartCount?.text = "99+"
        }else{
            binding?.cartCount?.text = dishNumInfo
        }

        // Unlike the count, the total sums finalAmount over every item type, formatted to two
        // decimals with the currency symbol appended.
        val totalPrice = cartData.items?.sumOf { it.finalAmount }?:0.0
        binding?.price?.text = totalPrice.decimal(2)+getCS()

    }

    private fun initClassifyRv() {
        // The tap callback gets the category bean and its index. It records the index as the
        // synced parent before scrolling, so the scroll cannot reselect a different category.
        menuClassifyAdapter = MenuClassifyAdapter { data, position ->
            handTouch = true
            lastParentPosition = position
            findDishPosition(data.childTitlePosition)
        }
        binding!!.classifyRv.initRecyclerView(menuClassifyAdapter)
    }

    private fun initItemRv() {
        menuDishAdapter = MenuDishAdapter(
            menuId = "",
            menuType = "",
            topFragment = this,
            onlyRefreshCartCount = { lifecycleScope.launchInMain { getCart() } },
            getCart = { cartDetailModel }
        )
        // Three-column grid. Header rows (type 300) and dish rows (type 400) share it; how each
        // spans the columns is left to the adapter.
        binding?.dishRv?.initGridView(3, menuDishAdapter)
        binding?.dishRv?.setTouchedListener(object : TouchedRecycleview.TouchedListener{
            override fun touched() {
                handTouch = false
            }
        })
        // Programmatic scrolls after a side-list tap are ignored while handTouch is true.
        // Otherwise the first visible row decides which category gets highlighted.
        binding?.dishRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (handTouch){
                    return
                }

                //只有手动滑动才能触发事件 定位并居中侧边栏一级标题

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The cast needs the grid's layout manager to be a LinearLayoutManager or a
                // subclass, such as a GridLayoutManager.
                val currentFirstItem = layoutManager.findFirstVisibleItemPosition()
                asyncInMain("scroll"){
                    findParentAndScrollToThisClassify(currentFirstItem)
                }
            }
        })
    }

    /**
     * typePosition is the category's index in the list given to setDishListData and is used
     * directly as the side-list index. For example, with categories A (2 dishes) and B (1 dish)
     * the grid is [A header, a1, a2, B header, b1], so first visible row 4 selects index 1 (B).
     */
    internal fun findParentAndScrollToThisClassify(position: Int) {
        if (position < 0 || position > menuDishAdapter.mDiffUtil.currentList.size - 1) {
            return
        }
        // Every entry in the dish adapter, header or dish, carries its category's typePosition.
        val typePosition = menuDishAdapter.mDiffUtil.currentList[position].typePosition
        if (lastParentPosition != typePosition) {
            //寻找该菜品往上数第一个父级分类
            //重定位分类列表并居中选中的一级标题

            lastParentPosition = typePosition

            //重置选中
            menuClassifyAdapter.mDiffUtil.currentList.forEachIndexed { index, cloudMenuClassifyBean ->
                cloudMenuClassifyBean.isSelect = index == typePosition
            }
            // Every item is notified with the CHANGE_SELECT payload, so the adapter can redraw
            // only the selection state instead of rebinding whole rows.
            menuClassifyAdapter.notifyAllItem(bundleOf("CHANGE_SELECT" to "CHANGE_SELECT"))
            binding!!.classifyRv.makeItemInCenter(typePosition)
        }
    }

    /**
     * Same sync as the position overload, but keyed by category id. It returns when the id is not
     * in the side list or that index is already synced.
     */
    private fun findParentAndScrollToThisClassify(classifyId: String) {
        val currentList = menuClassifyAdapter.mDiffUtil.currentList
        val position = currentList.indexOfFirst {
            it.id == classifyId
        }
        if (position == -1 || lastParentPosition == position) {
            return
        }
        lastParentPosition = position

        currentList.forEachIndexed { index, cloudMenuClassifyBean ->
            cloudMenuClassifyBean.isSelect = index == position
        }
        menuClassifyAdapter.notifyAllItem(bundleOf("CHANGE_SELECT" to "CHANGE_SELECT"))

        binding!!.classifyRv.makeItemInCenter(position)
    }

    /**
     * Posted so the move runs after the grid's pending layout. childTitlePosition is the header
     * row index, for example 3 for B in the A/B example above.
     */
    private fun findDishPosition(childTitlePosition: Int) {
        binding!!.dishRv.post {
            d("跳转菜品分类 childTitlePosition=$childTitlePosition")
            binding!!.dishRv.moveItemToTop(childTitlePosition)
        }
    }

    /**
     * A missing argument keeps whatever eatin value the ViewModel already holds.
     */
    private fun initReceived() {
        val eatin = getArgumentBooleanDataNullable("eatin")
        mViewModel.eatin = eatin ?: mViewModel.eatin
    }

    /**
     * scrollToTop is true only when the language or allergen sheet triggers a reload. The request
     * carries the party counts, the eat-in flag and the selected allergen ids.
     */
    private fun getClassifyList(scrollToTop: Boolean = false) {
        loading()
        val params = HashMap<String, Any?>()
        params["adultCount"] = OrderConstant.adultCount
        params["childCount"] = OrderConstant.childCount
        params["eatin"] = mViewModel.eatin
        params["allergenIds"] = TotemConstant.selectedAllergenicId.toTypedArray()
        netRequest(
            Rc.getApiV1.getMenuClassify("${getApiV3()}cater/totem/menu/item/find", params),
            successCallback = {
                dismissLoading()

                classifyDishes = it
                TotemConstant.menuName = it.name

                menuId = it.id
                OrderConstant.lastUsedMenuId = it.id
                menuType = it.type

                val currentClassifyId = getSelectedClassifyId()
                //初始化 左侧分类栏
                val allClassifyDatas = it.categories
                if (currentClassifyId.isNullOrEmpty() && !allClassifyDatas.isNullOrEmpty()){
                    // With no prior selection the first category is selected. Otherwise each
                    // category is matched by id, so a previously selected id that is absent from
                    // the new menu leaves nothing selected.
                    allClassifyDatas.first().isSelect = true
                }else{
                    allClassifyDatas?.forEach { classifyData->
                        classifyData.isSelect = classifyData.id == currentClassifyId
                    }

                }

                menuDishAdapter.menuId = it.id
                menuDishAdapter.menuType = it.type
                lifecycleScope.launchInMain {
                    // Applies the limits, fills the side list before setDishListData writes
                    // childTitlePosition onto these same category beans, then fetches the cart.
                    refreshClassifyList(scrollToTop)
                }
                setBanner(banners = it.banners)
            },
            errorCallback = {
                dismissLoading()
                getStringX(R.string.cant_get_menu).toast()
                popUp()
            },
            showLoading = false
        )
    }

    /**
     * 渲染或刷新[menuClassifyAdapter]左侧一级分类侧边栏数据
     * */
    internal fun setFirstClassifyData(scrollToTop: Boolean){
        // Without scrollToTop, the selection currently shown in the side list is copied onto the
        // new beans; if nothing was selected, every flag ends up false. With scrollToTop, the
        // flags the caller set are kept.
        if (!scrollToTop) {
            val oldClassifyId = menuClassifyAdapter.mDiffUtil.currentList.firstOrNull{ it.isSelect }?.id
            classifyDishes?.categories?.forEach {
                it.isSelect = it.id == oldClassifyId
            }
        }
        classifyDishes?.categories?.let {  menuClassifyAdapter.swap(it.toMutableList()) }
    }

    /**
     * 渲染或刷新[menuDishAdapter]右侧商品列表数据
     * */
    internal fun setDishListData(dishList: List<MenuCategoryBean>){
        // Builds one flat list per category: a header row followed by its dishes. The header's
        // index is stored as childTitlePosition. For example, A with 2 dishes and B with 1 put
        // headers at 0 and 3.
        val sortMenuData = mutableListOf<MenuDishItemBean>()
        dishList.forEachIndexed { index, categoriesBean ->
            // 300: 分类标题条目
            val parentData = MenuDishItemBean(300)
            parentData.name = categoriesBean.name
            // Headers get a fresh random id on every rebuild, so they never match the previous
            // list's headers by id.
            parentData.id = UUIdUtils.createUUId().toString()
            parentData.pcid = categoriesBean.id
            parentData.typePosition = index
            categoriesBean.childTitlePosition = sortMenuData.size
            parentData.atLeastNeedSelectCount = categoriesBean.atLeastNeedSelectCount

            sortMenuData.add(parentData)
            // A category with no items still gets its header row.
            if (!categoriesBean.items.isNullOrEmpty()) {
                categoriesBean.items!!.forEach {
                    // 400: 菜品条目
                    it.itemType = 400
                    it.pcid = categoriesBean.id
                    it.typePosition = index
                }
                // Adds a new list holding the same dish beans, which were just retyped to 400 and
                // stamped with their category id and index.
                sortMenuData.addAll(categoriesBean.items!!.toMutableList())
            }
        }
        menuDishAdapter.swap(sortMenuData)
    }

    private fun initUi() {
        binding!!.setlanguage?.setMargins(top = getStatusBarHeightFx() + getDp(10).toInt())
        binding!!.xxt?.clipToOutline = true
        binding!!.xxt?.clipChildren = true
        binding!!.cartLayout?.setPaddings(bottom = getNavigationBarHeightFz() ?: getDp(10).toInt())

        // Outside Tan Street the cart floats above the grid. The grid's bottom padding (navigation
        // bar + 30dp + cart height) is set in a post so the cart's height is measured, letting the
        // last row scroll clear of it.
        if (!isTanStreet()) {
            binding!!.cart.setMargins(bottom = getNavigationBarHeightFx() + getDp(30).toInt())
            binding!!.cart.post {
                binding!!.dishRv.setPaddings(bottom = getNavigationBarHeightFx() + getDp(30).toInt() + binding!!.cart.height)
            }
        }else{
            //只取顶部安全距离
            binding!!.cancel.setMargins(top = getStatusBarHeightFx())
        }

        // With clipping off, rows can draw into the padding area while scrolling.
        binding!!.dishRv.clipChildren = false
        binding!!.dishRv.clipToPadding = false

        //语言
        binding?.language?.setImageResource(SystemConstant.settingLanguage.flagResId)
        binding?.setlanguage?.setCompoundDrawablesRelativeWithIntrinsicBounds(SystemConstant.settingLanguage.flagResId, 0, 0, 0)
        binding?.setlanguage?.text = SystemConstant.settingLanguage.lanName

    }

    /**
     * Returns the first selected category's id, or null when none is selected.
     */
    private fun getSelectedClassifyId(): String? {
        val currentList = menuClassifyAdapter.mDiffUtil.currentList
        currentList.forEach {
            if (it.isSelect) {
                return it.id
            }
        }
        return null
    }

    private fun initListener(){
        addTouchAnimation(
            parent = this,
            binding!!.cart,
            binding!!.cancel,
            binding!!.allergenic,
            binding!!.language
        )

        binding!!.allergenic.setOnSoundClickListener {
            showAllergenicView()
        }

        // The icon forwards to the cart button, so both paths go through the same checks.
        binding?.cartIcon?.setOnSoundClickListener {
            binding?.cart?.performClick()
        }

        binding!!.cart.setOnSoundClickListener {
            if (menuId == null) {
                return@setOnSoundClickListener
            }

            // Recomputes the same DISH and SETMEAL count as setCartButtonEnable, from
            // cartDetailModel; an empty cart only shows a toast.
            val dishCount = cartDetailModel?.items?.filter { it.type.sameAs(CloudDishType.DISH.code,CloudDishType.SETMEAL.code) }?.map { it.count }?.sumOf { it }?:0

            val isNotEmpty = dishCount > 0
            if (!isNotEmpty) {
                getStringX(R.string.plz_make_dish_then_check).toast()
                return@setOnSoundClickListener
            }
            // The check suspends until the dialog answers, so it runs in a coroutine. true means
            // the recommend dialog took over and navigation is skipped.
            lifecycleScope.launchInMain {
                if (!checkRecommendClassify()) {
                    toCartFragment()
                }
            }
        }

        binding!!.cancel.setOnSoundClickListener {
            cancelOrder()
        }

        binding?.setlanguage?.setOnClickListener {
            showChangeLanguageView()
        }

        binding!!.language?.setOnSoundClickListener {
            setLanguage()
        }

    }

    private fun showChangeLanguageView() {
        // Dropdown anchored at and as wide as the language label, centred on it.
        MenuX.Builder(requestContext())
            .setCustomView(ChangeLanguageView(requestContext()))
            .setWidth(binding?.setlanguage!!.width)
            .setAnchor(binding?.setlanguage!!)
            .setAnchorGravity(Gravity.CENTER)
            .show()
    }

    /**
     * Opens the cart screen with the current menuId and eat-in flag.
     */
    internal fun toCartFragment(){
        navigate(
            R.id.totemCartFragment,
            bundleOf("menuId" to menuId,"eatin" to mViewModel.eatin),
            FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
        )
    }

    /**
     * 检查是否存在主推薦分類沒有選擇
     * */
    internal suspend fun checkRecommendClassify():Boolean{
        // An empty result returns false, so the caller goes on to the cart.
        val needRecommendClassifyIds = MenuRecommendClassifyChecker.getNeedRecommendClassifyIds(cartDetailModel, classifyDishes)
        return if (needRecommendClassifyIds.isEmpty()){
            false
        }else{
            // Only the first missing category is named, highlighted in orange. Confirm resumes
            // true and opens the recommend dialog; cancel or dismiss resume false, so the caller
            // navigates to the cart.
            suspendCancellableCoroutine<Boolean> { cot ->
                DialogX.create(childFragmentManager)
                    .asCustomView(CancelOrderView(
                    requestContext(),
                    message = String.format(
                        getStringX(R.string.you_dont_orde_recommend_p),
                        htmlColorTag(needRecommendClassifyIds.first().name, "#FF6D00")
                    ),
                        isCommonWay = true,
                        confirmText = getStringX(R.string.to_loot_this),
                        cancelText = getStringX(R.string.dont_need_thx),
                        confirmClick = {
                            cot.resume(true)
                            showRecommendDialog(needRecommendClassifyIds.first())
                        },
                        cancelClick = {
                            cot.resume(false)
                        },
                        dismissListener = {
                            cot.resume(false)
                        }
                    ))
                    .setWidth((getScreenWidthFx() * 0.7f).toInt())
                    .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setNoBg()
                    .show(Gravity.CENTER)
            }

        }
    }

    /**
     * 显示完善推荐的[classify]分类dialog
     * */
    internal fun showRecommendDialog(classify: MenuCategoryBean){
        // Needs menuId, menuType and classifyDishes to be set; they are, because this dialog is
        // reached only through the cart button, which returns early without menuId. positiveCall
        // clicks the cart again, which re-runs the recommendation check; negativeCall goes
        // straight to the cart.
        DialogX.create(childFragmentManager)
            .asCustomView(RecommendClassifyDialogView(
                context = requestContext(),
                classify = classify,
                menuId = this.menuId!!,
                menuType = this.menuType!!,
                classifyDishes = this.classifyDishes!!,
                updateCart = { lifecycleScope.launchInMain { getCart() } },
                positiveCall = { binding!!.cart.performClick() },
                negativeCall = { toCartFragment() }
            ))
            .setWidth((getScreenWidthFx() * 0.9f).toInt())
            .setDialogHeight(getScreenHeightFx() / 2)
            .setNoBg()
            .show(Gravity.CENTER)
    }

    /**
     * Smooth-scrolls only when the target row is not completely visible; layout managers that are
     * not linear are ignored.
     */
    fun scrollToPositionIfNeeded(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

            // 检查目标位置是否在可见范围内
            if (position < firstVisibleItem || position > lastVisibleItem) {
                recyclerView.smoothScrollToPosition(position)
            }
        }
    }

    private fun setLanguage(){
        val dialog = BottomSheetDialog(requestContext())
        // A language change reloads the menu with scrollToTop set.
        val languageView = LanguageView(requestContext(), dialog) { getClassifyList(true) }
        dialog.setContentView(languageView)

        val bottomSheet = dialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 设置 BottomSheet 高度
        val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        // The sheet's height is set to the behavior's maxHeight, and the sheet is expanded, so it
        // opens fully instead of in a half state.
        layoutParams.height = behavior.maxHeight

        // 将布局参数应用于 BottomSheet
        layoutParams.gravity = Gravity.BOTTOM
        bottomSheet.layoutParams = layoutParams

        // 设置 BottomSheet 的状态为展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.setPaddings(bottom = getNavigationBarHeightFx()+getDp(10).toInt())
        dialog.show()
    }

    private fun showAllergenicView() {
        // The allergen sheet needs a loaded menu id; after a change it reloads the menu with
        // scrollToTop set.
        if (menuId == null) {
            return
        }
        val dialog = BottomSheetDialog(requestContext())
        dialog.setContentView(AllergenicView(requestContext(), dialog, menuId!!){ getClassifyList(true) })
        // 获取 BottomSheet 的默认布局
        val bottomSheet = dialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 设置 BottomSheet 高度
        val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.height = behavior.maxHeight

        // 将布局参数应用于 BottomSheet
        layoutParams.gravity = Gravity.BOTTOM
        bottomSheet.layoutParams = layoutParams

        // 设置 BottomSheet 的状态为展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet width is set to the full screen width.
        behavior.maxWidth = getScreenWidthFx()
        dialog.show()
    }

    private fun cancelOrder() {
        // Confirming cleans the server cart and then pops this screen on the main thread.
        DialogX.create(childFragmentManager)
            .asCustomView(
                CancelOrderView(
                    requestContext(),
                    getStringX(R.string.if_return_back_tohome),
                    false,
                    confirmClick = { clearOrder { switchThreadToMain { popUp() } } }
                )
            )
            .setWidth((getScreenWidthFx() * 0.7f).toInt())
            .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setNoBg()
            .show(Gravity.CENTER)
    }

    /**
     * menuId is sent only when known. The callback runs on success and on error alike, so the user
     * leaves the screen even if cleaning fails.
     */
    private fun clearOrder(clearSuccess:()->Unit = {}) {
        val params = HashMap<String, Any?>()
        if (menuId != null) {
            params["menuId"] = menuId
        }
        netRequest(
            Rc.getApiV1.handleDishes("${getApiV3()}cart/totem/clean", params),
            successCallback = {
                clearSuccess.invoke()
            },
            errorCallback = {
                clearSuccess.invoke()
            },
            showLoading = false
        )
    }

}
