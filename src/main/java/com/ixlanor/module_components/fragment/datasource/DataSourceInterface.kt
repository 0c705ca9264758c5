/*
 * Gives data sources default lifecycle callbacks that only log each event under the BaseDataSource
 * tag. Implementers can override any of them, and the callbacks fire only once the implementer is
 * added as an observer of a lifecycle.
 */
package com.ixlanor.module_components.fragment.datasource

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface DataSourceInterface : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        Log.d("BaseDataSource","ON_CREATE")
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.d("BaseDataSource", "ON_START")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("BaseDataSource", "ON_RESUME")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("BaseDataSource", "ON_PAUSE")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("BaseDataSource", "ON_DESTROY")
    }
}
