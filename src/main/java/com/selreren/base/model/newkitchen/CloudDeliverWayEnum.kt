/*
 * Two delivery-way codes, 101 and 102, declared in ascending order.
 */
package com.selreren.base.model.newkitchen

enum class CloudDeliverWayEnum(val code: Int) {
    ZITI(101),//自提
    PAISONG(102),//配送
}
