/*
 * Bridges the JS side to automated sharing on Twitter and Facebook, resolving each incoming
 * PromiseResolver with a DataResponse success or error. Twitter auth finishes asynchronously:
 * loginTwitter parks the promise in pendingTwitterPromise, and the AuthCallback methods onSuccess2
 * and onError2 resolve it later. enablingTwitter marks a switch-on request whose preference change
 * must wait for that outcome. Facebook login uses LoginManager with a one-shot callback on
 * callbackManager, and Facebook posting reads the selected page from ChatSettingsStore. In every
 * request, platform 0 selects Twitter and any other value selects Facebook.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.thread.SafeRunnable
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.AddProductPrefs
import com.dalveren.app.data.store.ChatSettingsStore
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.react.protocol.AuthStatusResponse
import com.dalveren.app.react.protocol.GetFacebookFanPageResponse
import com.dalveren.app.react.protocol.RequestAuthRequest
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.web.protocol.FacebookPageData
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.social.twitter.TwitterAuthManager
import java.io.File
import javax.inject.Inject

class AutomatedSharingModule(host: ActivityHolder) : BaseHelper(), TwitterAuthManager.AuthCallback {
    @Inject
    lateinit var fileUploader: FileUploader

    @Inject
    lateinit var store: ChatSettingsStore
    @Inject
    lateinit var navigator: Navigator
    /**
     * The login callback registered in authorize only fires when the activity result is forwarded
     * to this manager, as the Facebook SDK requires.
     */
    val callbackManager = CallbackManager.Factory.create()
    private val facebookHelper = FacebookManager.getInstance()
    private val loginManager = LoginManager.getInstance()
    /**
     * Preference under the key "share_to_twitter"; setTwitterSwitch compares requests against it,
     * and it is only given true after Twitter auth completes.
     */
    val twitterSharePref = AddProductPrefs.getInstance().c(
               "share_to_twitter")
    /**
     * True only while a switch-on request from setTwitterSwitch waits for Twitter auth. Both
     * completion paths clear it, so a plain authorize call never touches the preference.
     */
    private var enablingTwitter = false
    /**
     * Promise of the Twitter login in progress; each completion path resolves it and then nulls
     * it, and a new loginTwitter call replaces it.
     */
    private var pendingTwitterPromise: PromiseResolver<DataResponse<Jsonable>>? = null
    /**
     * Held after openFacebookPageSelector navigates away; nothing in this class resolves it.
     */
    var facebookPagePromise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>? = null

    @Inject
    lateinit var twitterClient: TwitterAuthManager

    fun getFacebookFanPage(promise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>) {
        if (!facebookHelper.hasPublishPermission()) {
            promise.resolve(DataResponse.error("No permission to publish to pages"))
            return
        }
        val info = store.facebookPageInfo.get()
        // id holds the stored page name, not its id. A null or blank id, or the sentinel
        // "NO_FACEBOOK_PAGE_SELECTED", yields "", so JS sees an empty name when no page is chosen.
        val id =
            if (info?.id?.isBlank() == false && info?.id != "NO_FACEBOOK_PAGE_SELECTED") {
                store.facebookPageInfo.get()?.name ?: ""
            } else {
                ""
            }
        promise.resolve(DataResponse.success(GetFacebookFanPageResponse(id)))
    }

    internal fun onTwitterAuthDone() {
        // The preference changes only when the auth came from a switch-on request; the promise is
        // resolved either way.
        if (enablingTwitter) {
            enablingTwitter = false
            twitterSharePref.c(true).a()
        }
        pendingTwitterPromise?.resolve(DataResponse.success())
        pendingTwitterPromise = null
    }

    override fun onSuccess2(data: AccessTokenData) {
        onTwitterAuthDone()
    }

    override fun onError2(message: String?) {
        // Clearing the flag here means a later successful login from authorize cannot turn sharing
        // on. The error uses code 2 with the message, or "" when it is null.
        enablingTwitter = false
        pendingTwitterPromise?.resolve(DataResponse.error(2, message ?: ""))
        pendingTwitterPromise = null
    }

    fun getAuthStatus(request: RequestAuthRequest, promise: PromiseResolver<DataResponse<AuthStatusResponse>>) {
        // platform 0 is Twitter, anything else is Facebook
        val authorized = if (request.platform.toInt() == 0) {
            twitterClient.isLoggedIn
        } else {
            facebookHelper.hasPublishPermission()
        }
        promise.resolve(DataResponse.success(AuthStatusResponse(authorized)))
    }

    internal fun loginTwitter(activity: Activity, promise: PromiseResolver<DataResponse<Jsonable>>) {
        val loggedIn = twitterClient.isLoggedIn
        // Stored before branching, because onTwitterAuthDone resolves pendingTwitterPromise even
        // on the already-logged-in path.
        pendingTwitterPromise = promise
        if (loggedIn) {
            onTwitterAuthDone()
        } else {
            // Passes this module as the AuthCallback, so the result comes back through onSuccess2
            // or onError2.
            twitterClient.startAuth(activity, this)
        }
    }

    internal fun openFacebookPageSelector(promise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>) {
        facebookPagePromise = promise
        navigator.navigate("n/FACEBOOK_PAGE", FacebookPageData(store.facebookPageInfo.get()?.id))
    }

    fun setTwitterSwitch(activity: Activity, request: SetTwitterSwitchRequest, promise: PromiseResolver<DataResponse<Jsonable>>) {
        val turnOn = request.isOn
        // Returns success at once when the request matches what twitterSharePref reports, with
        // false as the fallback. For example, isOn=false with nothing stored resolves immediately.
        if (turnOn == twitterSharePref.a(false)) {
            promise.resolve(DataResponse.success())
            return
        }
        if (turnOn) {
            // Must be set before loginTwitter, which calls onTwitterAuthDone synchronously when
            // already logged in; setting it afterwards would skip the preference change.
            enablingTwitter = true
            loginTwitter(activity, promise)
        } else {
            twitterSharePref.c(false).a()
            promise.resolve(DataResponse.success())
        }
    }


    fun authorize(activity: Activity, request: RequestAuthRequest, promise: PromiseResolver<DataResponse<Jsonable>>) {
        if (request.platform.toInt() == 0) {
            loginTwitter(activity, promise)
            return
        }

        if (facebookHelper.hasPublishPermission()) {
            promise.resolve(DataResponse.success())
            return
        }

        // Each outcome unregisters the callback first, so it handles only this login and not the
        // result of a later authorize call.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                loginManager.unregisterCallback(callbackManager)
                if (facebookHelper.hasPublishPermission()) {
                    promise.resolve(DataResponse.success())
                } else {
                    promise.resolve(DataResponse.error(2, "User hasn't enabled the necessary permissions or hasn't selected a page"))
                }
            }

            override fun onCancel() {
                loginManager.unregisterCallback(callbackManager)
                promise.resolve(DataResponse.error(2, ""))
            }

            override fun onError(error: FacebookException) {
                loginManager.unregisterCallback(callbackManager)
                promise.resolve(DataResponse.error(1, error.message ?: ""))
            }
        })
        LoginManager.getInstance().logIn(activity, listOf("pages_manage_posts"))
    }

    fun shareContent(context: Context, request: SocialMediaSharingRequest, promise: PromiseResolver<DataResponse<Jsonable>>) {
        val platform = request.platform
        val data = request.data
        if (platform.toInt() == 0) {
            if (!twitterClient.isLoggedIn) {
                promise.resolve(DataResponse.error("Not authenticated"))
                return
            }
            val message = data.message
            val url = data.imagePath
            // A message is required but may be empty; the image path must be non-empty.
            if (message == null || url.isNullOrEmpty()) {
                promise.resolve(DataResponse.error("Message and image path must not be empty"))
                return
            }
            val uri = Uri.parse(url)
            if (uri.scheme == "file") {
                ThreadExecutors.instance.pool.executor.execute(
                    SafeRunnable(ImageUploadTask(this, File(uri.path), message, promise))
                )
                return
            }
            val callback = ShareImageCallback(this, url, promise, message)
            UiThreadUtil.runOnUiThread(AutomatedShareTask(context, url, callback))
            return
        }

        if (!facebookHelper.hasPublishPermission()) {
            promise.resolve(DataResponse.error("Not authenticated"))
            return
        }
        val url = data.url
        if (url.isNullOrBlank()) {
            promise.resolve(DataResponse.error("URL must not be empty"))
            return
        }
        val info = store.facebookPageInfo.get()
        // Same sentinel check as getFacebookFanPage.
        if (info == null || info.id.isNullOrBlank() || info.id == "NO_FACEBOOK_PAGE_SELECTED") {
            promise.resolve(DataResponse.error("No Facebook page selected"))
            return
        }
        val params = Bundle()
        params.putString("link", url)
        // The page access token travels in the params, while the request itself carries the user's
        // current access token.
        params.putString("access_token", info.pageAccessToken)

        // Posts to the page's feed, for example /12345/feed. executeAsync returns at once, and
        // FacebookPostCallback resolves the promise later.
        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/" + info.id + "/feed",
            params,
            HttpMethod.POST,
            FacebookPostCallback(this, promise)
        ).executeAsync()
    }

    init {
        // Hands this module to the React host's module registry; !! throws NullPointerException
        // when getReactHost returns null, so construction fails.
        AppUtils.getReactHost(host.context)!!.moduleRegistry.injectAutomatedSharing(this)
    }
}
