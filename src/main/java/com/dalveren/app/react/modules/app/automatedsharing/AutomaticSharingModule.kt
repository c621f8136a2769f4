/*
 * Bridges JavaScript social-sharing calls to an AutomatedSharingModule helper that the base class
 * creates through initHelper. These cover auth status, authorization, the Twitter switch, the
 * Facebook fan page and sharing. Most methods first require that the view tag matches this screen
 * and that an activity is current. Otherwise they resolve with a "Screen is not on top" error
 * JSON. Params are parsed with Gson before the helper is called, and exceptions from parsing or
 * the helper are caught and dropped. Activity results come back through onActivityResult. That
 * method updates the helper's stored Facebook page and answers any promise the helper still holds
 * in facebookPagePromise.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.app.Activity
import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.protocol.GetTwitterSwitchResponse
import com.dalveren.app.react.protocol.RequestAuthRequest
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.app.ui.product.add.FacebookPageInfo
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.GsonProvider
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse

@ReactModule(name = "GAAutomaticSharingController")
class AutomaticSharingModule(context: ReactApplicationContext) : ReactBaseActivityResultModule<AutomatedSharingModule>(context) {

    companion object {
        const val NAME = "GAAutomaticSharingController"
    }

    override fun getName(): String = NAME

    /**
     * The holder is force-unwrapped, so a null ActivityHolder throws here.
     */
    override fun initHelper(context: ActivityHolder?): AutomatedSharingModule = AutomatedSharingModule(context!!)

    override fun onNewIntent(intent: Intent?) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // With no helper, or no current activity, the result is dropped.
        helper?.let { helper ->
            if (currentActivity == null) return
            // Every result is offered to the Twitter client first, whatever its request code. The
            // branches below then add their own handling.
            helper.twitterClient.handleActivityResult(requestCode, intent)

            // Request code 550 expects a "pageInfo" JSON extra on success.
            if (requestCode == 550) {
                if (resultCode == Activity.RESULT_OK) {
                    val data = intent?.getStringExtra("pageInfo")
                    // Gson returns null for a null string, so a missing extra clears the stored
                    // page instead of setting it.
                    val pageInfo = WebRegister.GSON.fromJson(data, FacebookPageInfo::class.java)
                    if (pageInfo == null) {
                        helper.store.facebookPageInfo.remove()
                    } else {
                        helper.store.facebookPageInfo.set(pageInfo)
                    }
                    // The pending promise is answered through getFacebookFanPage, then cleared so
                    // a later result cannot resolve it a second time.
                    helper.facebookPagePromise?.let {
                        helper.getFacebookFanPage(it)
                        helper.facebookPagePromise = null
                    }
                } else {
                    // Any non-OK result, such as a cancel, resolves the pending promise with error
                    // code 2 and clears it.
                    helper.facebookPagePromise?.resolve(DataResponse.error(2, ""))
                    helper.facebookPagePromise = null
                }
            } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                // Results carrying the Facebook SDK login request code go to the helper's callback
                // manager.
                helper.callbackManager.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    @ReactMethod
    fun getAuthStatus(viewTag: Int, params: String, promise: Promise) {
        // A call from another view tag, or with no current activity, resolves with error 1.
        if (!isMatchingReactTag(viewTag) || currentActivity == null) {
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.error<Any>("Screen is not on top")))
            return
        }
        try {
            val request = WebRegister.GSON.fromJson(params, RequestAuthRequest::class.java)
            // PromiseResolver wraps the raw promise; the helper resolves through it.
            helper?.getAuthStatus(request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }

    @ReactMethod
    fun getFacebookFanPage(viewTag: Int, params: String?, promise: Promise) {
        try {
            // Unlike the other calls, no view-tag or current-activity check is made here.
            helper?.getFacebookFanPage(PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }

    @ReactMethod
    fun getTwitterSwitch(viewTag: Int, params: String?, promise: Promise) {
        helper?.let { helper ->
            val pref: Boolean = helper.twitterSharePref.getOr(false)
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.success(GetTwitterSwitchResponse(pref))))
        }
    }

    @ReactMethod
    fun requestAuth(viewTag: Int, params: String, promise: Promise) {
        // The activity is read once, so the null check and the context passed to the helper see
        // the same value.
        val ctx = currentActivity
        if (!isMatchingReactTag(viewTag) || ctx == null) {
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.error<Any>("Screen is not on top")))
            return
        }
        try {
            val request = WebRegister.GSON.fromJson(params, RequestAuthRequest::class.java)
            helper?.authorize(ctx, request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }

    @ReactMethod
    fun selectFacebookFanPage(viewTag: Int, params: String?, promise: Promise) {
        if (!isMatchingReactTag(viewTag) || currentActivity == null) {
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.error<Any>("Screen is not on top")))
            return
        }
        try {
            // The selection result itself comes back later through onActivityResult.
            helper?.openFacebookPageSelector(PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }

    @ReactMethod
    fun setTwitterSwitch(viewTag: Int, params: String, promise: Promise) {
        val ctx = currentActivity
        if (!isMatchingReactTag(viewTag) || ctx == null) {
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.error<Any>("Screen is not on top")))
            return
        }
        try {
            val request = WebRegister.GSON.fromJson(params, SetTwitterSwitchRequest::class.java)
            // The same captured activity is passed on, so the helper never sees a null context.
            helper?.setTwitterSwitch(ctx, request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }

    @ReactMethod
    fun shareToSNS(viewTag: Int, params: String, promise: Promise) {
        val ctx = currentActivity
        if (!isMatchingReactTag(viewTag) || ctx == null) {
            promise.resolve(GsonProvider.GSON.toJson(DataResponse.error<Any>("Screen is not on top")))
            return
        }
        try {
            val request = WebRegister.GSON.fromJson(params, SocialMediaSharingRequest::class.java)
            // Parsed SocialMediaSharingRequest and the captured activity go to the helper, which
            // resolves the promise.
            helper?.shareContent(ctx, request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Ignored.
        }
    }
}
