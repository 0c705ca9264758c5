package com.ixlanor.module_install_apk.update.utils

/**
 * true:非空 false:空
 *
 */
fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
