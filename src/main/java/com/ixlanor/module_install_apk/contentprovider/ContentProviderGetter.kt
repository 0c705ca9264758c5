package com.ixlanor.module_install_apk.contentprovider

import android.content.Context
import androidx.core.content.FileProvider

class ContentProviderGetter {

    /**
     * Returns the first FileProvider authority this app declares, or null when it declares none.
     */
    fun getAllAuthorities(context: Context): String? {
        val authorityList = mutableListOf<String>()
        // 查询当前 APP 的所有 ContentProvider
        val providers = context.packageManager.queryContentProviders(
            context.packageName,
            context.applicationInfo.uid,
            0      // 可设为 PackageManager.GET_META_DATA
        )

        // Only a FileProvider can hand out the apk's uri; the first of those is used.
        for (provider in providers) {
            if (!FileProvider::class.java.isAssignableFrom(Class.forName(provider.name))) continue
            val authority = provider.authority // 获取每个 Provider 的 authority
            authorityList.add(authority)
        }
        return authorityList.firstOrNull()
    }

}
