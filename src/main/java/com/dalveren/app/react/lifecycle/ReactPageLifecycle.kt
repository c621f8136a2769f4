/*
 * Tracks the visibility of one React page by watching application-wide activity callbacks for the
 * activity it was created with, and emits page events to JS. A page reaches READY only once it has
 * been resumed and its reactTag has been assigned, in either order. Pause is turned into a hide
 * only after an 800 ms delay, and any resume or hide clears pending delayed work on the main
 * handler. The emitter comes from the current React context or from the first one initialized
 * later; until then every emit is skipped. Data from activity results is held and sent on the next
 * unhide.
 */
package com.dalveren.app.react.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.ReactTransparentActivity
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonConfig
import java.lang.ref.WeakReference

/** Tracks the visibility of a React page and emits its lifecycle events to JS. */
class ReactPageLifecycle(context: Context, private val skipLifecycleEvents: Boolean, rim: ReactInstanceManager) : ActivityEventListener {
    /**
     * The ordinal order matters: notifyUnhidden treats any state after READY as hidden.
     */
    enum class PageState {
        CREATED,
        PRE_READY,
        READY,
        PARTIALLY_HIDDEN,
        COMPLETELY_HIDDEN
    }

    var tagAssigned = false
    /**
     * This placeholder carries tag 0 until reactTag is set.
     */
    var tagJson = "{\"reactTag\": 0}"
    var reactTag = 0
        set(value) {
            field = value
            val jobj = JsonObject()
            jobj.addProperty("reactTag", value)
            tagJson = jobj.toString()
            tagAssigned = true
            if (state == PageState.CREATED) {
                state = PageState.PRE_READY
            } else if (state == PageState.PRE_READY && !paused) {
                eventEmitter?.emit("pageBecameReady", tagJson)
                state = PageState.READY
                notifyUnhidden()
            }
        }

    /**
     * Delivered at most once, on the next notifyUnhidden, and then cleared.
     */
    var pendingData: String? = null
    var paused = false
    var state = PageState.CREATED

    private var eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter? = null
    /**
     * All delayed resume and hide runnables are posted here, so removeCallbacksAndMessages(null)
     * drops every pending one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A weak reference, so the page does not keep the activity alive. It is null for a
     * non-Activity context, and then no lifecycle callback acts.
     */
    private val currentActivity: WeakReference<Activity>
    private val instanceManager = rim
    private var attachedReactContext: ReactContext? = null
    private var instanceListener: ReactInstanceManager.ReactInstanceEventListener? = null

    fun notifyUnhidden() {
        paused = false
        // Only PARTIALLY_HIDDEN and COMPLETELY_HIDDEN emit this event. When called right after
        // moving to READY, nothing is emitted here.
        if (state.ordinal > PageState.READY.ordinal) {
            eventEmitter?.emit("pageBecameUnhidden", tagJson)
        }
        pendingData?.let { pdata ->
            val jobj = JsonObject()
            jobj.addProperty("reactTag", reactTag)
            jobj.addProperty("data", pdata)
            eventEmitter?.emit("pageReceivedData", jobj.toString())
            pendingData = null
        }
    }

    fun resumePage() {
        // This cancels a pending delayed hide from onActivityPaused, as well as a pending delayed
        // resume.
        mainHandler.removeCallbacksAndMessages(null)
        if (state == PageState.CREATED) {
            /* We need to wait for reactTag to be set */
            state = PageState.PRE_READY
            paused = false
        } else if (state == PageState.PRE_READY) {
            if (tagAssigned) {
                state = PageState.READY
                eventEmitter?.emit("pageBecameReady", tagJson)
                notifyUnhidden()
            }
        } else if (state != PageState.READY && paused) {
            notifyUnhidden()
            state = PageState.READY
        }
    }

    fun hidePage() {
        // paused is set even when the state does not change, for example in CREATED or PRE_READY.
        paused = true
        mainHandler.removeCallbacksAndMessages(null)
        if (state == PageState.PARTIALLY_HIDDEN || state == PageState.READY) {
            state = PageState.COMPLETELY_HIDDEN
            eventEmitter?.emit("pageBecameHidden", tagJson)
        }
    }

