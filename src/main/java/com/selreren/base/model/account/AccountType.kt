/*
 * Role codes as plain Int constants; the V3 variants use four-digit codes 1033 and 1055.
 */
package com.selreren.base.model.account

object AccountType {
    const val ADMIN = 101
    const val CUSTOMER = 102
    const val PRODUCTCENTER = 103
    const val WAITER = 104
    const val DISHDOOR = 105
    const val CASHIER = 107
    const val AD = 109//广告
    const val PRODUCTCENTERV3= 1033
    const val DISHDOORV3 = 1055
    const val SUB_SCREEN = 110//双屏副屏

}
