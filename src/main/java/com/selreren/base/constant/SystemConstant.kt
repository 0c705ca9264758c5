/*
 * Holds device and locale settings saved in SavePool under fixed keys, each exposed as a property
 * whose getter supplies a default when nothing is stored. Device type is resolved on the first
 * read, from a brand-and-model override table or else the platform's classification, and is then
 * saved so later reads return the stored code. The phone, pad and TV flags all derive from it. The
 * time zone property trims the region prefix off the default zone id, and the kill-app timeout
 * falls back to remotely delivered config.
 */
package com.selreren.base.constant

import android.os.Build
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.ixlanor.module_system.attr.device.EnumDeviceType
import com.ixlanor.module_system.attr.device.getDeviceType
import com.ixlanor.storage.SavePool
import com.selreren.base.business.device.ReadDeviceTypeConfig
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.base.ui.update.shiply.rdelivery.RDeliveryConst
import java.util.TimeZone

object SystemConstant {
    val UNNECESSARY_MD5 = "UNNECESSARY_MD5"
    private const val NET_TIME_ZONE = "NET_TIME_ZONE"
    private const val SETTINGLANGUAGE = "SETTINGLANGUAGE"
    private const val DEVICETYPE = "DEVICETYPE"
    private const val LAST_CHECK_EXPIRED_TIME = "LAST_CHECK_EXPIRED_TIME"
    //默认杀死App,最大等待几秒
    private const val KILL_APP_TIMEOUT = "KILL_APP_TIMEOUT"

    var netTimezone: String
        set(value) = SavePool.put(NET_TIME_ZONE, value)
        get() = SavePool.get(NET_TIME_ZONE, "")

    /**
     * Keeps only the segment after the first slash, so "America/Montserrat" becomes "Montserrat",
     * while an id with two slashes such as "America/Argentina/Buenos_Aires" yields "Argentina".
     * Ids without a slash, like "UTC", pass through unchanged.
     */
    val localTimeZone: String
        get() {
            var id = TimeZone.getDefault().id//"America/Montserrat"
            if (id.contains("/")) {
                val realZone = id.split("/")
                id = realZone[1]
            }
            return id
        }

    var settingLanguage: SupportedLanguageEnum
        set(value) = SavePool.put(SETTINGLANGUAGE, value.code)
        get() {
            // Italian is the default, and a stored code that matches no entry also falls back to
            // Italian.
            val s = SavePool.get(SETTINGLANGUAGE, SupportedLanguageEnum.Italian.code)
            val sle = SupportedLanguageEnum.entries.find { it.code == s }
            if (sle != null) {
                return sle
            }
            return SupportedLanguageEnum.Italian
        }

    val deviceIsPad
        get() = deviceType == EnumDeviceType.PAD

    /**
     * Computed once per process, so a later write to deviceType is not reflected here, unlike the
     * pad and TV flags, which re-read on each access.
     */
    val deviceIsPhone by lazy {
        deviceType == EnumDeviceType.PHONE
    }

    val deviceNotPhone by lazy {
        deviceType != EnumDeviceType.PHONE
    }


    val deviceIsTV
        get() = deviceType == EnumDeviceType.TV

    var deviceType: EnumDeviceType
        set(value) = SavePool.put(DEVICETYPE, value.code)
        get() {
            // -1 marks that no type has been saved yet, and it triggers one-time detection that
            // saves its result.
            val intValue = SavePool.get(DEVICETYPE, -1)

            if (intValue == -1) {
                // A config entry keyed by Build.BRAND concatenated with Build.MODEL takes priority
                // over platform detection.
                EnumDeviceType.getDeviceTypeByCode(ReadDeviceTypeConfig.specialDevices[Build.BRAND + Build.MODEL])?.let {
                    deviceType = it
                    return it
                }
                val type = when {

                    HPBaseApplication.self.getDeviceType() == EnumDeviceType.PHONE -> EnumDeviceType.PHONE.apply {
                        deviceType = this

                    }

                    HPBaseApplication.self.getDeviceType() == EnumDeviceType.PAD -> EnumDeviceType.PAD.apply {
                        deviceType = this
                    }

                    else -> EnumDeviceType.TV.apply { deviceType = this }
                }
                d("设备类型=$type")
                return type

            }

            // first throws if the saved code matches no entry.
            return EnumDeviceType.entries.first {
                it.code == intValue
            }
        }


    var lastCheckExpriedTime: Long
        set(value) = SavePool.put(LAST_CHECK_EXPIRED_TIME, value)
        get() = SavePool.get(LAST_CHECK_EXPIRED_TIME, 0L)

    /**
     * 默认最大等待时间
     */
    var killAppTimeout: Float
        set(value) = SavePool.put(KILL_APP_TIMEOUT, value)
        get() {
            // A saved value wins. Otherwise the remote config's default is used, or 2 when that
            // config is absent.
            return SavePool.get(KILL_APP_TIMEOUT, RDeliveryConst.data?.默认杀死App超时时间 ?: 2f)
        }
}
