/*
 * String keys naming the three menu kinds: package, order and group.
 */
package com.selreren.base.model.menu

object MenuType {
    //PackageMenu
    const val PACKAGE = "package"
    //OrderMenu
    const val ORDER = "order"
    //GroupMenu
    const val GROUP = "group"
}
