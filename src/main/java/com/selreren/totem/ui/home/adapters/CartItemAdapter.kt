/*
 * Renders each cart line of an online order and sends the add, reduce and delete actions for it to
 * the cart service. handleItem does the full bind through the set* helpers, and
 * bindingConvertPayloadss reruns only the count, price or check-flag helpers on a partial update.
 * All three buttons share this adapter as their listener. onClick finds the row's item by its
 * adapter position and passes it on with the row binding. After a successful request the owner is
 * told through cartCahnged, and only delete also edits the list locally. Image loads run as
 * coroutines whose Job is stored on the item view, so onViewRecycled can cancel it.
 */
package com.selreren.totem.ui.home.adapters

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.ixlanor.module_base.components.coroutine.launchInIO
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.html.htmlNewLineTag
import com.ixlanor.module_base.system.improve.html.htmlSmallTag
import com.ixlanor.module_base.system.improve.html.htmlSpaceLineTag
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.improve.views.visibleForPlaceHolder
import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.widgets.rv.adapter.MultiItemAdapter
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX
import com.ixlanor.module_venom.requester.netRequest
import com.obbedex.heisenberg.os_assist.system_improve.coroutine.cancelAndJoinImmediately
import com.selreren.base.business.cart.getAddIngredientList
import com.selreren.base.business.cart.getIngredientList
import com.selreren.base.business.cart.getRemoveIngredientList
import com.selreren.base.business.cart.getTasteList
import com.selreren.base.business.dish.cloudCheckFlag
import com.selreren.base.business.locale.money.CS
import com.selreren.base.image.ImageManager
import com.selreren.base.model.cart.CloudCartItemBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.CloudFlag
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.tax_printer.utils.toItalyPoint
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.dish.CheckCartHasSameDish
import com.selreren.totem.business.dish.dishIsCreatedBySystem
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.databinding.AdapterCartItemBinding
import com.selreren.totem.ui.home.diffs.CartItemAdapterDiff
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 在线点餐购物车适配器
 */
