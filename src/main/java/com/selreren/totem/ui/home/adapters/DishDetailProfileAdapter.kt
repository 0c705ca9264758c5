/*
 * Binds a mixed list of dish-detail rows (plain titles, group titles with their selectable child
 * dishes, add, remove and taste ingredients, cooking method, allergens, ingredients and a remark
 * box) and turns taps on them into changes on the listed beans. Rows come from
 * mDiffUtil.currentList, and clicks change counts or flags on those beans in place. Partial
 * refreshes then carry Bundle payloads back into bindingConvertPayloadss, which rebinds only the
 * affected parts. A child's count change passes to its group title through PARENT_NUMBER_CHANGE,
 * where the group is recounted, its min/max legality is rechecked and calculateMoney runs;
 * children find their group via attr.parentId and ItemConstraintUtil.
 */
package com.selreren.totem.ui.home.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.html.getHtmlNewLineTag
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.notify.safetyNotifyItemChanged
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.valvomex.developmentReady.component.ui.ui_tools.color.toHexColorString
import com.valvomex.developmentReady.extend.toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obbedex.heisenberg.ui.widgets.text.textchangedlistener.addOwnerTextChangedListener
import com.obbedex.heisenberg.ui.widgets.text.textchangedlistener.OwnerTextWatcher
import com.selreren.base.business.dish.price_calculater.ItemConstraintUtil
import com.selreren.base.business.dish.price_calculater.LadderPriceTitleUtil
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.image.ImageManager
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.CloudSpecAttrBean
import com.selreren.base.model.dish.CloudSpecBean
import com.selreren.base.model.dish.DishDetailProfileBean
import com.selreren.base.model.dish.IngredientInDetailBean
import com.selreren.base.model.dish.PricingTypeEnum
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.extend.textview_extends.setEuroText
import com.selreren.totem.R
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.AdapterCustomDishDetailItemBinding
import com.selreren.totem.databinding.AdapterCustomDishDetailTitleBinding
import com.selreren.totem.databinding.AdapterDishDetailProfileAllergenItemBinding
import com.selreren.totem.databinding.AdapterDishDetailProfileCookingMethodBinding
import com.selreren.totem.databinding.AdapterDishDetailProfileItemBinding
import com.selreren.totem.databinding.AdapterDishDetailProfileRemarkBinding
import com.selreren.totem.databinding.AdapterDishDetailProfileTitleBinding
import com.selreren.totem.ui.home.diffs.DishDetailProfileAdapterDiff
import com.selreren.totem.ui.home.views.SetMealChildDishSelectorView
import kotlinx.coroutines.Job

/**
 * selectedAttr is a list shared with the caller and SetMealChildDishSelectorView, and the selector
 * callback in onClick rewrites the children of one of its entries. calculateMoney runs with this
 * adapter as receiver, so it can read the current list after each count or selection change.
 * dishType decides whether group titles offer the select-all box.
 */