    /**
     * Used when a transparent React activity opens on top. It leaves paused untouched and acts
     * only from READY.
     */
    private fun hidePartially()
    {
        mainHandler.removeCallbacksAndMessages(null)
        if (state == PageState.READY)
        {
            state = PageState.PARTIALLY_HIDDEN
            eventEmitter?.emit("pageBecamePartiallyHidden", tagJson)
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        // The popData JSON takes precedence, then the PUSH_DATA_KEY extra, then empty JSON. Any
        // exception leaves pendingData unchanged.
        val popData = intent?.getStringExtra("popData")
        try {
            pendingData = if (popData != null) {
                WebRegister.GSON.fromJson(popData, PopData::class.java).data
            } else {
                if (intent!!.hasExtra("PUSH_DATA_KEY")) intent.getStringExtra("PUSH_DATA_KEY") else {
                    JsonConfig.emptyJson
                }
            }
        } catch (e: Exception) {
            // do nothing
        }
    }

    inner class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            val viewKiller = currentActivity.get()
            // A new activity appearing over the tracked one hides the page. A transparent React
            // activity only partly covers it.
            if (viewKiller != null && viewKiller != activity) {
                if (activity is ReactTransparentActivity) {
                    hidePartially()
                }
                else {
                    hidePage()
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            val viewKiller = currentActivity.get()
            if (!skipLifecycleEvents && viewKiller != null && viewKiller == activity) {
                val resumeRunnable = Runnable {
                    resumePage()
                }
                // If onActivityResumed follows within 800 ms, its resumePage removes this runnable
                // before it runs.
                mainHandler.postDelayed(resumeRunnable, 800)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val viewKiller = currentActivity.get()
            if (!skipLifecycleEvents && viewKiller != null && viewKiller == activity) {
                resumePage()
            }
        }

        /**
         * This is not gated by skipLifecycleEvents, so pausing still leads to hiding.
         */
        override fun onActivityPaused(activity: Activity) {
            val viewKiller = currentActivity.get()
            if (viewKiller != null && viewKiller == activity) {
                paused = true
                val pausedRunnable = Runnable {
                    // A resume within the delay clears paused and removes this runnable, so a
                    // brief pause does not hide the page.
                    if (paused) {
                        hidePage()
                    }
                }
                // Hide the page only if it is still paused after the delay
                mainHandler.postDelayed(pausedRunnable, 800)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val viewKiller = currentActivity.get()
            if (viewKiller != null && viewKiller == activity) {
                hidePage()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            val viewKiller = currentActivity.get()
            // Every registration made in init is undone here, so no event arrives after the
            // tracked activity is destroyed.
            if (viewKiller != null && viewKiller == activity) {
                (viewKiller.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
                attachedReactContext?.removeActivityEventListener(this@ReactPageLifecycle)
                attachedReactContext = null
                instanceListener?.let { instanceManager.removeReactInstanceEventListener(it) }
                instanceListener = null
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {}

    init {
        val activity = context
        currentActivity = WeakReference(if (activity is Activity) activity else null)
        val appContext = context.applicationContext as Application
        // The callbacks are registered on the Application, so they fire for every activity and
        // filter by the tracked one.
        appContext.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        val currentReactContext = rim.currentReactContext
        if (currentReactContext != null) {
            currentReactContext.addActivityEventListener(this)
            attachedReactContext = currentReactContext
            eventEmitter = currentReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        } else {
            // Until a React context initializes, eventEmitter stays null and all emits are
            // skipped.
            val listener = object : ReactInstanceManager.ReactInstanceEventListener {
                override fun onReactContextInitialized(context: ReactContext?) {
                    context?.apply {
                        addActivityEventListener(this@ReactPageLifecycle)
                        attachedReactContext = this
                        eventEmitter = getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    }
                }
            }
            instanceListener = listener
            rim.addReactInstanceEventListener(listener)
        }
    }
}
