/*
 * Stores kiosk settings in SavePool key-value storage and exposes them as properties of a single
 * object, with each getter falling back to a default when nothing has been saved. The
 * pickup-number generator reads and rewrites a "timestamp/number" record, so numbers count up
 * within one calendar day and restart at 1 on a new day. The payment method and the order and
 * takeout number modes are saved as enum codes and mapped back to enum values by matching the
 * code. Login state comes from the token held by the same-named object in the base package.
 */
package com.selreren.totem.business.constant

import com.ixlanor.module_base.system.improve.date.isSameDay
import com.ixlanor.module_base.system.time.toCalendar
import com.ixlanor.storage.SavePool
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import java.util.Calendar

object UserProfileConstant {
    /**
     * 判断是否登录 的bridge
     */
    val isLogin: Boolean get() {
        // Login counts as true only when the base module's token is a non-empty string.
        return com.selreren.base.constant.UserProfileConstant.run { token.isNotEmpty() }
    }

    /**
     * 点餐自动生成取餐号的key
     */
    private const val AUTO_GENTLE_ORDER_NO = "AUTO_GENTLE_ORDER_NO"

    /**
     * 获取自动生成的取餐号
     */
    fun getTakeNoForOrder(): String {
        // 存储格式: 时间戳/当天最后发出的取餐号
        val parts =
            SavePool.get(AUTO_GENTLE_ORDER_NO, System.currentTimeMillis().toString() + "/0")
                .split("/")
        // The stored value must split into a millisecond timestamp and an integer. When storage is
        // empty, the default "now/0" yields 0, so the first call returns "00001".
        val last = parts[0].toLong()
        var value = parts[1].toInt()

        val instance = Calendar.getInstance()
        // Compares the calendar day of the last issued number with today. For example, a stored
        // "…/41" from earlier today gives "00042", while the same value from yesterday gives
        // "00001".
        if (instance.isSameDay(last.toCalendar())) {
            value++
            setTakeNoForOrder(System.currentTimeMillis().toString() + "/" + value)
            // padStart only pads to five digits and never truncates, so 123456 stays six
            // characters.
            return value.toString().padStart(5, '0')
        }

        // A new day resets the counter, and the current time is stored so later calls on the same
        // day continue from 1.
        setTakeNoForOrder(System.currentTimeMillis().toString() + "/1")
        return 1.toString().padStart(5, '0')
    }

    /**
     * 设置自动生成的取餐号
     */
    fun setTakeNoForOrder(value: String) {
        SavePool.put(AUTO_GENTLE_ORDER_NO, value)
    }

    /**
     * 支付金额 和校验金额等待时间
     */
    val posPayWaittingTime = 80 * 1000

    /**
     * 支付方式存储的key
     */
    private const val SEL_PAYMENT = "SEL_PAYMENT"

    /**
     * 获取选择过的支付方式
     */
    var selPayment: TotemLocalPaymentEnum
        get() {
        val code = SavePool.get(SEL_PAYMENT, TotemLocalPaymentEnum.POS_AND_CASH.code)
        // first throws NoSuchElementException if the stored code matches no enum constant.
        return TotemLocalPaymentEnum.values().first {
            it.code == code
        }
    }

    /**
     * 设置选择过的支付方式
     */
        set(value) {
        SavePool.put(SEL_PAYMENT, value.code)
    }


    /**
     * 订单号键值
     */
    private const val ENABLE_ORDER_NO = "ENABLE_ORDER_NO1"

    /**
     * 设置订单号制作方式
     */
    var enableOrderNo: OrderNumberCreateEnum
        set(value) {
        SavePool.put(ENABLE_ORDER_NO, value.code)
    }

    /**
     * 获取订单号制作方式
     */
        get() {
        // When no mode has been saved, the default is AUTO.
        val code =
            SavePool.get(ENABLE_ORDER_NO, OrderNumberCreateEnum.AUTO.code)
        return OrderNumberCreateEnum.values().first {
            it.code == code
        }
    }


    /**
     * 外卖号制作方式
     */
    private const val ENABLE_TAKEOUT_NO = "ENABLE_TAKEOUT_NO1"

    var enableTakeoutNo: OrderNumberCreateEnum
        set(value) {
        SavePool.put(ENABLE_TAKEOUT_NO, value.code)
    }

    /**
     * 获取外卖号制作方式
     */
        get() {
        // Same lookup as enableOrderNo but under its own key, so the two modes are set
        // independently.
        val code =
            SavePool.get(ENABLE_TAKEOUT_NO, OrderNumberCreateEnum.AUTO.code)
        return OrderNumberCreateEnum.values().first {
            it.code == code
        }
    }


    /**
     * 点餐 消息存储key
     */
    private const val STEP_ORDER_DISH = "STEP_ORDER_DISH"

    /**
     * 获取 点餐细节选择设置
     */
    var enableSetpOrder: Boolean
        get() {
        // Defaults to true until a value is explicitly saved.
        return SavePool.get(STEP_ORDER_DISH, true)
    }

    /**
     * 设置 点餐细节选择
     */
        set(value) {
        SavePool.put(STEP_ORDER_DISH, value)
    }
}
