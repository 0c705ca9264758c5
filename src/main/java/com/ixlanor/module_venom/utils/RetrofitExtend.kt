/*
 * Renders a call's request parameters as text for logging. The method goes on the first line, then
 * one key=value line per query parameter for GET; for other methods, the lines formatAsPossible
 * produces from the body are added. The OkHttp and Retrofit variants build the same text, but only
 * the Retrofit one catches exceptions.
 */
package com.ixlanor.module_venom.utils

import com.ixlanor.module_venom.resolve.formatAsPossible
import okhttp3.Call
import okhttp3.MultipartBody

fun Call.getParams(): String {
    val method = this.request().method
    val builder = StringBuilder()
    builder.append("$method:\n")
    return if (method == "GET") {
        // Names form a set and queryParameter returns the first value, so ?a=1&a=2 yields the
        // single line a=1.
        for (key in this.request().url.queryParameterNames) {
            builder.append("$key=${this.request().url.queryParameter(key)}").append("\n")
        }
        builder.toString()
    }else {
        val body = this.request().body
        // A null or multipart body adds nothing, leaving just the method line, e.g. POST: and a
        // newline.
        if (body != null && body !is MultipartBody) {
            val formatAsPossible = formatAsPossible(body, true, 1024)
            for (s in formatAsPossible) {
                builder.append(s + "\n")
            }
            return builder.toString()
        } else {
            return builder.toString()
        }
    }
}

fun retrofit2.Call<*>.getParams(): String {
    val builder = StringBuilder()
    return try {
        val method = this.request().method
        builder.append("$method:").append("\n")
        if (method == "GET") {
            for (key in this.request().url.queryParameterNames) {
                builder.append("$key=${this.request().url.queryParameter(key)}").append("\n")
            }
            builder.toString()
        }else {
            val body = this.request().body
            if (body != null && body !is MultipartBody) {
                val formatAsPossible = formatAsPossible(body, true, 1024)
                for (s in formatAsPossible) {
                    builder.append(s + "\n")
                }
                return builder.toString()
            } else {
                builder.toString()
            }
        }
    } catch (e: Exception) {
        // On failure, whatever was built so far is returned, possibly an empty string if reading
        // the method threw.
        builder.toString()
    }
}
