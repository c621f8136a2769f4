/*
 * Opens the native media browser for JavaScript under the module name GAMediaBrowser.
 * startBrowsing first checks the caller's reactTag, then moves to the UI thread and parses a
 * MediaBrowserRequest. It passes that request, the current activity and a BrowseCallback to the
 * helper's browser. The helper comes from the factory for each ActivityHolder, and activity
 * results are forwarded to its browser. Every failure resolves the promise, never rejects it, with
 * error 1 and null for index, isPlaying, curTime and isMuted.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNMediaBrowserModule.MODULE_NAME)
class RNMediaBrowserModule(
    ctx: ReactApplicationContext,
    private val factory: MediaBrowserHelper.MediaBrowserHelperFactory
) : ReactBaseActivityResultModule<MediaBrowserHelper>(ctx) {

    companion object {
        const val MODULE_NAME = "GAMediaBrowser"
    }

    override fun getName() = MODULE_NAME

    override fun onNewIntent(intent: Intent?) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no helper attached, the activity result is dropped silently.
        helper?.let {
            it.browser.onActivityResult(currentActivity, requestCode, resultCode, data)
        }
    }

    @ReactMethod
    fun startBrowsing(reactTag: Int, encodedJson: String?, promise: Promise?) {
        // Calls for another reactTag answer error 1.
        if (!isMatchingReactTag(reactTag)) {
            PromiseResolver<Any>(promise).resolve(MediaBrowserResponse(null, null, null, null, 1, "Screen is not on top"))
            return
        }

        UiThreadUtil.runOnUiThread {
            // A single resolver, created inside the UI-thread block, is shared by the early exits,
            // the catch branch and BrowseCallback.
            val resolver = PromiseResolver<Any>(promise)
            try {
                val request = Jsonable.fromJson(encodedJson, MediaBrowserRequest::class.java)

                // Answers error 1 and returns early when no activity or helper is attached.
                val activity = currentActivity ?: run {
                    resolver.resolve(MediaBrowserResponse(null, null, null, null, 1, "No activity is attached"))
                    return@runOnUiThread
                }
                val activityHelper = helper ?: run {
                    resolver.resolve(MediaBrowserResponse(null, null, null, null, 1, "No helper is attached"))
                    return@runOnUiThread
                }
                // On the success path this method resolves nothing itself; the resolver is handed
                // to BrowseCallback.
                val callback = BrowseCallback(resolver)
                // The result is not used; browsing starts either way.
                request.hasMedia()
                activityHelper.browser.open(
                    activity,
                    request,
                    callback
                )
            } catch (e: Exception) {
                // Exceptions from parsing or from open become error 1 with the exception message,
                // or an empty message if there is none.
                resolver.resolve(MediaBrowserResponse(null, null, null, null, 1, e.message ?: ""))
            }
        }
    }

    override fun initHelper(activityHolder: ActivityHolder?): MediaBrowserHelper? {
        // A null holder yields a null helper, which later makes startBrowsing answer "No helper is
        // attached".
        return activityHolder?.let { factory.create(it) }
    }
}
