package com.selreren.totem.business.pay

/**
 * 表示支付成功的异常
 */
class PaySuccessException: Exception()
