/*
 * Begins a fragment transaction, applies the caller's block to it, then commits it with a plain
 * commit() call.
 */
package com.valvomex.developmentReady.ui.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 *
 * 功能：开启 Fragment 事务，执行 block 后提交
 */
inline fun FragmentManager.open(block: FragmentTransaction.() -> Unit){
    val transaction = beginTransaction()
    block.invoke(transaction)
    transaction.commit()
}