class CartItemAdapter(
    val fragment: HPBaseFragment<*, *, *>,
    val menuId: String,
    val cartCahnged: (hasChanges: Boolean) -> Unit
) : MultiItemAdapter<CloudCartItemBean>(), View.OnClickListener {

    /**
     * Partial rebind: each key in the payload bundle triggers its own helper, so a bundle with
     * both "CHANGE_COUNT" and "CHANGE_PRICE" updates both fields. Unknown keys are ignored, and
     * the name, image, remark and buttons keep what the last full bind set.
     */
    override fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX,
        position: Int,
        item: CloudCartItemBean,
        bundle: Bundle
    ) {

        for (s in bundle.keySet()) {
            when (s) {
                "CHANGE_COUNT" -> {
                    setCount(item, holder.binding as AdapterCartItemBinding)
                }
                "CHANGE_PRICE" -> {
                    setPrice(item, holder.binding as AdapterCartItemBinding)
                }
                "CHANGE_CHECK_FLAG" -> {
                    setCheckFlag(item, holder.binding as AdapterCartItemBinding)
                }
            }
        }
    }

    /**
     * The diff callback decides which rows are rebound and what payload bundle reaches
     * bindingConvertPayloadss.
     */
    override fun getItemDiffFile(): DiffUtil.ItemCallback<CloudCartItemBean> {
        return CartItemAdapterDiff()
    }

    /**
     * Full bind. The click listeners capture no item; onClick reads the current item by position,
     * so a rebound holder never acts on a stale row.
     */
    override fun handleItem(
        holder: ViewHolderX,
        position: Int,
        item: CloudCartItemBean,
        itemViewType: Int
    ) {

        val binding = holder.binding as AdapterCartItemBinding
        binding.add.setOnSoundClickListener(this)
        binding.delete.setOnSoundClickListener(this)
        binding.reduce.setOnSoundClickListener(this)

        setName(item, binding)
        setCount(item, binding)
        setPrice(item, binding)
        setCheckFlag(item, binding)
        setDishImage(holder, item, binding)
        setDishType(item, binding)
        setRemark(item, binding)
    }


    /**
     * 设置菜品名和规格
     * 1. 套餐展示明细
     */
    private fun setName(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // For a set meal, each attribute goes on its own small, coloured line. A surcharge is
        // appended only when its price is above zero. For example, an attribute with count 2 and
        // price 0 gives just "▸ name×2".
        val sb = StringBuilder()
        sb.append(item.name)

        // 套餐和单品需要区别对待
        if (item.type == CloudDishType.SETMEAL.code) {

            item.attrs.forEach { attr ->
                sb.append(htmlNewLineTag)
                if (attr.price > 0) {
                    sb.append(
                        htmlColorTag(htmlSmallTag("▸ ${attr.name}\u00d7${attr.count}"),
                            "#80CBC4")
                    )
                        .append(htmlSpaceLineTag)
                        .append(htmlColorTag(htmlSmallTag("(+${attr.price.toItalyPoint()}$CS)"), "#80CBC4"))
                } else {
                    sb.append(htmlColorTag(htmlSmallTag("▸ ${attr.name}\u00d7${attr.count}"), "#80CBC4"))
                }
            }
        }
        // The string holds HTML tags, so it must go through Html.fromHtml rather than being set as
        // plain text.
        binding.name.text = Html.fromHtml(sb.toString())
    }

    /**
     * 设置搭配额外的信息
     *
     * 配料 + 多选的属性
     */
    private fun setRemark(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // Builds up to five remark lines in a fixed order: multi-select attributes, added
        // ingredients, removed ingredients, tastes and the free-text remark.
        val add = getAddIngredientList(item)
        val remove = getRemoveIngredientList(item)
        val taste = getTasteList(item)
        val multiAttrs = getIngredientList(item)

        val allRemark = ArrayList<String>()

        // An empty list gives an empty string here. The filter below drops it, so no blank lines
        // appear.
        allRemark.add(multiAttrs.joinToString(", ") { "${it.name}*${it.count}" })
        // Two added ingredients A and B become "+A, +B".
        allRemark.add(add.joinToString(", ") { "+${it.name}" })
        allRemark.add(remove.joinToString(", ") { "-${it.name}" })
        allRemark.add(taste.joinToString(", ") { "*${it.name}" })
        if (!item.remark.isNullOrEmpty()) {
            allRemark.add("${getStringX(R.string.remarks_tip)}${item.remark}")
        }

        // If every part is empty, the remark view is hidden rather than shown blank.
        allRemark.filter { it.isNotEmpty() }.also {
            binding.remark.visible(it.isNotEmpty())
            binding.remark.text = it.joinToString("\n")
        }
    }

    /**
     * 设置菜品类型
     * 1. 系统创建的菜品要隐藏按钮
     */
    private fun setDishType(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // Both branches set every control because holders are reused. A system-created row bound
        // after a normal one would otherwise keep visible buttons. countControl is nullable in the
        // binding, so it is absent from some layout variants.
        if (dishIsCreatedBySystem(item.type)) {
            binding.delete.visibleForPlaceHolder(false)
            binding.add.visible(false)
            binding.reduce.visibleForPlaceHolder(false)
            binding.countControl?.background = null
        } else {
            binding.delete.visibleForPlaceHolder(true)
            binding.add.visibleForPlaceHolder(true)
            binding.reduce.visibleForPlaceHolder(true)
            binding.countControl?.setBackgroundResource(com.selreren.base.R.drawable.only_stroke_5)
        }
    }

    /**
     * 回收时取消加载图片的任务
     */
    override fun onViewRecycled(holder: ViewHolderX) {
        // Cancelling the stored load job stops a late result from writing an old dish image into a
        // view that now shows another row.
        super.onViewRecycled(holder)

        (holder.itemView.getTag(R.id.menu_dish_job_tag) as Job?)?.cancelAndJoinImmediately()
    }

    /**
     * 加载菜品图片
     */
    private fun setDishImage(
        holder: ViewHolderX,
        item: CloudCartItemBean,
        binding: AdapterCartItemBinding
    ) {
        // Fee rows (adult, child, seat) show a fixed drawable centred inside. Only real dishes
        // load an image, and they are cropped to fill.
        if (item.type == CloudDishType.ADULT.code) {
            binding.img.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img.setImageResource(R.drawable.adult_fee)
        } else if (item.type == CloudDishType.CHILD.code) {
            binding.img.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img.setImageResource(R.drawable.child_fee)
        } else if (item.type.sameAs(
                CloudDishType.ADULT_SEAT.code,
                CloudDishType.CHILD_SEAT.code
            )
        ) {
            binding.img.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img.setImageResource(R.drawable.seat_fee)
        } else {
            binding.img.scaleType = ImageView.ScaleType.CENTER_CROP
            // The Job returned by launchInIO is kept in the view tag under menu_dish_job_tag so
            // onViewRecycled can find and cancel it.
            holder.itemView.setTag(R.id.menu_dish_job_tag, holder.lifecycleScope.launchInIO {

                val bitmap = ImageManager.getBitmap(item.image, 400)

                // The bitmap is fetched off the main thread, and views may only be touched on
                // Main. A null result falls back to the default drawable.
                withContext(Dispatchers.Main) {
                    if (bitmap == null) {
                        binding.img.setImageResource(R.drawable.default_iamge)
                    } else {
                        binding.img.setImageBitmap(bitmap)
                    }
                }
            })

        }
    }

    /**
     * A NONE flag hides the tip at once. Otherwise each matching flag adds one message, joined by
     * newlines; for example, out-of-stock plus allergen gives two lines. If no known flag matches,
     * the tip is hidden too.
     */
    private fun setCheckFlag(item: CloudCartItemBean, binding: AdapterCartItemBinding) {

        if (item.checkFlags.cloudCheckFlag(CloudFlag.NONE)) {
            binding.checkFlag.visible(false)
            return
        }

        val tip = StringBuilder()

        if (item.checkFlags.cloudCheckFlag(CloudFlag.OUT_OF_STOCK)) {
            tip.append(getStringX((R.string.stock_out)))
        }

        if (item.checkFlags.cloudCheckFlag(CloudFlag.INVALID)) {
            if (tip.isNotEmpty()) {
                tip.append("\n")
            }
            tip.append(getStringX(R.string.invalid_product))
        }

        if (item.checkFlags.cloudCheckFlag(CloudFlag.INGREDIENT)) {
            if (tip.isNotEmpty()) {
                tip.append("\n")
            }
            tip.append(getStringX(R.string.need_allergen))
        }

        if (item.checkFlags.cloudCheckFlag(CloudFlag.OUT_0F_COUNT)) {
            if (tip.isNotEmpty()) {
                tip.append("\n")
            }
            tip.append(getStringX(R.string.count_out_of_limit))
        }

        if (tip.isEmpty()) {
            binding.checkFlag.visible(false)
        } else {
            binding.checkFlag.visible(true)
            binding.checkFlag.text = tip.toString()
        }
    }

    /**
     * A dynamic-price item shows a label instead of an amount. Otherwise the price is formatted
     * with two decimals, followed by the currency symbol.
     */
    private fun setPrice(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        val price = StringBuilder()

        if (item.isDynamicPrice) {
            price.append(getStringX(R.string.now_price))
        } else {
            price.append("${item.price.decimal(2)}${CS}")
        }


        binding.price.text = Html.fromHtml(price.toString())
    }

    /**
     * System-created rows read like "x 3". Other rows show the bare number "3" next to the +/-
     * controls.
     */
    private fun setCount(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        if (dishIsCreatedBySystem(item.type)) {
            binding.number.text = "x ${item.count}"
        } else {
            binding.number.text = item.count.toString()
        }
    }

    /**
     * 增加
     */
    private fun increment(cartItem: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // The add button stays disabled until every path ends: a failed same-dish check, a request
        // error or a success. This blocks double taps from sending duplicate increments.
        binding.add.isEnabled = false
        CheckCartHasSameDish().checkHasSameDishIsMaking(
            menuId,
            cartItem.itemId,
            cartItem.type,
            false,
            {

                // Each tap adds exactly one unit. The current adult and child counts from
                // OrderConstant are sent with it.
                val map: HashMap<String, Any> = HashMap()
                map["cartId"] = cartItem.id
                map["count"] = 1
                map["adultCount"] = OrderConstant.adultCount
                map["childCount"] = OrderConstant.childCount
                netRequest(
                    Rc.getApiV1.handleDishes("${apiV3}cart/totem/increment", map),
                    {
                        binding.add.isEnabled = true
                        // Unlike delete, the list is not changed locally. The row's new count
                        // arrives only when the owner reloads the cart through this callback.
                        cartCahnged(true)
                    },
                    onErrorBlock = {
                        binding.add.isEnabled = true
                    }
                )

            },
            {
                binding.add.isEnabled = true
            }
        )

    }

    /**
     * 减少
     */
    private fun decrement(it: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // Decrement skips the same-dish check and sends only the cart id and one unit, with no
        // guest counts.
        binding.reduce.isEnabled = false
        val map: HashMap<String, Any> = HashMap()
        map["cartId"] = it.id
        map["count"] = 1
        netRequest(
            Rc.getApiV1.handleDishes("${apiV3}cart/totem/decrement", map),
            {
                binding.reduce.isEnabled = true
                cartCahnged(true)
            },
            onErrorBlock = {
                binding.reduce.isEnabled = true
            }
        )
    }

    private fun delete(item: CloudCartItemBean, binding: AdapterCartItemBinding) {
        // The request needs only the cart id. The local removal below compares by identity, so
        // only the exact instance that was clicked is dropped from whatever list is current at
        // that moment.
        binding.delete.isEnabled = false
        val map: HashMap<String, Any> = HashMap()
        map["cartId"] = item.id
        netRequest(
            Rc.getApiV1.handleDishes("${apiV3}cart/totem/delete", map),
            {
                binding.delete.isEnabled = true
                // Removes the item from the current list locally, then reports the change through
                // cartCahnged.
                mDiffUtil.submitList(mDiffUtil.currentList.filter { it !== item })
                cartCahnged(true)
            },
            onErrorBlock = {
                binding.delete.isEnabled = true
            }
        )
    }

    override fun onClick(v: View) {
        // -1 means the holder has no adapter position, for example while its item is being
        // removed, so the click is ignored. Otherwise the position indexes mDiffUtil.currentList
        // directly.
        val holder = recyclerView.findContainingViewHolder(v) as ViewHolderX?
        if (holder == null || holder.absoluteAdapterPosition == -1) {
            return
        }

        if (v.id == R.id.add) {
            val item = mDiffUtil.currentList[holder.absoluteAdapterPosition]!!
            increment(item, holder.binding as AdapterCartItemBinding)
        } else if (v.id == R.id.delete) {
            val item = mDiffUtil.currentList[holder.absoluteAdapterPosition]!!
            delete(
                item,
                holder.binding as AdapterCartItemBinding
            )
        } else if (v.id == R.id.reduce) {
            val item = mDiffUtil.currentList[holder.absoluteAdapterPosition]!!
            decrement(item, holder.binding as AdapterCartItemBinding)
        }
    }

    /**
     * Every item type uses the same layout, so the binding casts in this adapter always hold.
     */
    override fun bindLayoutIdWithItemType(itemType: Int): Int {
        return R.layout.adapter_cart_item
    }

}
