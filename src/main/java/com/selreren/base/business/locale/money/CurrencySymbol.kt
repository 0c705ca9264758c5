package com.selreren.base.business.locale.money

/**
 * Currency symbol shown after amounts (the shops trade in euro).
 */
const val CS: String = "€"

fun getCS(): String = CS
