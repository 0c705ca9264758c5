/*
 * Holds remote configuration values that Gson fills from the JSON keys named in each
 * @SerializedName. The timeout selector arrives as a JSON array string and is kept private. The
 * public function of the same name parses that string into floats each time it is called.
 */
package com.selreren.base.model.shiply

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class RDeliveryConfigBean(
    @SerializedName("kill_app_default_time_out")
    val 默认杀死App超时时间: Float,
    @SerializedName("force_screen_hold")
    val 强制屏幕固定: Boolean,
    @SerializedName("allow_output_log")
    val 允许输出调试日志: Boolean,
    @SerializedName("screen_light_default")
    val 默认屏幕常亮设置: String,
    @SerializedName("msg_center_allow_sound")
    val 消息中心启用提示音: Boolean,
    @SerializedName("kill_app_time_selector")
    private val 杀死App超时时间选择器: String,
    @SerializedName("forbidden_customer_leave")
    val 禁止顾客账号离开App: Boolean,
    @SerializedName("setmeal_child_force_pop")
    val 套餐子菜品点击图片强制弹窗: Boolean,
    @SerializedName("update_service_config_interval_time_ms")
    val 更新服务器配置间隔时间_毫秒: Int,
) {
    // Parses the JSON array string of selectable timeouts.
    fun 杀死App超时时间选择器(): List<Float> {
        // A new Gson parses the string on every call, so "[30, 60.5]" yields [30.0, 60.5]; a
        // malformed string makes fromJson throw.
        return Gson().fromJson(
            杀死App超时时间选择器,
            object : TypeToken<List<Float>>() {}.type
        )
    }
}
