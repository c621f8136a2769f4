/*
 * Drives the social accounts screen: it reaches the activity through invoke(), starts bind and
 * unbind work through interactors and socialAccountManager, and turns account bus events into
 * loading, error notices and redraws. registerListeners must run before results are expected; it
 * subscribes six bus listeners, the event handler and an Instagram auth callback, and onClear
 * removes that same set. A request records its kind in pendingBindType and its returned key in
 * bindEventKey or unbindEventKey, so the success listeners act only on their own result.
 * refreshAccountHandlers redispatches every item handler so the screen shows the latest state.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.text.TextUtils
import android.util.SparseArray
import com.facebook.AccessToken
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.data.SocialIds
import com.dalveren.pluginaccount.domain.interactor.GetShopInfoFromDBInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetFbInfoInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetFbProfilePhotoInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetInstagramInfoInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetIntegrationLinkListInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.socialmedia.facebook.FacebookSession
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.CountryCodeSets
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi.SocialBindAction
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.social.twitter.TwitterAuthManager

class SocialAccountsPresenter(
    val accountEventBus: EventBusSender,
    val getFbInfoInteractor: GetFbInfoInteractor,
    val getIntegrationLinkListInteractor: GetIntegrationLinkListInteractor,
    val getFbProfilePhotoInteractor: GetFbProfilePhotoInteractor,
    val getShopInfoFromDBInteractor: GetShopInfoFromDBInteractor,
    val getInstagramInfoInteractor: GetInstagramInfoInteractor,
    var mUserInfo: UserInfo,
    val instagramClient: InstagramClient,
    val twitterClient: TwitterAuthManager,
    val youtubeAccountAddon: YoutubeAccountAddon,
    loginManager: SocialIds,
    val featureToggleManager: FeatureToggleModule,
    val socialAccountManager: AccountNetworkApi,
    val accountAppLifeCycleManager: AccountAppLifecycleManager
) : LazyHolder<SocialAccountsActivity>(), TwitterAuthManager.AuthCallback {

    /**
     * Kind of bind or unbind in flight; the result listeners branch on it (Facebook photo fetch,
     * LINE dialog, finishing after unbinding the login account) and then set it back to null.
     */
    var pendingBindType: SocialBindAction? = null

    var shopInfoModel: ShopInfo? = null

    /**
     * Registered in registerListeners and unregistered in onClear, together with the bus
     * listeners.
     */
    val accountEventHandler: EventHandler = AccountEventRegistrar(this)

    /**
     * Handlers are built once, and refreshAccountHandlers redispatches these same instances, so
     * state set on them, such as twitterHandler.cachedName, carries over between redraws.
     */
    val facebookHandler = FacebookItemHandler(this, mUserInfo, loginManager)
    val instagramHandler = InstagramItemHandler(this, instagramClient)
    val lineHandler = LineItemHandler(this, mUserInfo, loginManager)
    val youtubeHandler = GoogleItemHandler(this, mUserInfo, loginManager)
    val twitterHandler = TwitterAccountItem(this, twitterClient)

    /**
     * Holds the YouTube accountInfo written by the Youtube callbacks, which is set to null after
     * an unlink; it is dispatched last on every refresh.
     */
    val youtubeResponseHolder = YoutubeAccountItem(this)

    /**
     * Only key 6 is used here: getGoogleAccountId reads it and a successful UNBIND_GOOGLE removes
     * it.
     */
    val pendingMessages: SparseArray<String> = SparseArray()

    /**
     * Keys returned by bind and unbind requests; the success listeners compare them with the
     * event's String data so results of other requests are ignored.
     */
    var bindEventKey = ""
    var unbindEventKey = ""

    /**
     * Undoes exactly what registerListeners sets up, passing the same listener instances so
     * unsubscribe can match them, and detaches the Instagram auth listener.
     */
    public override fun onClear() {
        accountEventHandler.unregister()

        accountEventBus.unsubscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", bindAccountListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_BIND_ACCOUNT_ERROR", bindErrorListener)

        accountEventBus.unsubscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_SUCCESS", unbindSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_ERROR", unbindErrorListener)

        accountEventBus.unsubscribe("ACCOUNT_EVENT_SET_USER_INFO_FAILURE", setUserInfoFailureListener)

        accountEventBus.unsubscribe("ACCOUNT_EVENT_SHOP_INFO_FETCHED", shopInfoFetchedListener)

        instagramClient.authManager().setAuthListener(null)
    }

    /**
     * Does nothing, and shows no loading, when there is no current Facebook token or its userId is
     * empty; otherwise it hands the userId to getFbInfoInteractor, runs it and shows loading.
     */
    fun bindFacebookAccount() {
        val userId = AccessToken.getCurrentAccessToken()?.userId

        if (!TextUtils.isEmpty(userId)) {
            getFbInfoInteractor.userId = userId ?: ""
            getFbInfoInteractor.execute()
            invoke().showLoading()
        }
    }

    /**
     * Called from InstagramAuthCallback.onSuccess; Instagram info is fetched only while the auth
     * manager reports a connection, with no feedback otherwise.
     */
    fun bindInstagramAccount() {
        if (instagramClient.authManager().isConnected()) {
            getInstagramInfoInteractor.instagramClient = instagramClient
            getInstagramInfoInteractor.execute()
        }
    }

    /**
     * Returns the key 6 message without its first three characters, e.g. "abc123" gives "123"; a
     * missing message, or one shorter than four characters, gives an empty string.
     */
    fun getGoogleAccountId(): String {
        val msg = pendingMessages.get(6)
        return if (msg != null && msg.length >= 3) msg.substring(3) else ""
    }

    /**
     * Results reach the presenter only through these subscriptions, so this must run before any
     * bind or unbind result is expected; pair each call with onClear.
     */
    fun registerListeners() {
        accountEventHandler.register()

        accountEventBus.subscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", bindAccountListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_BIND_ACCOUNT_ERROR", bindErrorListener)

        accountEventBus.subscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_SUCCESS", unbindSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_ERROR", unbindErrorListener)

        accountEventBus.subscribe("ACCOUNT_EVENT_SET_USER_INFO_FAILURE", setUserInfoFailureListener)

        accountEventBus.subscribe("ACCOUNT_EVENT_SHOP_INFO_FETCHED", shopInfoFetchedListener)

        instagramClient.authManager().setAuthListener(InstagramAuthCallback(this))
    }

    /**
     * Sends all six handlers to the activity in a fixed order; called after every state change the
     * screen must show.
     */
    fun refreshAccountHandlers() {
        invoke().dispatchEvent(facebookHandler)
        invoke().dispatchEvent(instagramHandler)
        invoke().dispatchEvent(lineHandler)
        invoke().dispatchEvent(youtubeHandler)
        invoke().dispatchEvent(twitterHandler)
        invoke().dispatchEvent(youtubeResponseHolder)
    }

    /**
     * Acts only on the success event whose String data equals bindEventKey; any other event is
     * ignored and leaves pendingBindType unchanged.
     */
    private val bindAccountListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            val eventKey = event?.data as? String ?: ""

            if (bindEventKey == eventKey) {
                // Loading is hidden and then shown again, so the indicator stays up while the
                // integration link list reloads.
                invoke().hideLoading()

                invoke().showLoading()

                getIntegrationLinkListInteractor.execute()

                mUserInfo?.let {
                    mUserInfo = it
                    refreshAccountHandlers()
                }

                // Only a Facebook bind also fetches the profile photo; pendingBindType is cleared
                // afterwards so a later event cannot repeat this step.
                if (pendingBindType === SocialBindAction.BIND_FACEBOOK) {
                    getFbProfilePhotoInteractor.execute()
                }
                pendingBindType = null
            }
        }
    }

    /**
     * Events whose data is not an AccountErrorEvent are dropped, with loading still shown. A
     * non-blank server message is shown as is; otherwise the error code picks the text.
     */
    private val bindErrorListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            val errorEvent = event?.data as? AccountErrorEvent ?: return

            invoke().hideLoading()

            errorEvent.errorMessage?.takeIf { it.isNotBlank() }?.let {
                invoke().showErrorNotice(it)
            } ?: run {
                when (errorEvent.errorCode) {
                    -100 -> {
                        invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_network_error))
                    }
                    -4 -> {
                        // Code -4 is handled specially only for a LINE bind; every other pending
                        // type shows the system error.
                        when (pendingBindType) {
                            SocialBindAction.BIND_LINE -> {
                                if (CountryCodeSets.indonesiaCodes.contains("AR")) {
                                    // Here a cancelable dialog with the LINE message and an OK
                                    // button takes the place of the error notice.
                                    val activity = invoke()
                                    val message = BBAppResource.string(
                                        R.string.pluginaccount_dialog_msg_unable_to_link_with_line)
                                    val title: String? = null
                                    val builder = MaterialDialog.Builder(activity)
                                    builder.cancelable = true
                                    if (!TextUtils.isEmpty(title)) {
                                        builder.title = title
                                    }
                                    if (!TextUtils.isEmpty(message)) {
                                        builder.content(message)
                                    }
                                    builder.positiveText = builder.context.getText(R.string.pluginaccount_label_ok)
                                    builder.show()
                                } else {
                                    invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_system_error))
                                }
                            }
                            else -> {
                                invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_system_error))
                            }
                        }
                    }
                    // Code 5 maps to the social bind error text; any code not listed falls through
                    // to the system error.
                    5 -> {
                        invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_social_bind_error))
                    }
                    else -> {
                        invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_system_error))
                    }
                }
            }
            // Reset on every AccountErrorEvent, whichever branch ran.
            pendingBindType = null
        }
    }

    /**
     * Acts only on the event whose String data equals unbindEventKey, which the Sync*AccountAction
     * classes set.
     */
    private val unbindSuccessListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            val eventKey = event?.data as? String ?: ""

            if (unbindEventKey == eventKey) {
                invoke().hideLoading()
                // The stored Google message is removed before the redraw, so the refreshed
                // handlers get an empty string from getGoogleAccountId.
                if (pendingBindType == SocialBindAction.UNBIND_GOOGLE) {
                    pendingMessages.remove(6)
                }

                mUserInfo?.let {
                    mUserInfo = it
                    refreshAccountHandlers()
                }

                when (pendingBindType) {
                    SocialBindAction.UNBIND_FACEBOOK -> {
                        // The Facebook session is logged out on every Facebook unbind, whether or
                        // not Facebook was the login account.
                        FacebookSession.getInstance()?.logOut2()

                        // If the unbound account is the one used to log in, the screen shows
                        // loading, finishes, and socialAccountManager's cache is cleared; the LINE
                        // and Google cases below follow the same pattern.
                        if (mUserInfo.isFbLogin) {
                            invoke().showLoading()
                            invoke().finish()
                            socialAccountManager.clearCache()
                        }
                    }
                    SocialBindAction.UNBIND_LINE -> {
                        if (mUserInfo.isLineLogin()) {
                            invoke().showLoading()
                            invoke().finish()
                            socialAccountManager.clearCache()
                        }
                    }
                    SocialBindAction.UNBIND_GOOGLE -> {
                        if (mUserInfo.isGoogleLogin()) {
                            invoke().showLoading()
                            invoke().finish()
                            socialAccountManager.clearCache()
                        }
                    }
                    else -> {}
                }
                pendingBindType = null
            }
        }
    }

    /**
     * A non-empty server message is used first; otherwise -100 gives the network text and any
     * other code the unknown error text. Unlike the bind path, the handlers are not refreshed.
     */
    private val unbindErrorListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            val errorEvent = event?.data as? AccountErrorEvent ?: return

            val errorMessage = errorEvent.errorMessage?.takeIf { !it.isNullOrEmpty() } ?:
            when (errorEvent.errorCode) {
                -100 -> {
                    BBAppResource.string(R.string.pluginaccount_network_error)
                }
                else -> {
                    BBAppResource.string(R.string.pluginaccount_unknown_error)
                }
            }

            invoke().hideLoading()
            invoke().showErrorNotice(errorMessage)
            pendingBindType = null
        }
    }

    /**
     * Uses the same message order as the unbind error, with extra texts for codes 11 and 1.
     * Handlers are refreshed so the screen redraws, and pendingBindType is left as it was.
     */
    private val setUserInfoFailureListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            val errorEvent = event?.data as? AccountErrorEvent ?: return

            val errorMsg = errorEvent.errorMessage?.takeIf { !it.isNullOrEmpty() } ?:
            when (errorEvent.errorCode) {
                -100 -> {
                    BBAppResource.string(R.string.pluginaccount_network_error)
                }
                11 -> {
                    BBAppResource.string(R.string.pluginaccount_duplicate_user_name)
                }
                1 -> {
                    BBAppResource.string(R.string.pluginaccount_invalid_email_format)
                }
                else -> {
                    BBAppResource.string(R.string.pluginaccount_unknown_error)
                }
            }

            invoke().hideLoading()
            invoke().showErrorNotice(errorMsg)
            refreshAccountHandlers()
        }
    }

    /**
     * Ignores the event payload and reloads shop info from the database for the current user's
     * shopId.
     */
    private val shopInfoFetchedListener: EventListener = object : EventListener {
        override fun onEvent(event: BusEvent?) {
            getShopInfoFromDBInteractor.shopId = mUserInfo.shopId
            getShopInfoFromDBInteractor.execute()
        }
    }

    /**
     * The Twitter screen name is stored on twitterHandler before the refresh so that the redraw
     * shows it.
     */
    override fun onSuccess2(data: AccessTokenData) {
        twitterHandler.cachedName = data.screenName
        refreshAccountHandlers()
    }

    /**
     * Twitter auth errors show nothing and change no state.
     */
    override fun onError2(message: String?) {}
}
