/*
 * Keeps one Gson in a companion object; the getter creates it on first read and hands back that
 * same instance afterwards.
 */
package com.ixlanor.module_venom.utils

import com.google.gson.Gson

/**
 * Gson 解析。
 * 共享的 Gson 对象，首次使用时才创建。
 */
class AnalysisGson {
    companion object {
        private var gsonInstance: Gson? = null

        val gson: Gson
            get() {
                if (gsonInstance == null) gsonInstance = Gson()
                return gsonInstance!!
            }
    }
}
