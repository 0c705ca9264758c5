package com.ixlanor.module_venom.utils

/**
 * 空请求者，不作为真实请求者时，起到占位作用。
 */
class EmptyRequester
