/*
 * Runs one card payment through the Stripe Terminal SDK in a fixed order: load locations, discover
 * readers, connect the first reader to the first location, then create, collect and confirm a
 * payment intent. Each step is a separate helper class called in turn inside one suspend function.
 * The finally block disconnects the terminal whether the payment returns or throws.
 */
package com.selreren.totem.business.pay.stripe

import com.ixlanor.module_log.d
import com.valvomex.developmentReady.extend.toast
import com.selreren.totem.business.pay.stripe.steps.CollectPaymentIntent
import com.selreren.totem.business.pay.stripe.steps.ConfirmPay
import com.selreren.totem.business.pay.stripe.steps.ConnectReader
import com.selreren.totem.business.pay.stripe.steps.CreatePaymentIntent
import com.selreren.totem.business.pay.stripe.steps.DisconnectTerminal
import com.selreren.totem.business.pay.stripe.steps.FindReader
import com.selreren.totem.business.pay.stripe.steps.InitialTerminal
import com.stripe.stripeterminal.external.models.PaymentIntent

/**
 * 收款类
 */
class TapToPay{

    suspend fun start(amount:Double, metaData:Map<String,String>, preparePay:()->Unit):PaymentIntent?{
        try{
        // 1. 加载位置
        val locations = InitialTerminal.getInstance().loadLocations()
        locations.forEach { location ->
            d("TapToPayTest 位置 ${location.id},${location.address}")
        }

        // 2. 查找并连接读卡器
        val findReader = FindReader()
        val readers = findReader.onDiscoverReaders()
        // Throws if no location was loaded or its id is null, and the catch below then returns
        // null.
        val locationId = locations.first().id!!
        ConnectReader().connect(locationId, readers.first())
        // 3. 创建支付意图
        val intent = CreatePaymentIntent().createPaymentIntent(amount, metaData)
        // preparePay runs here once before collecting, and runs again in the catch if any step
        // throws.
        preparePay()
        // 4. 收款
        val collectedIntent = CollectPaymentIntent().collectPaymentIntent(intent)
        // 5. 完成
        val confirmedIntent = ConfirmPay().confirmPaymentIntent(collectedIntent)
        toast("支付状态=${confirmedIntent.status?.name}")
            return confirmedIntent
        }
        catch(e:Exception){
            toast("支付错误:"+e.message)
            preparePay()
            return null
        }
        finally {
            DisconnectTerminal().disconnectTerminal()
        }
    }

}
