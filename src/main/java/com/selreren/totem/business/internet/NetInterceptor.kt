/*
 * Adds the same client headers to every outgoing request. For the POS payment endpoint only, it
 * stretches the connect, read and write timeouts to TotemUserProfileConstant.posPayWaittingTime
 * milliseconds before passing the request on.
 */
package com.selreren.totem.business.internet

import com.ixlanor.module_system.attr.device.getAndroidId
import com.selreren.base.business.language.AcceptLanguageProvider
import com.selreren.base.constant.ClientType
import com.selreren.base.constant.UserProfileConstant
import com.selreren.totem.business.constant.UserProfileConstant as TotemUserProfileConstant

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

class NetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Header values are read on each request, so a new token or language applies from the next
        // call. Because addHeader appends, any header of the same name already on the request is
        // kept as well.
        val request = chain.request().newBuilder()
            .addHeader("Accept-Language", AcceptLanguageProvider().getLanguage())
            .addHeader("X-Device-Id", getAndroidId())
            .addHeader("X-Client-Type", ClientType.TOTEM.code)
            .addHeader("Authorization", UserProfileConstant.token)
            .addHeader("X-Client-Version", "3.2.0")
            .addHeader("Accept-Encoding", "identity")
            .addHeader("Connection", "close")
            .build()

        var currentChain = chain
        // The path is compared exactly, so query parameters do not matter, but a different prefix
        // or a trailing slash falls back to the client's 30 s defaults.
        if (chain.request().url.encodedPath == "/api/pax-pos/pay") {
            // POS payments wait longer than the default timeouts
            currentChain = chain
                .withConnectTimeout(
                    TotemUserProfileConstant.posPayWaittingTime,
                    TimeUnit.MILLISECONDS
                )
                .withReadTimeout(
                    TotemUserProfileConstant.posPayWaittingTime,
                    TimeUnit.MILLISECONDS
                )
                .withWriteTimeout(
                    TotemUserProfileConstant.posPayWaittingTime,
                    TimeUnit.MILLISECONDS
                )

        }


        return currentChain.proceed(request)
    }
}
