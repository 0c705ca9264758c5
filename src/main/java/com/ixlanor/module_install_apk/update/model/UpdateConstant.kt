/*
 * Holds a marker string and a global, mutable installation-in-progress flag.
 */
package com.ixlanor.module_install_apk.update.model

object UpdateConstant {

    val UNNECESSARY_MD5 = "UNNECESSARY_MD5"

    //正在安装
    var installing = false



}
