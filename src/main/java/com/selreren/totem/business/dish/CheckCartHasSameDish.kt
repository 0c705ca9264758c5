/*
 * Checks a dish before it is added to the cart and either goes straight on to ordering or first
 * shows a confirmation dialog. A null item id skips every check. The allergen flag gets its own
 * dialog before the server pre-add request runs. The server reply decides whether a repeat-order
 * or price-rise dialog appears. The suspend continuation is launched in main on the current
 * activity's lifecycleScope.
 */
package com.selreren.totem.business.dish

import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_venom.requester.netRequest
import com.selreren.base.business.locale.money.getCS
import com.selreren.base.model.order.PreOrderDishBean
import com.selreren.totem.R
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.ui.home.views.SameDishTipView

class CheckCartHasSameDish {

    /**
     * The target activity is whatever ActivityStackManager reports as current when this is called,
     * and its lifecycleScope runs the continuation.
     */
    fun checkHasSameDishIsMaking(menuId: String, itemId: String?, type: Int, includeAllergenic: Boolean, continueToOrder: suspend () -> Unit, cancel: () -> Unit) {
        val activity = ActivityStackManager.get().currentActivity()
        // Without an item id there is nothing to check on the server, so ordering continues at
        // once.
        if (itemId == null) {
            activity.lifecycleScope.launchInMain {
                continueToOrder.invoke()
            }
            return
        }
        // Confirming the allergen dialog calls this method again with the flag set to false, so
        // the server check runs only after the user accepts the allergen warning.
        if (includeAllergenic) {
            showTip(activity, PreOrderDishBean(includeAllergenic), {
                checkHasSameDishIsMaking(menuId, itemId, type, false, continueToOrder, cancel)
            }, cancel)
            return
        }
        val param: HashMap<String, Any> = HashMap()
        param["menuId"] = menuId
        param["itemId"] = itemId!!
        param["type"] = type
        param["count"] = 1
        // The request posts to the cart/totem/preadd path under the v3 base with a count of 1, and
        // it shows no loading indicator.
        netRequest<PreOrderDishBean>(
            request = Rc.getApiV1.checkTheDishIsOrdered("${getApiV3()}cart/totem/preadd", param),
            onSuccess = { data ->
                if (data.oversell.isAlert || data.sameness.isAlert) {
                    // The alert flags returned by the server decide the dialog text; confirming it
                    // continues ordering, and dismissing it calls cancel.
                    showTip(activity, data, continueToOrder, cancel)
                } else {
                    activity.lifecycleScope.launchInMain {
                        continueToOrder.invoke()
                    }
                }
            },
            onBizError = {
                activity.lifecycleScope.launchInMain {
                    continueToOrder.invoke()
                }
            },
            showLoading = false
        )
    }

    private fun showTip(activity: HPBaseActivity<*>, data: PreOrderDishBean, continueToOrder: suspend () -> Unit, cancel: () -> Unit) {
        var title = ""
        val builder = StringBuilder()

        // The allergen message is exclusive, so the repeat-order and price-rise texts are only
        // built when the allergen flag is off.
        if (data.isIncludeAllergenic) {
            title = getStringX(R.string.pay_attention)
            builder.append("·")
            builder.append(getStringX(R.string.dish_include_allergenic))
        } else {
            if (data.sameness.isAlert) {
                title = getStringX(R.string.has_ordered_same_dish)
                builder.append("·").append(
                    String.format(
                        getStringX(R.string.same_dish_tips),
                        (data.sameness.value ?: 0.0).decimal(0)
                    )
                )
            }
            // When both alerts are set, this title overwrites the repeat-order title, while the
            // body keeps both bullet lines, separated by a newline.
            if (data.oversell.isAlert) {
                title = getStringX(R.string.dish_price_is_up)
                if (builder.isNotEmpty()) {
                    builder.append("\n")
                }
                builder.append("·").append(
                    String.format(
                        getStringX(R.string.because_menu_limit_dish_will_rise_p),
                        (data.oversell.value ?: 0.0).decimal(2) + getCS()
                    )
                )
            }
        }
        // The dialog is 70% of the screen width (756 px on a 1080 px screen). Its height wraps the
        // content, it has no background, and it is centred.
        DialogX.create(activity.supportFragmentManager)
            .asCustomView(SameDishTipView(activity, title, builder.toString(), false, { activity.lifecycleScope.launchInMain { continueToOrder.invoke() } }, { cancel.invoke() }))
            .setWidth((0.7f * getScreenWidthFx()).toInt())
            .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setNoBg()
            .show(Gravity.CENTER)
    }
}