class DishDetailProfileAdapter(
    val lifecycleScope: LifecycleCoroutineScope,
    val menuId: String,
    val dishType: Int,
    val selectedAttr: ArrayList<CloudDishAttrBean>,
    val calculateMoney: (DishDetailProfileAdapter.() -> Unit)
) : MultiItemAdapter<DishDetailProfileBean>(), View.OnClickListener, OwnerTextWatcher {

    /**
     * The TYPE_ constants are the item types returned by the beans and used as RecyclerView view
     * types, so layout choice, span size and binding all branch on them. They must stay distinct
     * from one another.
     */
    companion object {
        /**
         * 标题部分
         */
        const val TYPE_TITLE = 1

        /**
         * 自定义标题
         */
        const val TYPE_CUSTOM_TITLE = 100

        /**
         * 自定义项目
         */
        const val TYPE_CUSTOM_ITEM = 200

        /**
         * 增 减
         */
        const val TYPE_ADD_ITEM = 3

        /**
         * 增 减
         */
        const val TYPE_REMOVE_ITEM = 31

        /**
         * 口味
         */
        const val TYPE_TASTE_ITEM = 32

        /**
         * 制作方法
         */
        const val TYPE_COOKING_METHOD = 300

        /**
         * 过敏原
         */
        const val TYPE_ALLERGENIC = 4

        /**
         * 成分
         */
        const val TYPE_INGRENDIENT = 5

        /**
         * 备注
         */
        const val TYPE_REMARK_ITEM = 77

        /**
         * 套餐中找不到该分类下的item
         */
        const val TYPE_NO_DISH_IN_CLASSIFY = 678

        /**
         * Payload key sent to a child dish row after its count changes. On rebind, that row
         * redraws its count controls and then asks its group title to refresh.
         */
        const val CHANGE_ITEM_COUNT = "CHANGE_ITEM_COUNT"

        /**
         * Payload key sent to a group title row so it recounts its children, recomputes legality
         * and the select-all state, and triggers calculateMoney.
         */
        const val PARENT_NUMBER_CHANGE = "PARENT_NUMBER_CHANGE"

        /**
         * Payload key that redraws only a custom title's text and legality colors. Other view
         * types ignore it.
         */
        const val CHANGE_TITLE_ILLEAGAL = "CHANGE_TITLE_ILLEAGAL"
    }

    /**
     * Each key in the bundle is handled in turn, so a single bundle can request several partial
     * updates of the same row. Keys not listed below are ignored and leave the row unchanged.
     */
    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: DishDetailProfileBean,
        payloads: Bundle
    ) {
        //拿到信息的数据进行判断
        for (key in payloads.keySet()) {
            when (key) {
                CHANGE_ITEM_COUNT -> {
                    // The child row is redrawn first, so its own number and buttons reflect the
                    // new count before the parent is told.
                    val attr = item.attr
                    setChildNumberAndBg(attr, holder.binding as AdapterCustomDishDetailItemBinding)
                    //核心更新自己爸爸的显示
                    val currentList = mDiffUtil.currentList
                    val attrBean = item.attr
                    val parentId = attrBean.parentId
                    // The parent title is found by the parentId of this child's attr. The parent
                    // is refreshed with its own payload instead of a full rebind, so only the
                    // title text and checkbox change.
                    val myParentPosition = ItemConstraintUtil.findMyParentPosition(currentList, parentId)
                    recyclerView.safetyNotifyItemChanged(myParentPosition, bundleOf(PARENT_NUMBER_CHANGE to PARENT_NUMBER_CHANGE))
                    // A title row that is not on screen is later rebound without the payload, so
                    // the total is recalculated here in that case.
                    if (recyclerView.findViewHolderForAdapterPosition(myParentPosition) == null) {
                        calculateMoney()
                    }
                }

                CHANGE_TITLE_ILLEAGAL -> {
                    if (holder.itemViewType == TYPE_CUSTOM_TITLE) {
                        setCustomDishTitle(item.spec, holder.binding as AdapterCustomDishDetailTitleBinding)
                    }
                }

                PARENT_NUMBER_CHANGE -> {
                    //这里是父布局的数量进行改变的时候触发的
                    val binding =
                        DataBindingUtil.getBinding<AdapterCustomDishDetailTitleBinding>(holder.itemView)!!
                    val atita = item.spec
                    setCustomDishTitle(atita, binding)
                    setTitleCheckedEnable(item, binding)
                    // calculateMoney runs after the group count is refreshed, so the total is
                    // computed from the count just written into spec.count.
                    calculateMoney()
                }

                "CHANGE_CUSTOM_ITEM" -> {
                    handleCustomItem(holder, item, holder.binding as AdapterCustomDishDetailItemBinding)
                }

                "CHANGE_INGREDIENT_NAME" -> {
                    // This refresh takes its text from ingrendient.name. A full bind of an
                    // allergen row instead reads allergen.name.
                    setIngredientName(item, holder.binding)
                }

                "CHANGE_ALLERGENIC" -> {
                    handleAllergen(holder, item, holder.binding as AdapterDishDetailProfileAllergenItemBinding)
                }

                "CHANGE_PRICE_TYPE_AND_SELECT_SCOPE" -> {
                    // This reruns the full custom title binding, both the select-all state and the
                    // title text, for rows whose pricing type or selection scope changed.
                    handleCustomTitle(item, holder.binding as AdapterCustomDishDetailTitleBinding)
                }
            }
        }
    }

    override fun getItemDiffFile(): DiffUtil.ItemCallback<DishDetailProfileBean> = DishDetailProfileAdapterDiff()

    /**
     * A span lookup is installed only when the RecyclerView uses a GridLayoutManager; with any
     * other layout manager every row keeps the default one-span layout.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup reads the item type straight from the current list. It must
                    // therefore see the same list the adapter binds, or the positions would not
                    // line up.
                    return getSpanSizeByItemType(
                        mDiffUtil.currentList[position].itemType,
                        layoutManager
                    )
                }
            }
        }
    }

    /**
     * Title-like rows and the empty-group row take the full width. Selectable tiles take 2 spans
     * each, so with a spanCount of 6 three tiles share a row. Any other type, such as the remark,
     * also takes the full width.
     */
    private fun getSpanSizeByItemType(itemType: Int, layoutManager: GridLayoutManager) = when (itemType) {
        TYPE_TITLE,
        TYPE_CUSTOM_TITLE,
        TYPE_COOKING_METHOD,
        TYPE_NO_DISH_IN_CLASSIFY -> layoutManager.spanCount

        TYPE_CUSTOM_ITEM,
        TYPE_ADD_ITEM,
        TYPE_ALLERGENIC,
        TYPE_INGRENDIENT,
        TYPE_REMOVE_ITEM,
        TYPE_TASTE_ITEM -> 2

        else -> layoutManager.spanCount
    }

    /**
     * Dispatches each full bind by view type. Add, remove and taste share one layout, and every
     * type not matched here, the remark included, falls through to handleRemark, which matches the
     * default in bindLayoutIdWithItemType.
     */
    override fun handleItem(holder: ViewHolderX, position: Int, item: DishDetailProfileBean, itemType: Int) {
        when (itemType) {
            TYPE_TITLE -> handleTitle(holder, position, item, holder.binding as AdapterDishDetailProfileTitleBinding)

            TYPE_CUSTOM_TITLE -> handleCustomTitle(item, holder.binding as AdapterCustomDishDetailTitleBinding)

            TYPE_CUSTOM_ITEM -> handleCustomItem(holder, item, holder.binding as AdapterCustomDishDetailItemBinding)

            TYPE_COOKING_METHOD -> {
                handleCookingMethod(
                    holder,
                    position,
                    item,
                    holder.binding as AdapterDishDetailProfileCookingMethodBinding
                )
            }

            TYPE_ALLERGENIC -> handleAllergen(
                holder,
                item,
                holder.binding as AdapterDishDetailProfileAllergenItemBinding
            )

            TYPE_INGRENDIENT -> {
                handleIngredient(
                    holder,
                    position,
                    item,
                    holder.binding as AdapterDishDetailProfileAllergenItemBinding
                )
            }

            TYPE_NO_DISH_IN_CLASSIFY -> {
                //该类型无需绑定数据
            }

            else -> {
                when (itemType) {
                    TYPE_ADD_ITEM,
                    TYPE_REMOVE_ITEM -> {
                        handleAddAndRemoveIngredient(
                            holder,
                            position,
                            item,
                            holder.binding as AdapterDishDetailProfileItemBinding
                        )
                    }

                    TYPE_TASTE_ITEM -> {
                        handleTaste(
                            holder,
                            position,
                            item,
                            holder.binding as AdapterDishDetailProfileItemBinding
                        )
                    }

                    else -> {
                        handleRemark(
                            holder, position, item, holder.binding as AdapterDishDetailProfileRemarkBinding
                        )
                    }
                }
            }
        }
    }

    /**
     * 自定义项目
     */
    private fun handleCustomItem(
        holder: ViewHolderX,
        originalItem: DishDetailProfileBean,
        binding: AdapterCustomDishDetailItemBinding
    ) {
        // Clips the row's drawing to its outline, so child views do not paint past the shape of
        // the item background.
        holder.itemView.setClipToOutline(true)
        val item = originalItem.attr
        addTouchAnimation(binding.reduce, binding.add)
        // The add, image and reduce buttons all report to this adapter's onClick. onClick tells
        // them apart by view id and finds the row through the containing view holder.
        binding.add.setOnSoundClickListener(this)
        binding.img.setOnSoundClickListener(this)
        binding.reduce.setOnSoundClickListener(this)

        binding.name.text = item.name
        // The shown price is the base price plus any surcharge picked in the selector. For
        // example, price 5 and additionalPrice 1.5 show 6.5 formatted by decimal(2).
        binding.price.setEuroText((item.price + item.additionalPrice).decimal(2))
        setImage(holder, item, binding)
        setStock(item, binding)
        setChildNumberAndBg(item, binding)
    }

    /**
     * A null stock means no stock figure, so no overlay is drawn. Zero shows the out-of-stock
     * foreground, and any other value clears it. The foreground is cleared explicitly because
     * recycled views may still carry the overlay from an earlier row.
     */
    private fun setStock(item: CloudSpecAttrBean, binding: AdapterCustomDishDetailItemBinding) {
        if (item.stock == null) {
            binding.img.setForeground(null)
            return
        }
        if (item.stock == 0) {
            binding.img.setForeground(
                ContextCompat.getDrawable(
                    context, com.selreren.base.R.drawable.out_of_stock_drawable
                )
            )
        } else {
            binding.img.setForeground(null)
        }
    }

    /**
     * 自定义大标题
     */
    private fun handleCustomTitle(
        originalItem: DishDetailProfileBean,
        binding: AdapterCustomDishDetailTitleBinding
    ) {
        val spec_attr = originalItem.spec
        // The checkbox state is set before the title text. Both recount the group from the current
        // list, so they agree on the same count.
        setTitleCheckedEnable(originalItem, binding)
        setCustomDishTitle(spec_attr, binding)
    }

    /**
     * 套餐中的全选操作
     */
    private fun setTitleCheckedEnable(
        item: DishDetailProfileBean,
        binding: AdapterCustomDishDetailTitleBinding
    ) {
        // Select-all is offered only when the adapter's dishType equals CloudDishType.DISH.code.
        // For every other dish type the box is hidden and gets no click handler.
        if (dishType == CloudDishType.DISH.code) {
            binding.selAll.addTouchAnimation()
            binding.selAll.setOnSoundClickListener(this)
            //可以被全选的操作
            val myattr = item.spec
            myattr.count = ItemConstraintUtil.getSelectedItemInMyGroup(mDiffUtil.currentList, item.spec)
            // The box is checked only when the group count exactly equals the maximum. For
            // example, with a maximum of 2, a count of 2 checks it and a count of 1 leaves it
            // unchecked.
            binding.selAll.isChecked = item.spec.count == item.spec.maxSelectableCount
            binding.selAll.visible(true)
        } else {
            binding.selAll.visible(false)
        }
    }

    private fun setCustomDishTitle(item: CloudSpecBean, binding: AdapterCustomDishDetailTitleBinding) {
        /**
         * 设置数量
         */
        item.count = ItemConstraintUtil.getSelectedItemInMyGroup(mDiffUtil.currentList, item)
        val selectableTimes = item.minSelectableCount
        val selectScope = item.maxSelectableCount
        val myAllSelectCount = item.count
        // The group is legal when min ≤ count ≤ max. For example, with min 1 and max 3, a count of
        // 0 is illegal and switches the name and range text to the illegal color, while counts 1
        // to 3 are legal.
        item.isLegal = selectableTimes <= myAllSelectCount && myAllSelectCount <= selectScope
        /**
         * 设置文字显示
         */
        val builder = StringBuilder()
        // When isTanStreet() is true the group name is left out and the title starts with the
        // range text.
        if (!isTanStreet()) {
            builder.append("<font color=${getMainColor(item.isLegal)}>${item.name}</font>&nbsp;&nbsp;")
        }
        builder.append(" <font color=${getSecondaryColor(item.isLegal)}>")
        builder.append(LadderPriceTitleUtil.getTitle(item.selectScope))
        // The selection figure reads count/(min-max). For example, 2 chosen in a group allowing 1
        // to 3 shows 2/(1-3), always in the same fixed color whatever the legality.
        builder.append("</font> <font color=#dc143c>${item.count}/(${item.minSelectableCount}-${item.maxSelectableCount})</font>")
        // Groups with the MANJIAN pricing type get a second line. It is built from the
        // before_p_free_after_need_money_p format, filled with the threshold and the price
        // formatted to two decimals.
        if (item.pricingType == PricingTypeEnum.MANJIAN.code) {
            builder.append("<br>")
            val str =
                java.lang.String.format(
                    getStringX(R.string.before_p_free_after_need_money_p),
                    item.threshold,
                    item.price.decimal(2)
                )
            builder.append(str)
        }
        // The title is assembled as HTML so that font colors and the line break can vary inside
        // one TextView.
        binding.title.text = Html.fromHtml(builder.toString())
    }

    private fun handleIngredient(
        holder: ViewHolderX,
        position: Int,
        originalItem: DishDetailProfileBean,
        binding: AdapterDishDetailProfileAllergenItemBinding
    ) {
        setIngredientName(originalItem, binding)
    }

    private fun handleAllergen(
        holder: ViewHolderX,
        originalItem: DishDetailProfileBean,
        binding: AdapterDishDetailProfileAllergenItemBinding
    ) {
        originalItem.allergen.run {
            binding.name.text = originalItem.allergen.name
        }
    }

    private fun handleRemark(
        holder: ViewHolderX,
        position: Int,
        item: DishDetailProfileBean,
        binding: AdapterDishDetailProfileRemarkBinding
    ) {
        binding.remark.addOwnerTextChangedListener(this)
        binding.remark.setText(item.remark ?: "")
        binding.deleteRemark?.run {
            setOnSoundClickListener(this@DishDetailProfileAdapter)
        }
    }

    /**
     * Cancels the image job stored on the row by setImage before the holder is reused. A load
     * still running for the old item then cannot continue into a view now bound to a different
     * item.
     */
    override fun onViewRecycled(holder: ViewHolderX) {
        holder.itemView.getTag(R.id.menu_dish_job_tag)?.let {
            (it as Job).cancel()
        }
        super.onViewRecycled(holder)
    }

    /**
     * 口味
     */
    private fun handleTaste(
        holder: ViewHolderX,
        position: Int,
        item: DishDetailProfileBean,
        binding: AdapterDishDetailProfileItemBinding
    ) {
        // Taste tiles use the sound click listener. A tap reaches the R.id.name branch of onClick,
        // which toggles the ingredient and recalculates the price.
        binding.name.setOnSoundClickListener(this@DishDetailProfileAdapter)
        setIngredientName(item, binding)
        //设置是否被选中
        binding.name.addTouchAnimation()
        if (item.itemType == TYPE_ALLERGENIC) {
            binding.name.setEnabled(false)
            binding.name.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        } else {
            binding.name.setEnabled(true)
        }
        // The tile's look follows isSelectable, so a rebind after scrolling shows the state that
        // earlier taps stored on the bean.
        setIngredientSelected(item.ingrendient, binding)
    }

    /**
     * 增减项目
     */
    private fun handleAddAndRemoveIngredient(
        holder: ViewHolderX,
        position: Int,
        originalItem: DishDetailProfileBean,
        binding: AdapterDishDetailProfileItemBinding
    ) {
        val item = originalItem.ingrendient
        binding.name.addTouchAnimation()
        // Add and remove tiles also route to the R.id.name branch of onClick, but through a plain
        // click listener.
        binding.name.setOnClickListener(this)
        setIngredientName(originalItem, binding)
        //设置是否被选中
        setIngredientSelected(item, binding)
    }

    /**
     * isSelectable is the selected flag for ingredient tiles. Selected tiles get the checked
     * background with themeColor text when isTanStreet() is true, otherwise dr_white text.
     * Unselected tiles get the unchecked background and blackTextColor text.
     */
    private fun setIngredientSelected(item: IngredientInDetailBean, binding: AdapterDishDetailProfileItemBinding) {
        if (item.isSelectable) {
            binding.name.setBackgroundResource(R.drawable.menu_classify_checked_true)
            if (isTanStreet()) {
                binding.name.setTextColor(getColor(R.color.themeColor))
            } else {
                binding.name.setTextColor(getColor(com.ixlanor.module_venom.R.color.dr_white))
            }
        } else {
            binding.name.setBackgroundResource(R.drawable.menu_classify_checked_false)
            binding.name.setTextColor(getColor(R.color.blackTextColor))
        }
    }

    /**
     * 制作方法
     */
    private fun handleCookingMethod(
        holder: ViewHolderX,
        position: Int,
        item: DishDetailProfileBean,
        binding: AdapterDishDetailProfileCookingMethodBinding
    ) {
        setIngredientName(item, binding)
    }

    /**
     * 标题
     */
    private fun handleTitle(
        holder: ViewHolderX,
        position: Int,
        item: DishDetailProfileBean,
        binding: AdapterDishDetailProfileTitleBinding
    ) {
        setIngredientName(item, binding)
    }

    /**
     * 处理子项的数量显示问题
     */
    private fun setChildNumberAndBg(item: CloudSpecAttrBean, binding: AdapterCustomDishDetailItemBinding) {
        // The count label is always written, even when hidden, so it is already correct when the
        // controls appear again.
        binding.countControl?.setClipToOutline(true)
        binding.number.text = "${item.count}"
        if (isTanStreet()) {
            // When isTanStreet() is true, a positive count stretches the count control to its
            // constraints and shows the reduce button and number.
            if (item.count > 0) {
                binding.reduce.visible(true)
                binding.number.visible(true)
                val layoutParams = binding.countControl?.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                binding.countControl?.setLayoutParams(layoutParams)
            } else {
                binding.number.visible(false)
                binding.reduce.visible(false)
                // With a zero count the control shrinks to a third of the image width. This is
                // done in post so the image has been measured; for example, a 300px image gives a
                // 100px control.
                binding.img.post {
                    val lp = binding.countControl?.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = binding.img.width / 3
                    binding.countControl?.setLayoutParams(lp)
                }
            }
            return
        }
        // For other themes the count is shown through the image background: checked when at least
        // one is chosen, unchecked at zero, with reduce and the number hidden at zero.
        if (item.count > 0) {
            binding.img.setBackgroundResource(R.drawable.menu_classify_checked_true)
            binding.reduce.visible(true)
            binding.number.visible(true)
        } else {
            binding.img.setBackgroundResource(R.drawable.menu_classify_checked_false)
            binding.number.visible(false)
            binding.reduce.visible(false)
        }
    }

    private fun setImage(holder: ViewHolderX, item: CloudSpecAttrBean, binding: AdapterCustomDishDetailItemBinding) {
        // The image path is resolved inside a coroutine and the resulting request is queued on the
        // shared image loader. The Job is stored under menu_dish_job_tag so onViewRecycled can
        // cancel it.
        holder.itemView.setTag(R.id.menu_dish_job_tag, lifecycleScope.launchInMain {
            val imgPath = ImageManager.getBitmap(item.image, 400)
            binding.img.run {
                val loader = SingletonImageLoader.get(context)
                val r = ImageRequest.Builder(context)
                    .data(imgPath)
                    .target(this)
                    .build()
                loader.enqueue(r)
            }
        })
    }

    /**
     * The main color is used for the group name, and the secondary color for the scope text. When
     * the group is illegal, both switch to the same highlight color.
     */
    private fun getMainColor(isLegal: Boolean) = if (isLegal) {
        "#333333"
    } else {
        "#dc143c"
    }

    private fun getSecondaryColor(isLegal: Boolean) = if (isLegal) {
        "#666666"
    } else {
        "#dc143c"
    }

    /**
     * The binding is matched by its class, so one method serves every layout that shows an
     * ingredient name. A binding of any other class is left unchanged.
     */
    private fun setIngredientName(item: DishDetailProfileBean, binding: Any?) {
        when (binding) {
            is AdapterDishDetailProfileTitleBinding -> {
                binding.title.text = item.ingrendient.name
            }

            is AdapterDishDetailProfileItemBinding -> {
                // Taste and remove tiles show the name alone. Add tiles show the name, a line
                // break, then the price followed by getCS() in themeColor; for example, a price of
                // 1.5 is shown as 1.5 plus that suffix on a second line.
                if (item.itemType == TYPE_TASTE_ITEM || item.itemType == TYPE_REMOVE_ITEM) {
                    binding.name.text = item.ingrendient.name
                } else {
                    val originString = item.ingrendient.name.plus(getHtmlNewLineTag())
                        .plus(htmlColorTag("${item.ingrendient.price}${getCS()}", getColor(R.color.themeColor).toHexColorString()))
                    val htmlString = Html.fromHtml(originString)
                    binding.name.text = htmlString
                }
            }

            is AdapterDishDetailProfileCookingMethodBinding -> {
                binding.title.text = item.ingrendient.name
            }

            is AdapterDishDetailProfileAllergenItemBinding -> {
                binding.name.text = item.ingrendient.name
            }
        }
    }

    /**
     * One listener serves every clickable view in every row, dispatched by view id. Each branch
     * first maps the view to its holder, and stops if the row no longer has an adapter position.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.add -> {
                //点击+号
                val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return
                if (viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val myBeanPosition = viewHolder.absoluteAdapterPosition
                val item = mDiffUtil.currentList[myBeanPosition]
                // The add is dropped silently when no group row matches the child's parentId.
                val parent = ItemConstraintUtil.findMyParent(
                    mDiffUtil.currentList,
                    item.attr.parentId
                ) ?: return
                val myAllSelect =
                    ItemConstraintUtil.getSelectedItemInMyGroup(mDiffUtil.currentList, parent.spec)
                //分组已达最大可选数量
                if (myAllSelect >= parent.spec.maxSelectableCount) {
                    // A full group blocks the add, with a toast, only when itemFitConstraint
                    // returns true for this child. Otherwise the count still rises past the group
                    // maximum.
                    if (ItemConstraintUtil.itemFitConstraint(item, parent)) {
                        getStringX(R.string.toast_up_change_dish).toast()
                        return
                    }
                }
                /**
                 * 多规格(组合套餐)
                 */
                if (item.attr.isMultiSpec && item.attr.count == 0) {
                    (viewHolder.itemView).findViewById<View>(R.id.img)?.performClick()
                    // A multi-spec child with nothing chosen yet opens the spec selector through
                    // the image click instead of being counted directly. Later adds then increase
                    // the count normally.
                    return
                }
                //处理自己的显示问题
                val attr = item.attr
                // The bean is changed in place and only this row is refreshed with
                // CHANGE_ITEM_COUNT. That payload then updates the group title and the total.
                attr.count = attr.count + 1
                notifyItemChanged(myBeanPosition, bundleOf(CHANGE_ITEM_COUNT to CHANGE_ITEM_COUNT))//局部刷新自己
            }

            R.id.deleteRemark -> {
                getBinding(view)?.remark?.setText("")
            }

            // A tap on the image either adds directly or opens the spec selector. Rows that are
            // plain specs, or that have nothing to customize, are passed to the add button so the
            // same limit checks apply.
            R.id.img -> {
                //点击图片按钮
                val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return
                if (viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val myBeanPosition = viewHolder.absoluteAdapterPosition
                val item = mDiffUtil.currentList[myBeanPosition]
                /**
                 * 正常数量
                 */
                if (item.attr.type == CloudDishAttrTypeEnum.SPEC.code || item.attr.noAnyContent()) {
                    /**
                     * 单规格:正常加法,规格有附加价格
                     */
                    (viewHolder.itemView).findViewById<View>(R.id.add)?.performClick()
                    return
                }
                //分组已达最大可选数量
                val parent = ItemConstraintUtil.findMyParent(
                    mDiffUtil.currentList,
                    item.attr.parentId
                ) ?: return
                val myAllSelect =
                    ItemConstraintUtil.getSelectedItemInMyGroup(mDiffUtil.currentList, parent.spec)
                if (myAllSelect >= parent.spec.maxSelectableCount) {
                    if (ItemConstraintUtil.itemFitConstraint(item, parent)) {
                        getStringX(R.string.toast_up_change_dish).toast()
                        return
                    }
                }
                //自定义被选中数量规格:选择规格界面
                val dialog = BottomSheetDialog(context)
                dialog.setContentView(
                    SetMealChildDishSelectorView(
                        context, dialog, menuId, item.attr, selectedAttr
                    ) { returnBean ->
                        if (item.attr.isMultiSpec) {
                            // For multi-spec children, the shared selectedAttr entry with a
                            // matching attrId gets the new children. Only the first match is
                            // updated.
                            for (child in selectedAttr) {
                                if (child.attrId == item.attr.id) {
                                    child.children = returnBean.attrs
                                    break
                                }
                            }
                        }
                        item.attr.attrs = returnBean.attrs
                        item.attr.count = item.attr.count + 1
                        item.attr.additionalPrice = returnBean.additionalPrice
                        notifyItemChanged(
                            viewHolder.absoluteAdapterPosition,
                            bundleOf(CHANGE_ITEM_COUNT to CHANGE_ITEM_COUNT)
                        )//局部刷新自己
                    }
                )
                // The bottom sheet container is looked up by id, and the non-null assertion
                // expects the dialog's layout to contain it.
                val bottomSheet = dialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)

                // 通过 LayoutParams 设置高度
                val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                // The sheet is fixed at 70% of the screen height, for example 1400px on a 2000px
                // screen. It takes the full screen width, opens expanded, and cannot be dragged
                // closed.
                layoutParams.height = (getScreenHeightFx() * 0.7f).toInt()
                layoutParams.gravity = Gravity.BOTTOM
                bottomSheet.layoutParams = layoutParams
                // 修改 Behavior 属性
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.maxWidth = getScreenWidthFx()
                // 禁用拖动功能
                behavior.isDraggable = false
                behavior.isFitToContents = false  // 使用固定高度而不是根据内容调整

                dialog.setDismissWithAnimation(true)  // 启用关闭动画
                // 显示 dialog
                dialog.show()
            }

            R.id.name -> {
                val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return
                if (viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val model = mDiffUtil.currentList[viewHolder.absoluteAdapterPosition]
                val ingrendient = model.ingrendient
                // A tap toggles the ingredient's selected flag and repaints only this tile. Then
                // calculateMoney runs at once, since no payload round trip is involved here.
                ingrendient.isSelectable = !ingrendient.isSelectable
                setIngredientSelected(
                    ingrendient,
                    viewHolder.binding as AdapterDishDetailProfileItemBinding
                )
                calculateMoney()
            }

            R.id.reduce -> {
                //点击-号
                val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return
                if (viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val myBeanPosition = viewHolder.absoluteAdapterPosition
                val item = mDiffUtil.currentList[myBeanPosition]
                // A zero count returns early, so the count never goes below zero.
                if (item.attr.count == 0) {
                    return
                }
                item.attr.count = item.attr.count - 1
                // Siblings are refreshed after the decrement, so rows priced by the group's
                // threshold see the new group count.
                calculateMyBrotherPrice(item)
                if (item.attr.count == 0) {
                    // At zero the surcharge from the selector is dropped, so a child that is no
                    // longer chosen carries no extra price.
                    item.attr.additionalPrice = 0.0
                }
                notifyItemChanged(myBeanPosition, bundleOf(CHANGE_ITEM_COUNT to CHANGE_ITEM_COUNT))//局部刷新自己
            }

            R.id.selAll -> {
                //点击全选
                val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return
                if (viewHolder.absoluteAdapterPosition == -1) {
                    return
                }
                val item = mDiffUtil.currentList[viewHolder.absoluteAdapterPosition]
                val selAll = (view as CheckBox)
                // The bean's isSelected follows the checkbox's new checked state; a check fills
                // the group and an uncheck empties it.
                item.spec.isSelected = selAll.isChecked
                val myAllChild = ItemConstraintUtil.findMyAllChildren(
                    mDiffUtil.currentList,
                    item.spec
                )
                // A group with no child rows cannot be auto-selected, so a toast is shown and
                // nothing else changes.
                if (myAllChild.size == 0) {
                    getStringX(R.string.cant_auto_sel).toast()
                    return
                }
                if (item.spec.isSelected) {
                    //多退少补
                    val shouldSelectNumber = item.spec.maxSelectableCount - ItemConstraintUtil.getSelectedItemInMyGroup(
                        mDiffUtil.currentList,
                        item.spec
                    )
                    val fitChild = ItemConstraintUtil.findFitConstraintChild(
                        mDiffUtil.currentList,
                        item.spec
                    ) ?: return
                    val attr = fitChild.attr
                    // The whole shortfall goes to one child that findFitConstraintChild picks. For
                    // example, a maximum of 3 with 1 already chosen adds 2 to that child's count.
                    // If no child fits, nothing changes.
                    attr.count = attr.count + shouldSelectNumber
                } else {
                    myAllChild.forEach {
                        it.attr.count = 0
                    }
                }
                // The refresh covers the rows just after the title, as many as the group has
                // children. Each child's CHANGE_ITEM_COUNT then updates the title and the total.
                notifyItemRangeChanged(
                    viewHolder.absoluteAdapterPosition + 1,
                    myAllChild.size,
                    bundleOf(CHANGE_ITEM_COUNT to CHANGE_ITEM_COUNT)
                )
            }
        }
    }

    /**
     * 根据传入的ori的id和select的Id在整个selectlist中清除该选项
     */
    private fun clearThatAttrFromAttrs(attr: CloudSpecAttrBean) {
        val iterator = selectedAttr.iterator()
        while (iterator.hasNext()) {
            val selectAttr = iterator.next()
            if (selectAttr.id == attr.id && selectAttr.groupId == attr.parentId) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * 是否没有任何追加内容
     */
    private fun CloudSpecAttrBean.noAnyContent(): Boolean {
        // This returns true only when every ingredient, allergen, taste and spec list is null or
        // empty and the type is DISH_IN_SETMEAL. In that case the image tap behaves like a plain
        // add.
        return (this.addableIngredients == null || this.addableIngredients?.isEmpty() == true)
                && (this.removableIngredients == null || this.removableIngredients?.isEmpty() == true)
                && (this.ingredients == null || this.ingredients?.isEmpty() == true)
                && (this.allergens == null || this.allergens?.isEmpty() == true)
                && (this.tastes == null || this.tastes?.isEmpty() == true)
                && this.type == CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code
                && (this.specs == null || this.specs?.isEmpty() == true)
    }

    /**
     * 当自己改变数字依赖了爸爸的阶梯价格的时候需要去更新自己的兄弟们
     */
    private fun calculateMyBrotherPrice(item: DishDetailProfileBean) {
        val myParent = ItemConstraintUtil.findMyParent(
            mDiffUtil.currentList,
            item.attr.parentId
        )

        // Sibling rows are refreshed only when the group uses MANJIAN pricing and still has at
        // least one child chosen.
        if (myParent != null && myParent.spec.pricingType == PricingTypeEnum.MANJIAN.code) {
            if (ItemConstraintUtil.getSelectedItemInMyGroup(
                    mDiffUtil.currentList,
                    myParent.spec
                ) != 0
            ) {
                val position = ItemConstraintUtil.findMyParentPosition(
                    mDiffUtil.currentList,
                    item.attr.parentId
                )
                val size = ItemConstraintUtil.findMyAllChildrenSize(
                    mDiffUtil.currentList,
                    myParent.spec
                )
                if (size == 0) {
                    return
                }
                // Siblings are refreshed from just after the group row, for as many rows as the
                // group has children. This repeats the CHANGE_ITEM_COUNT chain for each of them.
                notifyItemRangeChanged(
                    position + 1,
                    size,
                    bundleOf(CHANGE_ITEM_COUNT to CHANGE_ITEM_COUNT)
                )
            }
        }
    }


    /**
     * The counter shows the trimmed length out of 50, while the untrimmed text is saved as the
     * remark. For example, "  ab " shows 2/50 but is stored as "  ab ".
     */
    override fun doOnAfterTextChanged(view: EditText, s: Editable?) {
        val currentItem = getCurrentItem(view) ?: return
        val currentPositionBinding = getBinding(view)
        currentPositionBinding?.textNumber?.run {
            var remarkString = s?.trim().toString()
            text = "${remarkString.length}/50"
        }
        currentItem.remark = s?.toString()
    }

    /**
     * Maps a view inside a row to that row's bean. It returns null when the view is null, has no
     * containing holder, or its row has been removed.
     */
    private fun getCurrentItem(view: View?): DishDetailProfileBean? {
        if (view == null) {
            return null
        }
        val viewHolder = recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return null
        if (viewHolder.absoluteAdapterPosition == -1) {
            return null
        }
        val currentPosition = viewHolder.absoluteAdapterPosition
        return mDiffUtil.currentList[currentPosition]
    }

    /**
     * The cast assumes the view sits in a remark row. The deleteRemark click and the text watcher
     * are the only callers, and both come from remark layouts.
     */
    private fun getBinding(view: View?): AdapterDishDetailProfileRemarkBinding? {
        if (view == null) {
            return null
        }
        val viewHolder =
            recyclerView.findContainingViewHolder(view) as? ViewHolderX ?: return null
        if (viewHolder.absoluteAdapterPosition == -1) {
            return null
        }
        return viewHolder.binding as AdapterDishDetailProfileRemarkBinding
    }

    /**
     * Must stay in step with handleItem. Allergen and ingredient rows share one layout, as do add,
     * remove and taste, and every type not listed gets the remark layout.
     */
    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        return when (itemType) {
            TYPE_TITLE -> R.layout.adapter_dish_detail_profile_title
            TYPE_CUSTOM_TITLE -> R.layout.adapter_custom_dish_detail_title
            TYPE_CUSTOM_ITEM -> R.layout.adapter_custom_dish_detail_item
            TYPE_COOKING_METHOD -> R.layout.adapter_dish_detail_profile_cooking_method
            TYPE_ALLERGENIC, TYPE_INGRENDIENT -> R.layout.adapter_dish_detail_profile_allergen_item
            TYPE_ADD_ITEM, TYPE_REMOVE_ITEM, TYPE_TASTE_ITEM -> R.layout.adapter_dish_detail_profile_item
            TYPE_NO_DISH_IN_CLASSIFY -> R.layout.adapter_set_meal_detail_no_dish
            else -> R.layout.adapter_dish_detail_profile_remark
        }
    }
}
