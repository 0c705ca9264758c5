/*
 * Renders a menu as a grid of section titles, dish cards and full-width loading rows, and turns
 * taps on a dish card into cart actions. A full bind goes through handleItem, which sends dish
 * rows to handleNormalItem and title rows to handleTitle. A partial rebind goes through
 * bindingConvertPayloadss, which reruns only the setters named by the payload keys; both paths
 * share the same small setters. Clicks look up the row's bean in mDiffUtil.currentList, then open
 * DishDetailView2, call the cart add or decrement endpoint, or reset the count locally. After a
 * cart change the adapter calls onlyRefreshCartCount, and it reads cart records back through
 * getCart.
 */
package com.selreren.totem.ui.home.adapters

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.toast
import com.obbedex.heisenberg.os_assist.system_improve.ui.setBackgroundTint
import com.selreren.base.business.dish.cloudCheckFlag
import com.selreren.base.constant.getBaseUrl
import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.CloudFlag
import com.selreren.base.model.menu.MenuDishItemBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.extend.textview_extends.setEuroText
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.dish.CheckCartHasSameDish
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.databinding.AdapterMenuDishItemBinding
import com.selreren.totem.databinding.AdapterMenuDishTitleBinding
import com.selreren.totem.ui.home.diffs.MenuDishDiff
import com.selreren.totem.ui.home.views.DishDetailView2
import com.selreren.totem.ui.home.views.TotemDishTagView

/**
 * menuId is sent with every add request, passed to DishDetailView2 and used to match cart records,
 * so changing it redirects all of these to the new menu.
 */
