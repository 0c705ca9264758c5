/*
 * Maps any requester object to a lifecycle state, and holderStatusIsLegal passes that state with
 * STARTED, RESUMED and CREATED to sameAs. Null gives null. Only LifecycleOwner, Lifecycle and View
 * inputs can produce a state other than RESUMED.
 */
package com.ixlanor.module_venom.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_venom.outdated_request.NetGo

/**
 * NetGo(请求holder)的状态，是否合法。
 */
fun Any?.holderStatusIsLegal(): Boolean =
        this.getHolderStatus() sameAs arrayOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED, Lifecycle.State.CREATED)

/**
 * 获取 Any 的 holdState
 * LifecycleOwner 与 Lifecycle 取其当前状态，View 依据是否 attach 到窗口判断，其余情况都按 RESUMED 处理。
 */
fun Any?.getHolderStatus(): Lifecycle.State? {
    if (this == null) return null

    // The LifecycleOwner test comes first, so an object that is also a NetGo or View reports its
    // lifecycle state instead.
    if (this is LifecycleOwner) {
        return this.lifecycle.currentState
    } else if (this is Lifecycle) {
        return this.currentState
    } else if (this is NetGo) {
        return Lifecycle.State.RESUMED
    } else if (this is EmptyRequester) {
        return Lifecycle.State.RESUMED
    } else if (this is View) {
        // A View not yet attached, or already removed from its window, counts as DESTROYED.
        return if (this.isAttachedToWindow) Lifecycle.State.RESUMED else Lifecycle.State.DESTROYED
    }else if (this is RecyclerView.Adapter<*>) {
        return Lifecycle.State.RESUMED
    }
    return Lifecycle.State.RESUMED // 没有这在类型，就当成成功。
}
