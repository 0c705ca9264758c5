/*
 * Shares one lazily built Gson instance across callers.
 */
package com.ixlanor.module_base.business.net

import com.google.gson.Gson

val gson: Gson by lazy { Gson() }

/**
 * Renamed on the JVM so it doesn't clash with the property's own getGson getter.
 */
@JvmName("gsonValue")
fun getGson(): Gson = gson
