/*
 * Exposes screen-name and action tracking to JavaScript under the module name GAFirebaseTracker.
 * Each call turns its arguments into a request object and forwards it to the TrackerProvider. The
 * per-activity FirebaseTrackerHelper created by initHelper supplies the context that setScreenName
 * needs.
 */
package com.dalveren.addon.firebasetracker.bridge.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebasetracker.TrackerProvider
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule

/**
 * Class that acts as bridge to react native and exposes methods that are called from RN.
 */
@ReactModule(name = RNFirebaseTrackerModule.NAME)
class RNFirebaseTrackerModule(
    context: ReactApplicationContext,
    private val provider: TrackerProvider
) : ReactBaseLifecycleModule<FirebaseTrackerHelper>(context) {
    companion object {
        const val NAME = "GAFirebaseTracker"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun setScreenName(reactTag: Int, json: String?) {
        // The call is ignored unless isMatchingReactTag accepts the tag.
        if (!isMatchingReactTag(reactTag)) return
        try {
            // A null json string gives a null request, which is passed on unchanged. Malformed
            // JSON is swallowed by the catch below.
            val request = JsonUtils.gson.fromJson(json, FirebaseSetScreenNameRequest::class.java)
            // Nothing is tracked when there is no helper or no activity context.
            helper?.let { trackerHelper ->
                trackerHelper.activityHolder?.context?.let {
                    trackerHelper.trackerProvider.setScreenName(it, request)
                }
            }
        } catch (e: Exception) {
            // Do nothing
        }
    }

    @ReactMethod
    fun trackAction(name: String?, values: String?) {
        try {
            // Unlike setScreenName, this needs no tag check and no helper: the provider is used
            // directly, and both arguments may be null.
            provider.trackAction(FirebaseTrackActionRequest(name, values))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    override fun initHelper(activityHolder: ActivityHolder?): FirebaseTrackerHelper? {
        return FirebaseTrackerHelper(activityHolder, provider)
    }
}
