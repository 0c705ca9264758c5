/*
 * Nullable lifecycle, context, activity and fragment manager that bundle interfaces read, so their
 * default methods must handle a missing value.
 */
package com.ixlanor.module_base.ui.components.bundles

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Bundle功能基类
 */
interface BundleInterface {

    val bundleLifeCycle: Lifecycle?

    val bundleContext: Context?

    val bundleActivity: AppCompatActivity?

    val bundleFragmentManager: FragmentManager?
}
