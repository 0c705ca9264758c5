/*
 * Finds the destination fragment shown by the navigation host in the current activity, which it
 * gets from ActivityStackManager.
 */
package com.ixlanor.module_components.fragment.core

import androidx.navigation.fragment.NavHostFragment

import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.HPBaseFragment

fun getCurrentFragment(): HPBaseFragment<*,*,*>? {
    return try {
        //先得到NavHostFragment
        val navHostFragment: NavHostFragment = ActivityStackManager.get().currentActivity()
                .supportFragmentManager.primaryNavigationFragment as NavHostFragment
        ///再通过NavHostFragment得到当前目的Fragment
         navHostFragment.childFragmentManager.primaryNavigationFragment
                 as HPBaseFragment<*,*,*>
    } catch (e: Exception) {
        // A null result or a failed cast ends here as null. Examples are a primary fragment that
        // is not a NavHostFragment, or a destination that is not an HPBaseFragment.
        null
    }
}
