package com.ixlanor.module_components.fragment.core

import android.widget.FrameLayout

import com.ixlanor.module_components.fragment.HPBaseFragment

/**
 * Gives the fragment's root view as a FrameLayout, throwing when rootView is null.
 */
fun HPBaseFragment<*, *, *>.getTopFrameLayout(): FrameLayout {
    return rootView!!
}
