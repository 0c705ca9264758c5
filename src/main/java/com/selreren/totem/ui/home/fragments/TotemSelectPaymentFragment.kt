/*
 * Shows the kiosk's payment choice for the order held in TotemConstant, offering card (ECR/POS)
 * and cash buttons only when the order settings enable them. onBindingView lays out the screen,
 * loads the shop logo, wires the buttons, then checks the enabled payment methods. If neither
 * method is enabled, a dialog leaves only cancellation. Cancelling sends a request and, through
 * either callback, clears submitTime and orderDetail and pops back to the home fragment.
 * TotemConstant.orderSetting and orderDetail must be set before this screen opens, since they are
 * dereferenced with !!.
 */
package com.selreren.totem.ui.home.fragments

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
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.size.navigationBarHeightFx
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.size.statusBarHeightFx
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.number.decimalTo2Digitals
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.image.ImageManager
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.business.model.setting.TotemPaymentEnum
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.FragmentSelPaymentBinding
import com.selreren.totem.ui.home.views.CancelOrderView
import com.selreren.totem.ui.home.views.PayWaitTimeView
import kotlinx.coroutines.delay

class TotemSelectPaymentFragment : HPBaseFragment<FragmentSelPaymentBinding, EmptyDataSource, EmptyViewModel>(EmptyViewModel::class.java) {
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the return button reads as cancel order whenever an order
        // exists.
        if(TotemConstant.orderDetail!=null) binding.returnBack.text = getStringX(R.string.cancel_order)
    }

    /**
     * Returning true consumes the system back press, so the user only gets a reminder toast and
     * must leave through the return button.
     */
    override fun onBackPressed(): Boolean {
        getStringX(R.string.sel_payment).toast()
        return true
    }

    private fun setMerchantInfo() {
        lifecycleScope.launchInMain {
            // logo is nullable in the binding, so the logo load is skipped when the layout has no
            // such view.
            binding.logo?.apply {
                val logoUrl = TotemConstant.shopInfo?.logoUrl
                // The bitmap is fetched at size 400 and then handed to Coil as request data, with
                // the logo view as the target.
                val bitmap = ImageManager.getBitmap(logoUrl, 400)
                SingletonImageLoader.get(context).enqueue(ImageRequest.Builder(context).data(bitmap).target(this).build())
            }
        }
    }

    override fun onBindingView() {
        initUi()
        setMerchantInfo()
        initListener()
        checkPayment()
    }

    private fun initUi() {
        // Both payment buttons start hidden, and setPayment shows only the enabled ones, so they
        // stay hidden when no method is available.
        binding.card.visible(false)
        binding.cassa.visible(false)
        // The top margin is the status bar height plus 10dp, keeping the button clear of the
        // system bar.
        binding.returnBack.setMargins(top = statusBarHeightFx + 10.getDp().toInt())
        binding.waitTime?.setMargins(bottom = navigationBarHeightFx + 60.getDp().toInt())
    }

    private fun checkPayment() {
        // With both cash and ECR disabled, both dialog callbacks cancel the order, so no payment
        // path remains.
        if(TotemConstant.orderSetting!!.isEnableEcr.not() && TotemConstant.orderSetting!!.isEnableCash.not()) {
            DialogX.create(childFragmentManager).asCustomView(
                CancelOrderView(requestContext(), getStringX(R.string.no_usable_payment), visibility = false, null, null, false, { cancel() }, { cancel() }),
            ).setWidth((screenWidthFx * 0.7F).toInt()).setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setNoBg().show(Gravity.CENTER)
        } else {
            binding.tip.text = getStringX(R.string.now_submit_order)
            // The countdown starts before the amount is shown, so the deadline timer runs from the
            // moment this screen opens.
            addWaitTime()
            setMoney()
            // This replaces the submit text set above in the same call, showing the prompt plus
            // the amount formatted by decimal(2) and the currency symbol.
            binding.tip.text = "${getStringX(R.string.sel_payment)}\n${TotemConstant.orderDetail!!.finalAmount.decimal(2)}${getCS()}"
            setPayment()
        }
    }

    private fun backToHome() {
        // Navigation is moved to the main thread, because it is called from the request callbacks.
        switchThreadToMain {
            popUp(destinationId = R.id.totemHomeFragment)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sel_payment

    private fun setMoney() = binding.money?.apply {
        text = TotemConstant.orderDetail!!.finalAmount.decimal(2)+getCS()
    }

    private fun addWaitTime() {
        if(isTanStreet()) {
            // Count down to the payment deadline, then cancel the order
            lifecycleScope.launchInMain {
                // The deadline is the submit time plus the timeout. If it has already passed, the
                // loop is skipped and the order is cancelled at once.
                val payTimeoutMills = TotemConstant.submitTime + TotemConstant.payTimeoutMills
                while(payTimeoutMills > System.currentTimeMillis()) {
                    // Integer division truncates. For example, 90,700 ms left gives 90 s, shown as
                    // 01:30.
                    val mills = ((payTimeoutMills - System.currentTimeMillis())/1000).toInt()
                    val minutes = mills/60
                    val seconds = mills%60
                    binding.waitTime?.text = "${minutes.decimalTo2Digitals()}:${seconds.decimalTo2Digitals()}\n${getStringX(R.string.left_payment_time)}"
                    // The coroutine belongs to lifecycleScope, so the countdown and the later
                    // cancel stop once the fragment's lifecycle ends.
                    delay(1000)
                }
                getStringX(R.string.because_timeout_operate_order_cancel).toast()
                cancel()
            }
        } else {
            // On non-TanStreet themes, the wait time is handled by PayWaitTimeView instead of the
            // countdown.
            PayWaitTimeView.create()
        }
    }

    private fun setPayment() {
        binding.card.visible(TotemConstant.orderSetting!!.isEnableEcr)
        binding.cassa.visible(TotemConstant.orderSetting!!.isEnableCash)
    }

    private fun initListener() {
        addTouchAnimation(this,binding.returnBack, binding.card, binding.cassa)
        binding.returnBack.setOnSoundClickListener { cancelOrder() }
        binding.cassa.setOnSoundClickListener  { toNext(TotemPaymentEnum.CASH) }
        binding.card.setOnSoundClickListener {
            // Without a selected terminal, card payment is blocked, and the dialog's action opens
            // the settings screen instead.
            if(SystemConstant.selectedTermianl==null) {
                DialogX.create(childFragmentManager).asCustomView(
                    CancelOrderView(requestContext(), getStringX(R.string.you_cant_sel_pos), visibility = false, null, null, false, { navigate(R.id.totemSettingFragment, animStyle = FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM) }),
                ).setWidth((screenWidthFx * 0.7F).toInt()).setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setNoBg().show(Gravity.CENTER)
            } else toNext(TotemPaymentEnum.POS)
        }
    }
    private fun cancelOrder() {
        DialogX.create(childFragmentManager).asCustomView(CancelOrderView(requestContext(),getStringX(R.string.sure_cancel),visibility = false,null,null,false, { cancel() }),
        ).setWidth((screenWidthFx * 0.7F).toInt()).setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setNoBg().show(Gravity.CENTER)
    }

    private fun cancel() {
        val map = HashMap<String, Any>()
        // orderId is only added when an order exists, otherwise the cancel request is sent with an
        // empty map.
        TotemConstant.orderDetail?.let { map["orderId"] = it.id }
        netRequest(
        Rc.getApiV1.handleDishes(apiV3+"cater/order/cancel",map),
            {
                // Clearing submitTime and orderDetail resets the shared order state before
                // returning home.
                TotemConstant.submitTime = 0
                TotemConstant.orderDetail = null
                backToHome()
            },
            null,
            {
                // This repeats the other callback's reset, so the user returns home through either
                // callback path.
                TotemConstant.submitTime = 0
                TotemConstant.orderDetail = null
                backToHome()
            },
            false
        )
    }

    private fun toNext(payment: TotemPaymentEnum) {
        // The chosen enum is passed under the key "payment" for the paying fragment to read.
        val argus = bundleOf("payment" to payment)
        navigate(R.id.totemPayingFragment, argus, FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM)
    }
}
