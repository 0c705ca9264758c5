/*
 * Builds logging strings from the request behind a Retrofit or OkHttp call. Path and host fall
 * back to an empty string if reading the request throws, while getTag lets such exceptions
 * propagate.
 */
package com.ixlanor.module_venom.utils

import com.ixlanor.module_venom.data_base.INetResponse
import retrofit2.Call

object GetRequestPath {

    fun getPath(call: Call<out INetResponse<*>>): String {
        try {
            // Only the URL path is returned; the query string and host are dropped.
            return call.request().url.toUri().path
        } catch (e: Exception) {
            return ""
        }
    }

    fun getHost(call: Call<out INetResponse<*>>): String {
        try {
            return call.request().url.host
        } catch (e: Exception) {
            return ""
        }
    }

    fun getTag(call: Call<out Any>): String {
        val url = call.request().url
        val s = call.request().headers.get("reqId")
        // With a reqId header of 42, the tag is the URL, three spaces and reqId:42; a missing or
        // empty header gives the URL alone.
        return if (s != null && s.isNotEmpty()) "$url   reqId:$s" else "$url"
    }

    fun getTag(call: okhttp3.Call): String {
        val url = call.request().url
        val s = call.request().headers.get("reqId")
        return if (s != null && s.isNotEmpty()) "$url   reqId:$s" else "$url"
    }

}
