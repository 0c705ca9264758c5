/*
 * Finds the fragment that hosts an adapter's RecyclerView and offers that fragment, or its
 * Lifecycle, as lazy values. The same helpers exist twice, once for BaseQuickAdapter and once for
 * HPBaseMultiItemDiffAdapter. defaultParentFragment runs the lookup each time it is read and turns
 * any exception into null. The lazy helpers run it only on first access and then cache the result.
 * If the RecyclerView is not yet attached to a fragment at that first read, null stays cached.
 */
package com.valvomex.developmentReady.extend

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixlanor.module_log.d
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.multiItemAdapter.HPBaseMultiItemDiffAdapter

val BaseQuickAdapter<*,*>.defaultParentFragment: Fragment?
    get() = try {
        d("HPBaseAdapter  寻找fragment")
        recyclerView.findFragment()
    }catch (e:Exception){
        d("HPBaseAdapter  寻找fragment,为空=${e.message}")
        null
    }

inline fun  <reified T : Fragment> BaseQuickAdapter<*,*>.getTypedParentFragment():Lazy<T?>{
    return  lazy {
        // The cast is to a nullable type, so a null result passes through. A host fragment of a
        // different type throws ClassCastException on first access.
        val f = defaultParentFragment as T?
        d("HPBaseAdapter  getTypedParentFragment f=${f}")
        f
    }
}


fun  BaseQuickAdapter<*,*>.getParentFragmentLifecycle():Lazy<Lifecycle?>{
    return  lazy {
        val f = defaultParentFragment
        d("HPBaseAdapter  getTypedParentFragment f=${f}")
        // The lookup falls back from the fragment's lifecycle to the host activity's lifecycle.
        // Example: with no host fragment and a context that is not an AppCompatActivity, the cast
        // fails and the lazy value is null.
        if (f == null) try {
            (context as AppCompatActivity).lifecycle
        } catch (e: Exception) {
            null
        } else try {
            f.lifecycle
        } catch (e: Exception) {
            try {
                (context as AppCompatActivity).lifecycle
            } catch (e: Exception) {
                null
            }
        }
    }
}


//MultiItemAdapter的父fragment
val HPBaseMultiItemDiffAdapter<*>.defaultParentFragment: Fragment?
    get() = try {
        d("HPBaseAdapter  寻找fragment")
        recyclerView.findFragment()
    }catch (e:Exception){
        d("HPBaseAdapter  寻找fragment,为空=${e.message}")
        null
    }

inline fun  <reified T : Fragment> HPBaseMultiItemDiffAdapter<*>.getTypedParentFragment():Lazy<T?>{
    return  lazy {
        val f = defaultParentFragment as T?
        d("HPBaseAdapter  getTypedParentFragment f=${f}")
        f
    }
}


fun  HPBaseMultiItemDiffAdapter<*>.getParentFragmentLifecycle():Lazy<Lifecycle?>{
    return  lazy {
        val f = defaultParentFragment
        d("HPBaseAdapter  getTypedParentFragment f=${f}")
        if (f == null) try {
            (context as AppCompatActivity).lifecycle
        } catch (e: Exception) {
            null
        } else try {
            f.lifecycle
        } catch (e: Exception) {
            try {
                (context as AppCompatActivity).lifecycle
            } catch (e: Exception) {
                null
            }
        }
    }
}
