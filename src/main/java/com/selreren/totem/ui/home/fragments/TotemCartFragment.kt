/*
 * Shows the kiosk cart screen, loads the priced cart from the server and sends the user on to
 * order submission. When the view is bound, the fragment reads its arguments, sets up the views,
 * list and listeners, then fetches the cart lazily. Each successful fetch is stored in cartData,
 * which drives the total, the extra fee, the pay button, warnings and the item count. The adapter
 * asks for a fresh fetch through a callback. toNext picks the next screen from the eat-in flag and
 * the order-number settings.
 */
package com.selreren.totem.ui.home.fragments

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_base.ui.widgets.input_filter.InputLengthFilter
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.argument_data.getArgumentBooleanData
import com.ixlanor.module_components.fragment.argument_data.getArgumentStringData
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getNavigationBarHeightFz
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.extend.setPaddings
import com.valvomex.developmentReady.extend.framework.lazyLoad
import com.valvomex.developmentReady.extend.system.requestContext
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.image.ImageManager
import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.extend.textview_extends.setEuroText
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.FragmentCartBinding
import com.selreren.totem.ui.home.adapters.CartItemAdapter
import com.selreren.totem.ui.home.views.AddRemarkView
import java.util.HashSet

class TotemCartFragment :
    HPBaseFragment<FragmentCartBinding, EmptyDataSource, EmptyViewModel>(EmptyViewModel::class.java) {

    /**
     * Passed to the adapter, sent with every cart request and forwarded to the next screen, so it
     * must be read before initRv runs.
     */
    private lateinit var menuId: String

    /**
     * Chooses the delivery text and icon in initUi and which order-number setting toNext checks.
     */
    private var eatin = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun onBindingView() {
        // Must run first: initRv needs menuId, and initUi and toNext need eatin.
        initReceived()
        initUi()
        initRv()
        setMerchantInfo()
        initListener()

        // The cart is fetched through lazyLoad rather than straight away; the default refreshItem
        // true also fills the list.
        lazyLoad {
            getCart()
        }
    }

    /**
     * Stays null until the first successful response. The pay listener checks for null, but
     * setOrderEnable uses !! because it only runs after this is set.
     */
    private var cartData: CartDataBean? = null
    private lateinit var adapter: CartItemAdapter

    private fun initRv() {
        // The adapter calls back with a Boolean that becomes refreshItem, so an item change can
        // reload the totals without rebuilding the list.
        adapter = CartItemAdapter(this, menuId) {
            getCart(it)
        }

        binding.rv.initRecyclerView(adapter)
    }


    private fun initReceived() {
        menuId = getArgumentStringData("menuId")
        eatin = getArgumentBooleanData("eatin")
    }


    /**
     * Posts the menu id and the adult and child counts from OrderConstant to the presubmit
     * endpoint. On success it stores the result before the setters run, because setOrderEnable and
     * setCount read cartData rather than the argument.
     */
    private fun getCart(refreshItem: Boolean = true) {
        d("发大水发射点发生 啊手动阀")
        netRequest(
            HashMap<String, Any>().apply {
                put("menuId", menuId)
                put("adultCount", OrderConstant.adultCount)
                put("childCount", OrderConstant.childCount)
            }.let {
                Rc.getApiV1.getCardList(getApiV3() + "cart/totem/presubmit", it)
            }, {
            cartData = it

            setMoney(it)
            setOtherFee(it)
            setOrderEnable()
            setCartWarn()
            setCount()



            // setList runs last: it removes package items from the same list that setOtherFee has
            // just read its fee from.
            if (refreshItem) {
                setList(it)
            }
        })
    }

    /**
     * Sums count only over items whose type is a dish or a set meal, so package lines are left
     * out. For example, counts 60 and 45 give 105, which is shown as "99+".
     */
    private fun setCount() {
        var totalCount = 0
        cartData?.items?.filter {
            it.type.sameAs(arrayOf(CloudDishType.DISH.code, CloudDishType.SETMEAL.code))
        }?.map { it.count }?.forEach { totalCount += it.toInt() }
        if (totalCount > 99) {
            binding.cartCount?.text = "99+"
        } else {
            binding.cartCount?.text = totalCount.toString()
        }
    }

    private fun setOrderEnable() {
        // Both branches set the enabled state and the label from isSubmittable. Only the
        // non-TanStreet branch also changes the button tint.
        if (isTanStreet()) {
            if (cartData!!.isSubmittable) {
                binding.pay.isEnabled = true
                binding.pay.text = getStringX(R.string.sure_pay)
            } else {
                binding.pay.isEnabled = false
                binding.pay.text = getStringX(R.string.cant_order)
            }
        } else {
            if (cartData!!.isSubmittable) {
                binding.pay.isEnabled = true
                binding.pay.text = getStringX(R.string.sure_pay)
                binding.pay.backgroundTintList =
                    ColorStateList.valueOf(getColor("#ffc940"))
            } else {
                binding.pay.isEnabled = false
                binding.pay.text = getStringX(R.string.cant_order)
                binding.pay.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.ixlanor.module_base.R.color.dr_entire_background))
            }
        }
    }

    /**
     * Collects the warning messages into a HashSet, so repeated messages appear once, in no fixed
     * order, each followed by a space.
     */
    private fun setCartWarn() {
        if (cartData?.warns.isNullOrEmpty()) {
            binding.warn.visible(false)
        } else {
            binding.warn.visible(true)
            val msg = StringBuilder()
            val msgSet = HashSet<String?>()
            cartData?.warns?.forEach { msgSet.add(it.msg) }
            msgSet.forEach { s -> msg.append(s).append(" ") }
            binding.warn.text = msg.toString()
        }
    }

    private fun setOtherFee(it: CartDataBean) {
        // Only the first item of package type is used, shown as "(name:amount currency)" with the
        // amount to two decimals. With no such item, the fee view is hidden instead.
        it.items?.filter { it.type == CloudDishType.PACKAGE.code }?.firstOrNull()?.apply {
            binding.packageFee.text =
                "(" + name + ":" + finalAmount.decimal(2) + getCS() + ")"
        } ?: binding.packageFee.visible(false)

    }

    private fun setMoney(it: CartDataBean) {
        binding.totalMoney.setEuroText(it.finalAmount.decimal(2))
    }

    private fun setList(it: CartDataBean) {
        // Removes package items from the response list in place before handing it to the adapter,
        // so they are never shown as rows, and cartData loses them as well.
        it.items?.removeIf { it.type == CloudDishType.PACKAGE.code }
        adapter.swap(it.items)
    }

    private fun setMerchantInfo() {
        // logo is nullable in the binding, so the image request only runs when the layout has it.
        // The logo URL is loaded at the view's current width.
        lifecycleScope.launchInMain {
            binding.logo?.apply {
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(
                            ImageManager.getBitmap(TotemConstant.shopInfo?.logoUrl, binding.logo!!.width)
                        )
                        .target(this).build()
                )
            }
        }
    }

    private fun initUi() {


        // Both calls keep the bottom content above the navigation bar. The padding uses 10dp when
        // getNavigationBarHeightFz returns null.
        binding.totalMoney.setMargins(bottom = getNavigationBarHeightFx() + 10.getDp().toInt())
        binding.cartLayout?.setPaddings(
            bottom = getNavigationBarHeightFz()
                ?: 10.getDp().toInt()
        )


        if (eatin) {
            binding.deliveryWay.text = getStringX(R.string.tanshi)
        } else {
            binding.deliveryWay.text = getStringX(R.string.waidai)
        }

        if (isTanStreet()) {
            binding.returnBack.setMargins(top = getStatusBarHeightFx() + 20.getDp().toInt())
            if (eatin) {
                binding.eatTypeIcon?.setImageResource(R.drawable.tanshi_xv)
            } else {
                binding.eatTypeIcon?.setImageResource(R.drawable.waidai_xv)
            }
        }

        // Limits the remark input to 200 through InputLengthFilter.
        binding.remark?.filters = arrayOf(InputLengthFilter(200))
    }


    private fun initListener() {
        addTouchAnimation(binding.returnBack, binding.pay)

        binding.returnBack.setOnSoundClickListener {
            popUp()
        }

        binding.pay.setOnSoundClickListener {
            // Guards the submit: with no cart yet or an empty item list, a toast is shown and
            // nothing is navigated.
            if (cartData == null || cartData!!.items.isEmpty()) {
                getStringX(R.string.cart_no_product).toast()
                return@setOnSoundClickListener
            }
            toNext()
        }


        binding.addRemark?.setOnSoundClickListener {
            // The dialog is 70% of the screen width. Its confirm callback stores the remark and
            // shows it on the button, using an empty string for null.
            DialogX.create(childFragmentManager)
                .asCustomView(AddRemarkView(requestContext(), remark, confirm = {
                    remark = it
                    binding.addRemark?.text = remark ?: ""
                }))
                .setWidth((getScreenWidthFx() * 0.7f).toInt())
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNoBg()
                .show(Gravity.CENTER)
        }

        binding.remark?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The typed remark overwrites any remark set from the dialog. Whichever was written
            // last is the one passed on.
            override fun afterTextChanged(s: Editable?) {
                remark = s.toString()
            }
        })
    }

    /**
     * Stays null until the user enters a remark. Every navigation in toNext sends an empty string
     * in that case.
     */
    private var remark: String? = null

    private fun toNext() {
        // && binds tighter than ||, so this reads (eatin and the order-number setting is MANUAL)
        // or (takeaway and the takeout-number setting is MANUAL). In that case the user enters a
        // table number on the next screen.
        if (eatin &&
            UserProfileConstant.enableOrderNo == OrderNumberCreateEnum.MANUAL
            ||
            !eatin &&
            UserProfileConstant.enableTakeoutNo == OrderNumberCreateEnum.MANUAL
        ) {
            navigate(
                R.id.totemInputTableNoFragment, bundleOf(
                    "menuId" to menuId,
                    "remark" to (remark ?: "")
                ), FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
            )
        } else if (eatin &&
            UserProfileConstant.enableOrderNo == OrderNumberCreateEnum.AUTO
            ||
            !eatin &&
            UserProfileConstant.enableTakeoutNo == OrderNumberCreateEnum.AUTO
        ) {
            // With AUTO numbering, the number from getTakeNoForOrder goes straight to submission
            // as tableNo.
            val takeNoForOrder = UserProfileConstant.getTakeNoForOrder()
            navigate(
                R.id.totemSubmitFragment, bundleOf(
                    "menuId" to menuId,
                    "remark" to (remark ?: ""),
                    "tableNo" to takeNoForOrder
                ), FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
            )
        } else {
            // When the setting is neither MANUAL nor AUTO, the order is submitted with an empty
            // table number.
            navigate(
                R.id.totemSubmitFragment, bundleOf(
                    "menuId" to menuId,
                    "remark" to (remark ?: ""),
                    "tableNo" to ""
                ), FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
            )
        }
    }
}