class MenuDishAdapter(
    /**
     * 菜单id
     */
    var menuId: String,

    /**
     * 菜单类型
     */
    var menuType: String,

    //所属的fragment
    val topFragment: HPBaseFragment<*, *, *>,
    //仅仅刷新购物车数量
    val onlyRefreshCartCount: () -> Unit,
    //获取购物车数据
    val getCart: () -> CartDataBean?
) : MultiItemAdapter<MenuDishItemBean>(), View.OnClickListener {

    /**
     * Row kind codes: bindLayoutIdWithItemType maps each one to a layout, and
     * getSpanSizeByItemType uses them to pick the row width.
     */
    companion object {
        const val TYPE_TITLE = 300
        const val TYPE_ITEM = 400
        const val TYPE_LOADING = 500
    }

    /**
     * The span lookup and prefetch count are installed only when the layout manager is a
     * GridLayoutManager; any other manager is left to its own sizing.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Initial prefetch count only takes effect when this grid is nested inside another
            // RecyclerView that prefetches it.
            layoutManager.setInitialPrefetchItemCount(6)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Title and loading rows take the whole row; dishes take one cell each.
                    val types = mDiffUtil.currentList[position].itemType
                    return getSpanSizeByItemType(types, layoutManager)
                }
            }
        }
    }

    /**
     * 根据itemType,获取占据的网格
     */
    private fun getSpanSizeByItemType(itemType: Int, gridLayoutManager: GridLayoutManager): Int {
        // With spanCount 3, a title or loading row returns 3 and fills its own row, while a dish
        // returns 1, so three dishes share a row.
        return when (itemType) {
            TYPE_TITLE, TYPE_LOADING -> gridLayoutManager.spanCount
            else -> 1
        }
    }

    /**
     * Applies a partial rebind. Each key in the bundle selects one setter, several keys can arrive
     * together, and each setter touches only its own views, so key order does not matter.
     */
    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: MenuDishItemBean,
        bundle: Bundle
    ) {
        val itemType = holder.itemViewType
        // Loading rows have no data views, so every payload is ignored for them.
        if (itemType == TYPE_LOADING) return
        for (s in bundle.keySet()) {
            when (s) {
                "CHANGE_COUNT" -> {
                    // The holder type is checked before the cast because a dish binding cast from
                    // a title holder would throw ClassCastException.
                    if (holder.itemViewType == TYPE_ITEM) {
                        setCount(item, holder.binding as AdapterMenuDishItemBinding)
                    }
                }

                "CHANGE_DISH_NAME" -> {
                    setDishName(item, holder.binding as AdapterMenuDishItemBinding)
                }

                "CHANGE_LIMIT_COUNT" -> {
                    if (holder.itemViewType == TYPE_ITEM) {
                        setLimitCount(item, holder.binding as AdapterMenuDishItemBinding)
                    }
                }

                "CHANGE_DISH_PRICE" -> {
                    setPrice(item, holder.binding)
                }

                "CHANGE_STOCK" -> {
                    if (holder.itemViewType == TYPE_ITEM) {
                        setStock(item, holder.binding)
                    }
                }

                "CHANGE_DISH_PROFILE" -> {
                    if (holder.itemViewType == TYPE_ITEM) {
                        setDishTag(item, holder.binding as AdapterMenuDishItemBinding)
                    }
                }

                "CHANGE_FLAGS_AND_DESCRIPTION_AND_DISCOUNTABLE" -> {
                    if (holder.itemViewType == TYPE_ITEM) {
                        setIncludeAllergenAndDescriptionAndDiscountable(
                            item,
                            holder.binding as AdapterMenuDishItemBinding
                        )
                    }
                }

                "CHANGE_TITLE_NAME" -> {
                    setTitleName(item, holder.binding as AdapterMenuDishTitleBinding)
                }

                "CHANGE_MUST_TAG" -> {
                    if (holder.itemViewType == TYPE_TITLE) {
                        setAtleastSelect(item, holder.binding as AdapterMenuDishTitleBinding)
                    }
                }

                "CHANGE_DISH_IMAGE" -> {
                    if (holder.itemViewType == TYPE_ITEM) {
                        setDishImg(item, holder.binding)
                    }
                }
            }
        }
    }

    /**
     * 处理DishItem
     */
    @SuppressLint("SetTextI18n")
    private fun handleNormalItem(
        holder: ViewHolderX,
        position: Int,
        item: MenuDishItemBean,
        binding: AdapterMenuDishItemBinding
    ) {
        //圆角视图
        holder.itemView.clipToOutline = true
        //过渡动画的名称为adapter中item的position
        ViewCompat.setTransitionName(holder.itemView, position.toString())
        //监听点击事件
        val bind = binding as ViewDataBinding
        // The adapter itself is the listener for the card, add and reduce, and onClick tells them
        // apart by view id. add and reduce are nullable in the binding, so these calls are skipped
        // where the inflated layout lacks them.
        getDishParent(bind).setOnSoundClickListener(this)
        binding.add?.setOnSoundClickListener(this)
        binding.reduce?.setOnSoundClickListener(this)
        // Every setter runs on a full bind so that a recycled holder keeps nothing from the dish
        // it showed before.
        setDishImg(item, bind)
        setPerms(bind)
        setDishName(item, binding)
        setIncludeAllergenAndDescriptionAndDiscountable(item, binding)
        setPrice(item, bind)
        setStock(item, bind)
        setLimitCount(item, binding)
        setDishTag(item, binding)
        setCount(item, binding)
        //重绘一次item
        binding.root.requestLayout()
    }

    /**
     * 设置数量控件
     */
    private fun setCount(item: MenuDishItemBean, binding: AdapterMenuDishItemBinding) {
        //父容器裁切
        binding.countControl?.clipToOutline = true
        // A zero count hides the reduce button and number, leaving only the add button in a
        // control one third as wide as the image. For example, a 300 px image gives a 100 px
        // control.
        if (item.count == 0) {
            binding.reduce?.visible(false)
            binding.count?.visible(false)
            // Posting waits until img has been laid out, since its width reads 0 before the first
            // layout pass.
            binding.img.post {
                //获取容器,并将该控件的width设为图片宽度的三分之一
                val layoutParams = binding.countControl?.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.width = binding.img.width / 3
                binding.countControl?.layoutParams = layoutParams
            }
        } else {
            //显示的话,就设置宽度为0
            binding.reduce?.visible(true)
            binding.count?.visible(true)
            binding.count?.text = item.count.toString()
            val layoutParams = binding.countControl?.layoutParams as? ConstraintLayout.LayoutParams
            // In ConstraintLayout a width of 0 means match constraints, so the control stretches
            // between its constraints once reduce and the count are shown.
            layoutParams?.width = 0
            binding.countControl?.layoutParams = layoutParams
        }
    }

    /**
     * 设置菜品特征
     */
    private fun setDishTag(item: MenuDishItemBean, binding: AdapterMenuDishItemBinding) {
        // Passes the four dish feature flags to the tag view at the MIDDLE icon scale.
        binding.dishTag.setTag(
            TotemDishTagView.IconScaleType.MIDDLE,
            item.isNewest,
            item.isSpiciest,
            item.isColdest,
            item.isVegetable
        )
    }

    /**
     * 设置多规格至少选中的Item
     */
    @SuppressLint("SetTextI18n")
    private fun setAtleastSelect(item: MenuDishItemBean, binding: AdapterMenuDishTitleBinding) {
        // null hides the badge, 0 shows the green "fit_line" badge, and any other value, negative
        // ones included, shows the red badge with the count.
        if (item.atLeastNeedSelectCount == null) {
            binding.must.visible(false)
        } else {
            binding.must.visible(true)
            when (item.atLeastNeedSelectCount) {
                //当前位置到达数量的下限
                0 -> {
                    binding.must.setBackgroundTint(getColor("#2ba471"))
                    binding.must.text = getStringX(R.string.fit_line)
                    binding.must.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fit_line, 0, 0, 0)
                }
                //没到达
                else -> {
                    //未到达(红色)
                    binding.must.setBackgroundTint(getColor(com.ixlanor.module_base.R.color.dr_beautiful_red))
                    binding.must.text =
                        String.format(getStringX(R.string.at_least_sel_p), item.atLeastNeedSelectCount.toString())
                    binding.must.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.must_tag, 0, 0, 0)
                }
            }
        }
    }

    /**
     * 设置图片
     */
    private fun setDishImg(item: MenuDishItemBean, binding: ViewDataBinding) {
        val container = getImg(binding)
        // The image path is appended to the base URL from getBaseUrl, so item.image must be a
        // relative path.
        val url = getBaseUrl() + item.image
        val imageLoader = Coil.imageLoader(container.context)
        val request = ImageRequest.Builder(container.context)
            .data(url)
            .target(container)
            .apply {
                error(R.drawable.dish_big_logo)
                placeholder(R.drawable.dish_big_logo)
            }
            .build()
        // The load runs asynchronously; the same dish_big_logo drawable shows while loading and on
        // failure. Coil replaces any earlier request aimed at the same ImageView, so a recycled
        // holder does not end up with the previous dish's picture.
        imageLoader.enqueue(request)
    }

    private fun setPerms(binding: ViewDataBinding) {
        if (binding is AdapterMenuDishItemBinding) {

        } else {

        }
    }

    private fun setIncludeAllergenAndDescriptionAndDiscountable(
        item: MenuDishItemBean,
        binding: AdapterMenuDishItemBinding
    ) {
        //过敏信息
        binding.allergenic.visible(cloudCheckFlag(item.checkFlags, CloudFlag.INGREDIENT))
    }

    private fun setStock(item: MenuDishItemBean, bind: ViewDataBinding) {
        // A stock of exactly 0 counts as sold out and covers the card with the out-of-stock
        // foreground. Any other value clears it, which also removes an overlay left on a recycled
        // holder.
        if (item.stock != 0) {
            getTopFrame(bind).foreground = null
        } else {
            //显示foreground
            getTopFrame(bind).foreground =
                ContextCompat.getDrawable(context, com.selreren.base.R.drawable.out_of_stock_drawable)
        }
    }

    /**
     * Only dish item bindings are accepted; any other binding class throws, so callers must pass
     * dish bindings only.
     */
    private fun getTopFrame(bind: ViewDataBinding): ConstraintLayout {
        val frameLayout = when (bind) {
            is AdapterMenuDishItemBinding -> {
                bind.dishParent
            }

            else -> {
                throw NullPointerException("未知的数据类型,bind=${bind::class.simpleName}")
            }
        }
        return frameLayout
    }

    /**
     * Same mapping as getTopFrame: the card's root layout, which also receives the card click.
     */
    private fun getDishParent(bind: ViewDataBinding): ConstraintLayout {
        val layout = when (bind) {
            is AdapterMenuDishItemBinding -> {
                bind.dishParent
            }

            else -> {
                throw NullPointerException("未知的数据类型,bind=${bind::class.simpleName}")
            }
        }
        return layout
    }

    private fun setDishName(
        item: MenuDishItemBean,
        binding: AdapterMenuDishItemBinding
    ) {
        binding.name.text = item.name
    }

    /**
     * Resolves the image view for setDishImg and throws for any binding that is not a dish item.
     */
    private fun getImg(bind: ViewDataBinding): AppCompatImageView {
        val img = when (bind) {
            is AdapterMenuDishItemBinding -> {
                bind.img
            }

            else -> {
                throw NullPointerException("未知的数据类型,bind=${bind::class.simpleName}")
            }
        }
        return img
    }

    /**
     * price
     */
    @SuppressLint("SetTextI18n")
    private fun setPrice(item: MenuDishItemBean, bind: ViewDataBinding) {
        // The choice is made on the item's itemType rather than on the binding class, so a dish
        // bean paired with a title binding still fails at the cast.
        val price = when (item.itemType) {
            TYPE_ITEM -> {
                (bind as AdapterMenuDishItemBinding).price
            }

            else -> {
                throw NullPointerException("未知的数据类型,item.itemType=${item.itemType}")
            }
        }
        // A dynamic price shows the fixed now_price text instead of a number. Otherwise the price
        // is formatted to two decimals by decimal(2) and shown through setEuroText.
        if (item.isDynamicPrice) {
            price.text = getStringX(R.string.now_price)
        } else {
            price.setEuroText(item.price.decimal(2))
        }
    }


    /**
     * 处理title
     */
    private fun handleTitle(item: MenuDishItemBean, binding: AdapterMenuDishTitleBinding) {
        // A title row shows the section name and the minimum-selection badge.
        setTitleName(item, binding)
        setAtleastSelect(item, binding)
    }

    @SuppressLint("SetTextI18n")
    private fun setTitleName(item: MenuDishItemBean, binding: AdapterMenuDishTitleBinding) {
        binding.title.text = item.name
    }

    /**
     * 计数
     */
    @SuppressLint("SetTextI18n")
    private fun setLimitCount(item: MenuDishItemBean, binding: AdapterMenuDishItemBinding) {
    }

    /**
     * 根据viewType,获取对应的布局
     */
    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        // An unknown type maps to 0, which is not a valid layout id.
        return when (itemType) {
            TYPE_TITLE -> R.layout.adapter_menu_dish_title
            TYPE_ITEM -> R.layout.adapter_menu_dish_item
            TYPE_LOADING -> R.layout.adapter_loading_placehold_view
            else -> 0
        }
    }

    /**
     * Returns quietly when the view is not inside a holder or the holder has no adapter position,
     * for example while it is being removed.
     */
    override fun onClick(v: View) {
        //获取当前的dish
        val viewHolder = recyclerView.findContainingViewHolder(v) as ViewHolderX? ?: return
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        val data = mDiffUtil.currentList[viewHolder.absoluteAdapterPosition]
        when (v.id) {
            R.id.add -> {
                // A sold-out dish (stock 0) blocks add, reduce and opening the card, and shows a
                // toast instead.
                if (data.stock == 0) {
                    //售空
                    getStringX(R.string.stock_out).toast()
                } else {
                    // Set meals and multi-spec dishes always go to the detail view. Only plain
                    // dishes go through CheckCartHasSameDish, whose second callback is empty here.
                    if (data.type == CloudDishType.SETMEAL.code || data.isMultiSpec) {
                        showDetail(data)
                    } else {
                        //只对不带规格的单品进行条件检测,套餐和规格类菜品都需要进入菜品详情
                        CheckCartHasSameDish().checkHasSameDishIsMaking(menuId, data.id,
                            data.type,
                            cloudCheckFlag(data.checkFlags, CloudFlag.INGREDIENT),
                            {
                                // Adds one unit with the current adult and child counts. On
                                // success it toasts and refreshes the cart count, without touching
                                // data.count; on failure it toasts the server message. No loading
                                // indicator is shown.
                                netRequest(Rc.getApiV1.handleDishes(
                                    getApiV3() + "cart/totem/add",
                                    hashMapOf<String, Any>().apply {
                                        this["adultCount"] = OrderConstant.adultCount
                                        this["childCount"] = OrderConstant.childCount
                                        this["menuId"] = menuId
                                        this["itemId"] = data.id
                                        this["count"] = 1
                                        this["type"] = data.type
                                    }
                                ), {
                                    getStringX(R.string.added_to_cart).toast()
                                    onlyRefreshCartCount()
                                }, { code, errMsg -> errMsg.toast() }, showLoading = false)
                            }, {})
                    }
                }
            }

            R.id.reduce -> {
                if (data.stock == 0) {
                    //售空
                    getStringX(R.string.stock_out).toast()
                } else {
                    // Reduce does nothing at a count of 0. With no cart record matching this dish
                    // and menu, the count is reset to 0 locally without a request; otherwise one
                    // unit is removed on the server.
                    if (data.count != 0) {
                        val findCartrecordByMenuId = findCartIdOrderedByMe(data.id, menuId)
                        //如果点击的是减号,就判断购物车中是否有该菜品的记录,没有就直接减少(不需要请求后台接口)
                        if (findCartrecordByMenuId == null) {
                            data.count = 0
                            setCount(data,
                                viewHolder.binding as AdapterMenuDishItemBinding
                            )
                            return
                        }
                        decrement(findCartrecordByMenuId,
                            viewHolder.binding as AdapterMenuDishItemBinding)
                    }
                }
            }

            R.id.dishParent -> {
                if (data.stock == 0) {
                    //售空
                    getStringX(R.string.stock_out).toast()
                } else {
                    showDetail(data)
                }
            }
        }
    }

    /**
     * 减少
     *
     * @param cartId
     * @param binding
     */
    private fun decrement(cartId: String, binding: AdapterMenuDishItemBinding) {
        // reduce is disabled while the request runs so repeated taps cannot send several
        // decrements. It is enabled again on success and in onComplete.
        binding.reduce?.isEnabled = false
        netRequest(Rc.getApiV1.handleDishes(
            getApiV3() + "cart/totem/decrement",
            hashMapOf<String, Any>().apply {
                this["cartId"] = cartId
                this["count"] = 1
            }
        ), {
            binding.reduce?.isEnabled = true
            onlyRefreshCartCount()
        }, onComplete = {
            binding.reduce?.isEnabled = true
        })
    }

    /**
     * 在购物车中查找指定菜单下某Item的cartId
     *
     * @param id
     * @param menuId
     * @return
     */
    private fun findCartIdOrderedByMe(id: String, menuId: String): String? =
        getCart()?.items?.firstOrNull { it.itemId == id && it.menuId == menuId }?.id

    /**
     * 显示详情
     */
    private fun showDetail(data: MenuDishItemBean) {
        // Opens the detail view for this menu and dish; its callback refreshes the cart count
        // after changes made there.
        DishDetailView2(
            context,
            this.menuId,
            data.id,
            data.type){
            onlyRefreshCartCount()
        }.show()
    }


    override fun getItemDiffFile(): DiffUtil.ItemCallback<MenuDishItemBean> {
        // Supplies the item callback the base adapter's differ uses to compare MenuDishItemBean
        // lists.
        return MenuDishDiff()
    }

    override fun handleItem(holder: ViewHolderX, position: Int, item: MenuDishItemBean, itemViewType: Int) {
        // Dispatches on the bean's itemType. Loading rows and unknown types get no binding work.
        when (item.itemType) {
            //正常的dish
            TYPE_ITEM -> handleNormalItem(holder, position, item, holder.binding as AdapterMenuDishItemBinding)
            //title
            TYPE_TITLE -> handleTitle(item, holder.binding as AdapterMenuDishTitleBinding)
        }
    }
}
