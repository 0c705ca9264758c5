/*
 * Wraps an optional upgrade strategy and answers release-gating questions from its extra key/value
 * map and its APK and client info. Every accessor tolerates a null strategy and catches any
 * Throwable, falling back to a fixed default. That default is false for the package, enable,
 * merchant, account-type and force checks, true for the time check, and 0 or an empty string for
 * the descriptive fields. Extra entries are found by exact key and compared as strings.
 */
package com.selreren.base.ui.update.shiply

import com.ixlanor.module_base.system.time.toRulerStr
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.tencent.upgrade.bean.UpgradeStrategy
import java.util.Calendar
import java.util.TimeZone

class ShiplyUpdateInfo(val strategy: UpgradeStrategy?) {
    /**
     * 判断是否更新包的id是不是或本应用的一致
     * @return Boolean true 是 false 否
     */
    val isSamePackageId: Boolean
        get() {
            return try {
                // A null strategy or bundle id gives null, which never equals the package name, so
                // the result is false.
                strategy?.apkBasicInfo?.bundleId == HPBaseApplication.self.packageName
            } catch (e: Throwable) {
                false
            }

        }

    /**
     * 是否启用
     * @return Boolean true 启用 false 否
     */
    val isEnable: Boolean
        get() {
            return try {
                val enable = strategy?.extra?.entries?.find { it.key == "启用" }
                val extra = enable?.value
                if (extra.isNullOrEmpty()) {
                    false
                } else {
                    d("UpgradeManager 是否启用=${extra}")
                    // Only the exact string "1" enables; values such as "true" or " 1" give false.
                    extra == "1"
                }
            } catch (e: Throwable) {
                false
            }

        }

    /**
     * 是否到了该下载的时间，按北京时间(GMT+8)判断，值为1时直接允许
     * @return Boolean true 到了 false 还没到
     */
    fun enableTime(): Boolean {
        try {
            val time = strategy?.extra?.entries?.find { it.key == "启用时间" }
            val extra = time?.value
            // A missing or empty time sets no limit and allows the update at once.
            if (extra.isNullOrEmpty()) return true
            // A non-numeric value throws here; the catch below then falls through to return true.
            val value = extra.toLong()
            if (value == 1L) {
                return true
            } else {
                //判断当前北京时间是否>=这个值才行
                val calendar = Calendar.getInstance()
                // The configured value must use the same yyyyMMddHHmm digits in GMT+8, so
                // comparing the two numbers compares points in time.
                val cnStr = calendar.toRulerStr("yyyyMMddHHmm", TimeZone.getTimeZone("GMT+08:00"))
                val now = cnStr.toLong()
                d("UpgradeManager 系统时间北京时间=${now},允许时间=${value}")
                return now >= value
            }
        } catch (e: Throwable) {
        }
        // Reached only after an exception, so a malformed time setting allows the update.
        return true
    }

    /**
     * 是否包括该商家,false 不更新该版本，true更新该版本
     * return true 包括 false 否
     */
    fun includeThisMerchant(merchantId: String): Boolean {
        try {
            val merchant = strategy?.extra?.entries?.find { it.key == "商家ID" }
            val extra = merchant?.value
            // With no merchant list, every merchant is excluded.
            if (extra.isNullOrEmpty()) return false
            val value = extra
            // Entries are split on commas without trimming: "12,34" matches merchant "34", but
            // "12, 34" does not.
            val include = value.split(",").contains(merchantId)
            d("UpgradeManager 是否包含商家ID=${include}")
            return include
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 是否包括该商家类型,false 不更新该版本，true更新该版本
     * return true 包括 false 否
     */
    fun includeThisAccountType(accountType: Int): Boolean {
        try {
            val merchant = strategy?.extra?.entries?.find { it.key == "账号类型" }
            val extra = merchant?.value
            if (extra.isNullOrEmpty()) return false
            val value = extra
            val split = value.split(",")
            // A "1" in the list matches every account type. For example, "1,3" gives true for any
            // type, while "2,3" gives true for type 2 and false for type 4.
            if (split.contains("1")) return true
            val include = split.contains("$accountType")
            d("UpgradeManager 是否包含商家类型=${include}")
            return include
        } catch (e: Throwable) {
        }
        return false
    }


    /**
     * 是否强制更新
     * return true 是 false 否
     */
    val isForceUpdate: Boolean
        get() {
            try {
                val strategy = this.strategy?.extra
                val find = strategy?.entries?.find { it.key == "强制升级" }
                // A missing key yields null, which differs from "1", so the result is false.
                return find?.value == "1"
            } catch (e: Throwable) {
            }
            return false
        }

    /**
     * 版本号
     */
    val versionCode: Int
        get() {
            var version = 0
            try {
                // A missing strategy or APK info gives version 0.
                version = this.strategy?.apkBasicInfo?.versionCode ?: 0
            } catch (e: Throwable) {
            }

            return version
        }

    /**
     * 版本名称
     */
    val versionName: String
        get() {
            try {
                return this.strategy?.apkBasicInfo?.versionName ?: ""
            } catch (e: Throwable) {
            }

            return ""
        }

    /**
     * md5码
     */
    val apkMd5: String
        get() {
            try {
                return this.strategy?.apkBasicInfo?.apkMd5 ?: ""
            } catch (e: Throwable) {
            }

            return ""
        }

    /**
     * 下载地址
     */
    val apkDownloadUrl: String
        get() {
            try {
                return this.strategy?.apkBasicInfo?.downloadUrl ?: ""
            } catch (e: Throwable) {
            }

            return ""
        }

    /**
     * 下载apk的文件名
     */
    val apkFileName: String
        get() {
            try {
                // This is the APK's package name field, not a path; it is empty when absent.
                return this.strategy?.apkBasicInfo?.packageName ?: ""
            } catch (e: Throwable) {
            }

            return ""
        }

    /**
     * 更新的描述
     */
    val description: String
        get() {
            try {
                return this.strategy?.clientInfo?.description ?: ""
            } catch (e: Throwable) {
            }

            return ""
        }
}
