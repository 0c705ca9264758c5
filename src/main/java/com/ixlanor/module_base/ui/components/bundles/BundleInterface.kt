package com.ixlanor.module_base.ui.components.bundles

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Bundle功能基类
 */
interface BundleInterface {

    /**
     * Every getter may return null, and callers return early when they do.
     */
    fun getBundleLifeCycle(): Lifecycle?

    fun getBundleContext(): Context?

    fun getBundleActivity(): AppCompatActivity?

    fun getBundleFragmentManager(): FragmentManager?
}
