package com.ixlanor.module_install_apk.contentprovider

import android.content.Context

class ContentProviderGetter {

    /**
     * Returns the first authority this app's providers declare, or null when it declares none.
     */
    fun getAllAuthorities(context: Context): String? {
        val authorityList = mutableListOf<String>()
        // 查询当前 APP 的所有 ContentProvider
        val providers = context.packageManager.queryContentProviders(
            context.packageName,
            0,
            0      // 可设为 PackageManager.GET_META_DATA
        )

        // When there are several providers, the one listed first by queryContentProviders is used.
        for (provider in providers) {
            val authority = provider.authority // 获取每个 Provider 的 authority
            authorityList.add(authority)
        }
        return authorityList.firstOrNull()
    }

}
