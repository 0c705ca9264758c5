/*
 * Runs the kiosk payment screen for the order held in TotemConstant. It reads the chosen payment
 * method from the fragment arguments, shows the amount and an animation, then takes either the
 * cash path or a card path. A card payment uses either a backend-created POS trade, polled until
 * it settles, or Stripe tap-to-pay, whose result is uploaded to the backend. Every card success
 * goes through paySuccess, which prints the ticket and tax record and then returns home; failures
 * open a dialog offering another payment method or a retry. A countdown can cancel the order at
 * its deadline, and paySucceeded is the shared flag that stops it once payment succeeds.
 */
package com.selreren.totem.ui.home.fragments

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_thermal_printer.func.AutoCheckBuiltInPrinter
import com.ixlanor.module_thermal_printer.model.PrintSetDataBean
import com.ixlanor.module_thermal_printer.model.SupportedNormalPrinter
import com.ixlanor.module_thermal_printer.proxy.ThermalPrintProxy
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_venom.requester.netRequest
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.valvomex.developmentReady.extend.number.decimalTo2Digitals
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.extend.toast
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.tax_printer.TaxPrinter
import com.selreren.base.ui.extend.textview_extends.setEuroText
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.totem.R
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.business.model.pay.TotemPayStateEnum
import com.selreren.totem.business.model.setting.TotemPaymentEnum
import com.selreren.totem.business.pay.PaySuccessException
import com.selreren.totem.business.pay.stripe.TapToPay
import com.selreren.totem.business.printer.OnlinePrinterManager
import com.selreren.totem.business.printer.PrintType
import com.selreren.totem.business.printer.data_source.TotemPrintData
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.business.web_tax_system.PayByTaxHelper
import com.selreren.totem.databinding.FragmentPayingBinding
import com.selreren.totem.ui.home.views.CancelOrderView
import com.selreren.totem.ui.home.views.PayWaitTimeView
import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

