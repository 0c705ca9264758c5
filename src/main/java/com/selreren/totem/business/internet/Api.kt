/*
 * Declares the Retrofit endpoints, all as POST requests whose full address is passed per call
 * through @Url, which replaces the base URL set in Rc. Each reply is wrapped in RootData around
 * the typed payload, and each method returns a Call that the caller must execute or enqueue.
 * Bodies are typed Any, so their shape is left to the caller and the converter factory that Rc
 * installs, while NetInterceptor adds the common headers.
 */
package com.selreren.totem.business.internet

import com.selreren.base.model.base.RootData
import com.selreren.base.model.cart.CartDataBean
import com.selreren.base.model.dish.CloudDishDetailBean
import com.selreren.base.model.fs.tax.TaxResultBean
import com.selreren.base.model.login.CloudLoginBean
import com.selreren.base.model.menu.CloudMenuClassifyBean
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.model.order.CloudCounter
import com.selreren.base.model.order.PreOrderDishBean
import com.selreren.base.model.printer.PrinterBean
import com.selreren.base.model.totem_order.TotemOrderDetailBean
import com.selreren.base.model.update.UpdateBean
import com.selreren.totem.business.model.menu.AllergenicBean
import com.selreren.totem.business.model.pay.CreateTradeBean
import com.selreren.totem.business.model.pay.PosPayResultBean
import com.selreren.totem.business.model.pay.StripeToken
import com.selreren.totem.business.model.pay.TerminalBean
import com.selreren.totem.business.model.setting.TotemSettingBean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface Api {

    /**
     * Like getTotemSetting, getAllergenList and checkUpdate, this endpoint takes no body
     * parameter, only the URL.
     */
    @POST
    fun getShopInfo(@Url url: String): Call<RootData<ShopInfoBean>>

    @POST
    fun login(@Url url: String, @Body map: Any): Call<RootData<CloudLoginBean>>

    @POST
    fun getDishDetail(@Url url: String, @Body map: Any): Call<RootData<CloudDishDetailBean>>

    /**
     * The payload type is Any, so no specific bean is bound for this reply.
     */
    @POST
    fun handleDishes(@Url url: String, @Body map: Any): Call<RootData<Any>>

    @POST
    fun submitOrder(
        @Url url: String, @Body map: Any
    ): Call<RootData<TotemOrderDetailBean>>

    @POST
    fun getTerminal(@Url url: String, @Body map: Any): Call<RootData<ArrayList<TerminalBean>>>

    /**
     * The longer POS timeouts in NetInterceptor apply only when the url given here has the encoded
     * path /api/pax-pos/pay exactly.
     */
    @POST
    fun posPay(@Url url: String, @Body map: Any): Call<RootData<PosPayResultBean>>

    @POST
    fun createTrade(@Url url: String, @Body map: Any): Call<RootData<CreateTradeBean>>

    @POST
    fun getTotemSetting(@Url url: String): Call<RootData<TotemSettingBean>>

    @POST
    fun getMenuClassify(@Url url: String, @Body map: Any): Call<RootData<CloudMenuClassifyBean>>

    @POST
    fun getCardList(@Url url: String,@Body body: Any): Call<RootData<CartDataBean>>

    @POST
    fun getStripeToken(@Url url: String, @Body map: Any): Call<RootData<StripeToken>>

    @POST
    fun uploadStripeResult(@Url url: String, @Body map: Any): Call<RootData<StripeToken>>

    /**
     * Gives the same reply as getMenuClassify, but sends extra headers for this call alongside
     * those NetInterceptor adds.
     */
    @POST
    fun getMenuClassifyWithHeaders(@HeaderMap headers: Map<String, String>,
        @Url url: String, @Body map: Any): Call<RootData<CloudMenuClassifyBean>>

    @POST
    fun getOrderedCount(
        @Url url: String, @Body map: Any
    ): Call<RootData<CloudCounter>>

    @POST
    fun checkTheDishIsOrdered(
        @Url url: String, @Body objectMap: Any
    ): Call<RootData<PreOrderDishBean>>

    @POST
    fun createETax(@Url url: String, @Body map: Any): Call<RootData<TaxResultBean>>

    @POST
    fun getAllergenList(
        @Url url: String): Call<RootData<ArrayList<AllergenicBean>>>

    @POST
    fun findPrinter(@Url url: String, @Body map: Any): Call<RootData<List<PrinterBean>>>

    @POST
    fun checkUpdate(@Url url: String): Call<RootData<UpdateBean>>
}
