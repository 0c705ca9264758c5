/*
 * Gives a RecyclerView item its own Lifecycle so observers can follow the row's state. The
 * registry starts at CREATED. bindViewHolder raises it to STARTED and markAttach raises it to
 * RESUMED. markDetach drops it back with ON_STOP, and markRecycled only logs.
 */
package com.ixlanor.module_ui.widgets.rv.vh

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_log.d

/**
 * 带生命周期绑定的 ViewHolder
 * 约定自己绑定的UI 使用 getBinding获取
 */
open class ViewHolderX(itemView: View): RecyclerView.ViewHolder(itemView),
    LifecycleOwner {

    /**
     * Binds itemView on first use only; the !! turns a null result into an exception rather than a
     * null binding.
     */
    private val innerBinding by lazy {
        DataBindingUtil.bind<ViewDataBinding>(itemView)!!
    }

    /**
     * Kept as a var so a destroyed registry can be replaced; observers added to the old one are
     * not carried over.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
        init {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
        override val lifecycle: Lifecycle
            get() = lifecycleRegistry

    @Suppress("UNCHECKED_CAST")
    fun <T: ViewDataBinding> getBinding() = innerBinding as T

    /** Property form the adapters use: `holder.binding as XxxBinding`. */
    val binding: ViewDataBinding
        /**
         * The JVM name keeps this getter from clashing with the generic getBinding(), whose erased
         * signature is the same.
         */
        @JvmName("getBindingX") get() = innerBinding



    /**
     * 将当前ViewHolder标记为停止
     */
    internal fun markDetach() {
        d("ViewHolderX生命周期 markDetach")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    internal fun markRecycled(){
        d("ViewHolderX生命周期 markRecycled")
    }



    /**
     * 将当前ViewHolder标记为激活
     */
    internal fun markAttach() {
        d("ViewHolderX生命周期 markAttach,当前状态=${lifecycleRegistry.currentState}")
        // ❗❗❗ 如果生命周期被破坏了，要重新创建，否则下面这行执行不了
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            // A fresh registry starts at INITIALIZED and goes straight to RESUMED with the next
            // event.
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }


    /**
     * 将当前ViewHolder标记为已启动
     */
    internal fun bindViewHolder() {
        d("ViewHolderX生命周期 markAttach,当前状态=${lifecycleRegistry.currentState}")
        // ❗❗❗ 如果生命周期被破坏了，要重新创建，否则下面这行执行不了
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }


}
