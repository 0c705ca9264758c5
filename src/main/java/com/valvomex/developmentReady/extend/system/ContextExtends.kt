/*
 * Fragment helpers that get a Context or host activity without throwing when the fragment is
 * detached.
 */
package com.valvomex.developmentReady.extend.system

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ixlanor.module_components.activity.atystocks.ActivityStackManager

//获取上下文对象
fun Fragment.requestContext(): Context {
    if (context==null){
        // With no context, this falls back to ActivityStackManager.get().currentActivity().
        return ActivityStackManager.get().currentActivity()
    }
    return this.requireContext()
}

//判断是否依附于宿主Activity上
fun Fragment.requestActivity(): FragmentActivity? {
    // requireActivity throws when detached, and that case returns null.
    return try {
        requireActivity()
    } catch (e: Exception) {
        null
    }
}
