/*
 * Sets up logging, Couchbase Lite, Reaktive's main scheduler and a global store scoped from
 * appStore, then tracks the resumed activity to tell foreground from background. Resuming keeps
 * the activity weakly and reports a foreground journey only when the app was backgrounded. Pausing
 * clears it, and after 750 ms a background journey is reported if no activity resumed meanwhile.
 * The store and appContext are assigned in onCreate, so companion members cannot be read before
 * it.
 */
package com.galsavia.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.badoo.reaktive.scheduler.AndroidMainScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.couchbase.lite.CouchbaseLite
import com.galsavia.common.feature.ObvarexFirebaseMessagingService
import com.galsavia.common.screens.EventHomeViewStore
import com.galsavia.common.sdk.appStore
import com.obvarex.core.Store
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.features.AppAction
import com.obvarex.features.global.GlobalAction
import com.obvarex.features.global.GlobalState
import com.obvarex.log.RLog
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

open class ObvarexApp : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        lateinit var store: Store<GlobalState, GlobalAction>
            private set

        lateinit var appContext: Context
            private set

        var currentActivityReference: WeakReference<Activity>? = null
            private set

        val currentActivity: Activity?
            get() = currentActivityReference?.get()

        /**
         * Disposes the current store, builds a new one with the same scoping and sends AppLaunched
         * again so it starts as at launch.
         */
        fun resetStore() {
            store.dispose()
            store = appStore.scope({ it.globalState }, { action: GlobalAction -> AppAction.Global(action) })
            store.send(GlobalAction.AppLaunched)
        }
    }


    // The view stores that screens take from the application.
    val dependencyProvider = DependencyProvider

    object DependencyProvider {
        /**
         * A getter, so each read builds a new EventHomeViewStore.
         */
        val vsEventHome get() = EventHomeViewStore()
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        configureSDK()
        // Runs after configureSDK because that call assigns store, which the send below needs.
        ObvarexFirebaseMessagingService.updateDeviceToken()
        store.send(GlobalAction.RegisterJourney(journeyType = JourneyType.App(AppJourneyEventType.APP_LAUNCH)))
    }

    private fun configureSDK() {
        appContext = applicationContext
        RLog.activateLogger("YOUR_RLOG_APP_TOKEN", appContext)
        CouchbaseLite.init(this)
        overrideSchedulers(main = { AndroidMainScheduler })
        store = appStore.scope({ it.globalState }, { action: GlobalAction -> AppAction.Global(action) })
        store.send(GlobalAction.AppLaunched)
    }

    /**
     * Milliseconds to wait before treating a pause as backgrounding; this covers the gap between
     * one activity pausing and the next resuming.
     */
    private val kIntervalBackgroundStateChange: Long = 750
    /**
     * Starts true so the first resumed activity reports a foreground journey.
     */
    private val applicationBackgrounded: AtomicBoolean = AtomicBoolean(true)

    private fun determineForegroundStatus() {
        if (applicationBackgrounded.get()) {
            onEnterForeground()
            applicationBackgrounded.set(false)
        }
    }

    private fun determineBackgroundStatus() {
        // If another activity resumed during the delay, the reference is set again and no
        // background event is sent.
        Handler().postDelayed({
            if (!applicationBackgrounded.get() && currentActivityReference == null) {
                applicationBackgrounded.set(true)
                onEnterBackground()
            }
        }, kIntervalBackgroundStateChange)
    }

    private fun onEnterForeground() {
        store.send(GlobalAction.RegisterJourney(journeyType = JourneyType.App(AppJourneyEventType.APP_FOREGROUND)))
    }

    private fun onEnterBackground() {
        store.send(GlobalAction.RegisterJourney(journeyType = JourneyType.App(AppJourneyEventType.APP_BACKGROUND)))
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityReference = WeakReference(activity)
        determineForegroundStatus()
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared so the delayed check in determineBackgroundStatus can see that no activity is
        // resumed.
        currentActivityReference = null
        determineBackgroundStatus()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
