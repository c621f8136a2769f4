package com.dalveren.react.sdk.view

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext

/** Hands the React host's lifecycle events on to a view's callback; add it with addLifecycleEventListener. */
class ActivityLifecycleHandler(val reactContext: ReactContext, var callback: ActivityLifecycleCallback?) : LifecycleEventListener {
    override fun onHostResume() {
        callback?.onResume()
    }

    override fun onHostPause() {
        callback?.onPause()
    }

    override fun onHostDestroy() {
        callback?.onDestroy()
    }
}
