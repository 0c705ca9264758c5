/*
 * Stores a null String under the given key by calling the two-argument putString.
 */
package com.ixlanor.module_improve.data

import android.os.BaseBundle

/**
 * 存储String类型
 */
fun BaseBundle.putString(key: String) {
    putString(key, null)
}
