/*
 * Generic response envelope holding a typed payload with code, message and success flag.
 */
package com.obbedex.heisenberg.data.model.net_go

data class CoroutineResultBean<T>(
    val code: Int,
    val data: T,
    val msg: String,
    val success: Boolean
)
