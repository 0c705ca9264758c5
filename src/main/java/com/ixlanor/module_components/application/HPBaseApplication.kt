/*
 * Base Application that publishes itself through the static self and BridgeApplication, and acts
 * as its own LifecycleOwner backed by a LifecycleRegistry. onCreate publishes the instance, moves
 * the registry to CREATED and only then calls the subclass init. The DefaultLifecycleObserver
 * callbacks forward each event into the registry and report foreground on resume and background on
 * pause to opition.appStateListener. These callbacks run only once this object is added as an
 * observer of some lifecycle.
 */
package com.ixlanor.module_components.application

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixlanor.bridge.BridgeApplication

abstract class HPBaseApplication : Application(), DefaultLifecycleObserver, LifecycleOwner {

    companion object {
        lateinit var self: HPBaseApplication
    }

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this) //Application生命周期

    init {
        // Runs at construction, so BridgeApplication can reach the instance before onCreate;
        // onCreate assigns it again.
        BridgeApplication.application = this
    }

    var opition: GlobalConfigOpition = GlobalConfigOpition()

    override fun onCreate() {
        // self is lateinit, so reading it before this line throws.
        self = this
        BridgeApplication.application = this
        super<Application>.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // init runs after the registry reaches CREATED, so observers a subclass adds here are not
        // left before creation.
        init()
    }

    abstract fun init()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // The listener is read at each call, so a listener replaced on opition takes effect on the
        // next resume or pause.
        opition.appStateListener?.onBecameForeground()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        opition.appStateListener?.onBecameBackground()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    open fun globalConfig(globalConfigOpition: GlobalConfigOpition) {
        //修改更多全局配置, opition.的属性
    }
}
