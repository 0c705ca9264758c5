/*
 * Returns the activity's primary navigation fragment as a NavHostFragment, throwing if it is null
 * or another type.
 */
package com.valvomex.developmentReady.extend.componentExtend

import androidx.navigation.fragment.NavHostFragment

import com.ixlanor.module_components.activity.HPBaseActivity

val HPBaseActivity<*>.navHostFragment: NavHostFragment
    get() {
        return supportFragmentManager.primaryNavigationFragment as NavHostFragment
    }