class TotemPayingFragment :
    HPBaseFragment<FragmentPayingBinding, EmptyDataSource, EmptyViewModel>(
        EmptyViewModel::class.java
    ) {

    /**
     * Assigned only in getReceived. It is read by addWaitTime, setPayingData and printTax, so any
     * read before getReceived throws UninitializedPropertyAccessException.
     */
    private lateinit var payment: TotemPaymentEnum
    /**
     * Set by paySuccess and checked after the countdown loop, so an order that is already paid is
     * not cancelled when the deadline passes.
     */
    private var paySucceeded = false
    override fun onBindingView() {
        // Must run first because setPayingData and addWaitTime branch on payment.
        getReceived()
        initUi()
        setPayingData()
        initListener()
        addWaitTime()
    }

    private fun initUi() {
        val top = 10
        // The back button sits 10 dp below the status bar and the countdown 10 dp above the
        // navigation bar; waitTime is nullable in the binding, so it is touched only through safe
        // calls.
        binding.returnBack.setMargins(top = getStatusBarHeightFx() + top.getDp().toInt())
        binding.waitTime?.setMargins(bottom = getNavigationBarHeightFx() + top.getDp().toInt())
    }

    private fun addWaitTime() {
        // Cash payments have no deadline, so the countdown view is hidden and no timer starts.
        if (payment == TotemPaymentEnum.CASH) {
            binding.waitTime?.visible(false)
            return
        }
        // This theme runs its own countdown inside the fragment; other themes fall through to
        // PayWaitTimeView.
        if (isTanStreet()) {
            lifecycleScope.launchInMain {
                // Counts down to the payment deadline. For example, 125 s left shows "02:05". When
                // the deadline passes, the order is cancelled and the screen returns home whether
                // or not a payment is in progress, unless the payment has already succeeded.
                val endTime = TotemConstant.submitTime + TotemConstant.payTimeoutMills
                // The clock is read again on every pass against a fixed endTime, so a late wake-up
                // from delay shortens the next wait instead of pushing back the deadline.
                while (System.currentTimeMillis() < endTime) {
                    // Integer division floors to whole seconds, and min and sec then split that
                    // count into minutes and seconds.
                    val diff = ((endTime - System.currentTimeMillis()) / 1000).toInt()
                    val min = diff / 60
                    val sec = diff % 60
                    binding.waitTime?.text =
                        "${min.decimalTo2Digitals()}:${sec.decimalTo2Digitals()}\n${R.string.left_payment_time.getStringX()}"
                    delay(1000)
                }
                if (paySucceeded) return@launchInMain
                // The back button is shown again so the user is not left without a way out once
                // the order is cancelled.
                binding.returnBack.visible(true)
                cancelOrder()
                paySuccessOrFail()
            }
            return
        }

        PayWaitTimeView.create()
    }

    private suspend fun cancelOrder() {
        val body = HashMap<String, Any?>()
        // With no current order the body stays empty and the cancel request is still sent.
        TotemConstant.orderDetail?.let { body["orderId"] = it.id }
        // The response is ignored; submitTime and orderDetail are cleared whatever the outcome, so
        // later code reading orderDetail with !! would throw.
        netRequestCoroutine(Rc.getApiV1.handleDishes("${getApiV3()}cater/order/cancel", body), false).also {
            TotemConstant.submitTime = 0
            TotemConstant.orderDetail = null
        }
    }

    private fun paySuccessOrFail() {
        popUp(destinationId = R.id.totemHomeFragment)
    }

    suspend fun waitPosCallback(tradeId: String) {
        try {
            R.string.now_get_pay_result.getStringX()
            // The limit is 60 000 ms. At one poll every five seconds that allows about twelve
            // polls, and on expiry a TimeoutCancellationException is raised.
            withTimeout(1000 * 60) {
                for (i in 0 until Int.MAX_VALUE) {
                    val body = HashMap<String, Any?>()
                    body["id"] = tradeId
                    val result = netRequestCoroutine(Rc.getApiV1.posPay("${getApiV3()}trade/record/get", body), false)
                    // A response that is not successful, or a state other than the three below,
                    // falls through to the delay and is polled again.
                    if (result.success()) {
                        when (result.data().state) {
                            TotemPayStateEnum.WAIT.code -> {
                                // 继续等待
                            }

                            TotemPayStateEnum.SUCCESS.code -> {
                                // Throwing is the way out of the endless loop inside withTimeout;
                                // the catch below turns it into paySuccess.
                                throw PaySuccessException()
                            }

                            TotemPayStateEnum.FAIL.code -> {
                                throw IllegalStateException(R.string.pay_failed.getStringX())
                            }
                        }
                    }
                    delay(5 * 1000)
                }
            }
        } catch (e: Exception) {
            // PaySuccessException signals that the trade succeeded. Cancellation of the screen ends
            // quietly. Every other exception, whether a FAIL state, a timeout or a network error,
            // offers a retry through the dialog.
            if (e is CancellationException && e !is TimeoutCancellationException) {
                // TimeoutCancellationException is itself a CancellationException, so it is
                // excluded above and reaches the retry dialog instead of ending here.
                return
            }
            if (e is PaySuccessException) {
                paySuccess()
                return
            }
            showPayErrorDialog(tradeId = tradeId)
        }
    }

    suspend fun paySuccess() {
        // Set before the first suspension so the countdown coroutine sees it as soon as it next
        // checks.
        paySucceeded = true
        // The paid order is no longer cancelled when the select-payment countdown banner runs out.
        activity?.findViewById<View>(R.id.pay_waiting_time_id).removeSelfFromParent()
        R.string.pay_success.getStringX().toast()
        // printTicket can suspend until the user answers its failure dialog, so the tax step and
        // the return home wait for that answer.
        printTicket()
        // Throws if the order was already cleared, for example by cancelOrder.
        val orderDetail = TotemConstant.orderDetail!!
        printTax(orderDetail)
        delay(5000)
        paySuccessOrFail()
    }

    private fun initListener() {
        addTouchAnimation(binding.finish, binding.returnBack)
        binding.finish.setOnSoundClickListener {
            // finish returns to the home destination, while returnBack pops only this screen.
            popUp(destinationId = R.id.totemHomeFragment)
        }
        binding.returnBack.setOnSoundClickListener {
            popUp()
        }
    }

    private fun setPayingData() {
        // Requires a current order. This method is also called again for retries, which restarts
        // the whole payment attempt and the animation.
        val orderDetail = TotemConstant.orderDetail!!
        binding.money.setEuroText(orderDetail.finalAmount.decimal(2))
        if (payment == TotemPaymentEnum.POS) {
            binding.tip.text = R.string.pay_in_card.getStringX()
            binding.anim.setAnimation(R.raw.card)
            lifecycleScope.launchInMain {
                // Non-Stripe terminals create a backend trade and poll it; Stripe terminals
                // continue below the early return.
                val terminal = SystemConstant.selectedTermianl!!
                if (terminal.type != TotemPaymentEnum.STRIPE.code) {
                    try {
                        val tradeId = createPosPayment()
                        waitPosCallback(tradeId = tradeId)
                    } catch (e: Throwable) {
                        // An IllegalStateException whose message names this fragment ends the
                        // attempt silently, without a dialog.
                        if (e is IllegalStateException && e.message?.contains("Fragment TotemPayingFragment") == true) {
                            return@launchInMain
                        }
                        // The left action re-runs setPayingData, which creates a new trade rather
                        // than reusing the failed one.
                        DialogX.create(ActivityStackManager.get().currentActivity().supportFragmentManager)
                            .asCustomView(CancelOrderView(requestContext(), "${R.string.create_trade_fail.getStringX()}[${e.message}]", false, onLeft = {
                                setPayingData()
                            }))
                            .setWidth((getScreenWidthFx() * 0.7f).toInt())
                            .setDialogHeight(WRAP_CONTENT)
                            .setNoBg()
                            .show(Gravity.CENTER)
                    }
                    return@launchInMain
                }
                // The Stripe metadata needs the first bill's id, so an order with no bills goes
                // straight to the error dialog.
                if (TotemConstant.orderDetail!!.bills.isEmpty()) {
                    showPayErrorDialog(null)
                    return@launchInMain
                }
                // The TapToPay callback dismisses this loading indicator.
                loading()
                val payResult = withContext(Dispatchers.IO) {
                    val metaData = HashMap<String, String>()
                    metaData["orderId"] = TotemConstant.orderDetail!!.id
                    metaData["billId"] = TotemConstant.orderDetail!!.bills.first().id
                    metaData["terminalId"] = SystemConstant.selectedTermianl!!.id
                    // Runs on the IO dispatcher and yields a PaymentIntent, or null, which is
                    // treated as a failure below.
                    TapToPay().start(TotemConstant.orderDetail!!.finalAmount, metaData) {
                        dismissLoading()
                    }
                }
                if (payResult != null) {
                    uploadPayResult(payResult)
                } else {
                    showPayErrorDialog(null)
                }
            }
        } else {
            // The cash path takes no payment here. It prints the ticket, and printTax returns at
            // once for cash. After 3 s the back button is swapped for finish, and after 2 s more
            // the screen returns home.
            binding.tip.text = R.string.pay_in_cash.getStringX()
            binding.anim.setAnimation(R.raw.cash)
            lifecycleScope.launchInMain {
                printTicket()
                printTax(TotemConstant.orderDetail!!)
                delay(3000)
                binding.returnBack.visible(false)
                binding.finish.visible(true)
                delay(2000)
                paySuccessOrFail()
            }
        }
        // Restarts the chosen animation from its first frame on every call, including retries.
        binding.anim.progress = 0F
        binding.anim.playAnimation()
    }

    /**
     * tradeId is null on every Stripe path. Left pops back to choose a payment method again; right
     * restarts Stripe through setPayingData or resumes polling the same trade, relying on a
     * non-null id for non-Stripe terminals. attachLifecycle ties the dialog to this fragment.
     */
    private fun showPayErrorDialog(tradeId: String?) {
        binding.returnBack.visible(true)
        DialogX.create(childFragmentManager)
            .asCustomView(
                CancelOrderView(
                    ActivityStackManager.get().currentActivity(),
                    R.string.get_pay_result_fail.getStringX(),
                    false,
                    R.string.re_select_payment.getStringX(),
                    R.string.re_check_pay_state.getStringX(),
                    onLeft = {
                        popUp()
                    },
                    onRight = {
                        val terminal = SystemConstant.selectedTermianl!!
                        if (terminal.type == TotemPaymentEnum.STRIPE.code) {
                            setPayingData()
                            return@CancelOrderView
                        }
                        lifecycleScope.launchInMain {
                            waitPosCallback(tradeId = tradeId!!)
                        }

                    }
                )
            ).attachLifecycle(this)
            .setWidth((getScreenWidthFx() * 0.7f).toInt())
            .setDialogHeight(WRAP_CONTENT)
            .setNoBg()
            .show(Gravity.CENTER)
    }

    // Creates a POS trade on the backend and returns its id
    private suspend fun createPosPayment(): String {
        // first() throws NoSuchElementException on an order with no bills; the caller's Throwable
        // catch shows it in the create-trade failure dialog.
        val body = HashMap<String, Any>()
        body["billId"] = TotemConstant.orderDetail!!.bills.first().id
        body["orderId"] = TotemConstant.orderDetail!!.id
        body["amount"] = TotemConstant.orderDetail!!.finalAmount
        body["terminalId"] = SystemConstant.selectedTermianl!!.id
        val result = netRequestCoroutine(
            Rc.getApiV1.createTrade("${getApiV3()}trade/create", body), false
        )
        if (!result.success()) {
            // Backend errors become an IllegalStateException carrying the message and code,
            // formatted as message(code), which the caller shows inside brackets in its dialog.
            throw IllegalStateException("${result.errorMsg()}(${result.errorCode()})")
        }
        return result.data().id!!
    }

    private suspend fun printTax(orderDetail: TotemOrderDetailBean) {
        if (payment == TotemPaymentEnum.CASH) {
            return
        }
        if (TotemSettingConst.taxMethod ==
            TotemSettingConst.TaxMethod.TaxPrinter
        ) {
            // With no tax printer IP configured, no tax record is printed and the payment flow
            // simply continues.
            if (TaxPrinterConstant.taxPrinterIP.isEmpty()) {
                return
            }
            // Suspends until the printer reports either outcome; a failure only shows a toast. The
            // isActive checks stop a second resume or a resume after cancellation.
            suspendCancellableCoroutine<Unit> { c ->
                TaxPrinter().print(orderDetail, printSuccess = {
                    if (c.isActive) c.resume(Unit)
                }, printerFail = {
                    it.toast()
                    if (c.isActive) c.resume(Unit)
                })
            }
        } else {
            // Any exception from the tax system is reduced to a toast so that a paid order still
            // reaches the return home.
            try {
                PayByTaxHelper().payByTax(orderDetail)
            } catch (e: Exception) {
                R.string.use_tax_system_error.getStringX().toast()
            }
        }
    }

    /**
     * Sends the Stripe intent id and terminal id to the backend. Success runs paySuccess in a new
     * coroutine, and failure shows the error dialog with a null tradeId, so its retry restarts
     * Stripe.
     */
    private fun uploadPayResult(intent: PaymentIntent) {
        loading()
        val params = HashMap<String, String>()
        params["txnId"] = intent.id!!
        params["terminalId"] = SystemConstant.selectedTermianl!!.id
        netRequest(
            Rc.getApiV1.uploadStripeResult(
                "${getApiV3()}trade/stripe/create", params
            ), onSuccess = {
                dismissLoading()
                lifecycleScope.launchInMain {
                    paySuccess()
                }
            }, onFailure = {
                dismissLoading()
                showPayErrorDialog(null)
            }
        )
    }

    /**
     * Prints through the online printer manager by order id when no built-in printer is found,
     * otherwise through the built-in thermal printer. Success only shows a toast. Failure suspends
     * on a dialog whose left action retries and whose right action skips printing.
     */
    suspend fun printTicket() {
        val context = requestContext()
        val isPrintSuccess = if (AutoCheckBuiltInPrinter.autoSelectBuiltInPrinter(context) == null) {
            loading()
            val result: Boolean = OnlinePrinterManager().printer(PrintType.ORDER_PRE_PRINT, TotemConstant.orderDetail!!.id, null)
            dismissLoading()
            result
        } else {
            // Without shop info or an order, the method returns without printing, toast or dialog,
            // and the caller carries on.
            val shopInfo = TotemConstant.shopInfo ?: return
            val orderDetail = TotemConstant.orderDetail ?: return
            loading()
            val result = ThermalPrintProxy().print(context, PrintSetDataBean(SupportedNormalPrinter.BuiltInPrinter(), TotemPrintData(shopInfo, orderDetail)))
            dismissLoading()
            result.success
        }
        if (isPrintSuccess) {
            R.string.print_success.getStringX().toast()
            return
        }
        suspendCancellableCoroutine<Unit> { c ->
            DialogX.create(childFragmentManager)
                .asCustomView(CancelOrderView(requestContext(), R.string.ticket_print_fail.getStringX(), false, onLeft = {
                    lifecycleScope.launchInMain {
                        // The retry can open its own failure dialog and suspend again; this outer
                        // call resumes only after that nested attempt ends.
                        printTicket()
                        if (c.isActive) c.resume(Unit)
                    }
                }, onRight = {
                    if (c.isActive) c.resume(Unit)
                }))
                .setWidth((getScreenWidthFx() * 0.7f).toInt())
                .setDialogHeight(WRAP_CONTENT)
                .setNoBg()
                .show(Gravity.CENTER)
        }
    }


    override fun onBackPressed(): Boolean {
        // Returns true for every back press. The screen is left only through the popUp calls.
        return true
    }

    private fun getReceived() {
        // API 33 and above use the typed getSerializable; older versions use the untyped overload.
        // A missing argument throws a NullPointerException.
        val received = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("payment", TotemPaymentEnum::class.java)
        } else {
            arguments?.getSerializable("payment")
        } ?: throw NullPointerException(this::class.simpleName + "获取argument数据失败,key=payment")
        // An argument of another type fails here with a ClassCastException.
        payment = received as TotemPaymentEnum
        if (TotemConstant.orderDetail != null) {
            // For order and group menus, or for package menus under the takeout setting, AUTO
            // numbering copies tableNumber into mealNumber on the shared order. Other menu types
            // are left unchanged.
            if (TotemConstant.orderDetail!!.menuType == "order" || TotemConstant.orderDetail!!.menuType == "group") {
                if (UserProfileConstant.enableOrderNo == OrderNumberCreateEnum.AUTO) {
                    TotemConstant.orderDetail?.mealNumber = TotemConstant.orderDetail?.tableNumber
                }
            } else if (TotemConstant.orderDetail!!.menuType == "package") {
                if (UserProfileConstant.enableTakeoutNo == OrderNumberCreateEnum.AUTO) {
                    TotemConstant.orderDetail?.mealNumber = TotemConstant.orderDetail?.tableNumber
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_paying
    }


}
