/*
 * Runs app-wide setup once through Jetpack App Startup. It registers activity callbacks that keep
 * ActivityStackManager and BridgeActivity.currentActivity in step with HPBaseActivity instances.
 * It then publishes the application to HPBaseApplication.self and BridgeApplication.application,
 * applies opition, and may switch on Stetho and logging. Each step casts the context to
 * HPBaseApplication, and third-party setup is invoked last, after the statics and configuration
 * are set.
 */
package com.ixlanor.module_components.initializer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import com.ixlanor.bridge.BridgeActivity
import com.ixlanor.bridge.BridgeApplication
import com.ixlanor.module_components.activity.HPBaseActivity
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.LogSwitcher
import com.facebook.stetho.Stetho

class DrAppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Registered first, because callbacks only report lifecycle events that happen after
        // registration.
        setActivityStock(context)
        // Throws ClassCastException if the application class is not an HPBaseApplication.
        val application = context as HPBaseApplication
        HPBaseApplication.self = application
        BridgeApplication.application = context
        application.globalConfig(application.opition)
        // Reads allowDebugInRelease from the same opition that globalConfig has just received.
        setDebugProfile(context)
        // The application's own lifecycle follows the process (owner of app-wide observers), with or
        // without an appStateListener.
        ProcessLifecycleOwner.get().lifecycle.addObserver(context as LifecycleObserver)
        application.opition.initThirdPartyFrame.invoke(context)
    }

    /**
     * An HPBaseActivity reaches addToStack on create, start and resume, and again on every later
     * start or resume. Only destroy removes it. Other activity types are ignored.
     */
    private fun setActivityStock(context: Context) {
        (context as HPBaseApplication).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is HPBaseActivity<*>) {
                    ActivityStackManager.get().addToStack(activity)
                    // currentActivity is updated on creation and again on resume.
                    BridgeActivity.currentActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (activity is HPBaseActivity<*>) {
                    ActivityStackManager.get().addToStack(activity)
                }
            }

            // Setting currentActivity again on resume makes an activity current once more when the
            // user returns to it.
            override fun onActivityResumed(activity: Activity) {
                if (activity is HPBaseActivity<*>) {
                    ActivityStackManager.get().addToStack(activity)
                    BridgeActivity.currentActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is HPBaseActivity<*>) {
                    ActivityStackManager.get().popFromStack(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {

            }
        })
    }


    private fun setDebugProfile(context: Context) {
        if ((context as HPBaseApplication).opition.allowDebugInRelease) {
            Stetho.initializeWithDefaults(context)
            LogSwitcher.ALLOW_LOG = true
        }
    }


    /**
     * With no dependencies, App Startup runs this without first running other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
