/*
 * Submits the order as soon as this screen's view is bound, and shows the shop logo while the
 * request runs. onBindingView first reads the navigation arguments, then starts the logo load and
 * the submit request. On success, the submit time and returned order detail are saved in the
 * shared TotemConstant object, and the app moves to the payment selection screen. On failure, an
 * error text and a dialog appear, offering to retry or to leave this screen.
 */
package com.selreren.totem.ui.home.fragments

import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.argument_data.getArgumentStringData
import com.ixlanor.module_components.fragment.argument_data.getArgumentStringDataNullable
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.system.requestContext
import com.selreren.base.image.ImageManager
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.R
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.databinding.FragmentSubmitBinding
import com.selreren.totem.ui.home.views.CancelOrderView

class TotemSubmitFragment : HPBaseFragment<FragmentSubmitBinding, EmptyDataSource, EmptyViewModel>(EmptyViewModel::class.java) {

    // 账单id
    private lateinit var menuId: String

    /**
     * Optional arguments; when null they are sent as empty strings.
     */
    private var tableNo: String? = null
    private var remark: String? = null

    private fun setMerchantInfo() {
        lifecycleScope.launchInMain {
            // Skipped when the binding has no logo view; the bitmap is fetched through
            // ImageManager with size argument 400 and then handed to Coil to display.
            binding.logo?.let {
                val bitmap = ImageManager.getBitmap(TotemConstant.shopInfo?.logoUrl, 400)
                val req = ImageRequest.Builder(it.context)
                    .data(bitmap)
                    .target(it)
                    .build()
                SingletonImageLoader.get(it.context).enqueue(req)
            }
        }

    }

    /**
     * Returns true on every back press.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_submit
    }

    override fun onBindingView() {
        // Must run before checkPayment, because submitOrder reads the lateinit menuId and would
        // throw if it were not yet set.
        getReceived()
        setMerchantInfo()
        checkPayment()
    }

    /**
     * Also called from the failure dialog's retry action, so each retry sends a fresh submit with
     * the same arguments.
     */
    private fun checkPayment() {
        submitOrder {
            toNext()
        }
    }

    private fun submitOrder(submitSuccess: () -> Unit) {
        val submit = HashMap<String, Any>()
        submit["menuId"] = menuId
        submit["mealNumber"] = tableNo ?: ""
        submit["remark"] = remark ?: ""
        // Guest counts are read from the shared OrderConstant object at the moment of submission,
        // not from arguments.
        submit["adultCount"] = OrderConstant.adultCount
        submit["childCount"] = OrderConstant.childCount
        // The first lambda handles success, the third argument is null, and the last lambda
        // handles failure.
        netRequest<TotemOrderDetailBean>(
            Rc.getApiV1.submitOrder(apiV3 + "cart/totem/submit", submit),
            {
                // 记录一下订单基础信息
                // 并记录当前时间
                TotemConstant.submitTime = System.currentTimeMillis()
                // Saved before submitSuccess runs, so the order detail is already in place when
                // the next screen opens.
                TotemConstant.orderDetail = it
                submitSuccess()
            },
            null,
            {
                binding.tip.text = getStringX(R.string.submit_order_fail)
                submitFailed()
            }
        )
    }

    /**
     * 提交订单失败
     * */
    private fun submitFailed() {
        // The dialog is 70% of the screen width, for example 756 px on a 1080 px screen; cn
        // resubmits and cl pops this fragment.
        val dialog = DialogX.create(childFragmentManager)
        dialog.asCustomView(
            CancelOrderView(
                requestContext(),
                getStringX(R.string.order_submit_failed),
                false,
                cn = {
                    checkPayment()
                },
                cl = {
                    popUp()
                }
            )
        )
            .setWidth((getScreenWidthFx() * 0.7f).toInt())
            .setDialogHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            .setNoBg()
            .show(Gravity.CENTER)
    }

    private fun getReceived() {
        // menuId is read as a required string, while tableNo and remark may be absent.
        menuId = getArgumentStringData("menuId")
        tableNo = getArgumentStringDataNullable("tableNo")
        remark = getArgumentStringDataNullable("remark")
    }

    /**
     * Passes no arguments; the destination is reached with a right-in, left-out animation.
     */
    private fun toNext() {
        navigate(
            R.id.totemSelectPaymentFragment,
            null,
            FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
        )
    }
}
