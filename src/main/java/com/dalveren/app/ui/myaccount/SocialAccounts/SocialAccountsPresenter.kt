/*
 * Drives the social accounts screen: it binds account cells for Facebook, Google, LINE, Instagram,
 * Twitter and YouTube to the SocialAccountsLayout and rebinds them as sign-ins and data requests
 * complete. The constructor stores the injected interactors and clients, then builds the cells.
 * Each cell receives this presenter and, depending on the cell, the user info and login prefs or a
 * social client. Refresh paths either send an UpdateRequest or run an interactor: Facebook info by
 * user id, and Instagram info only when connected. The Twitter and Instagram sign-in callbacks
 * update state and then call registerListeners to rebind every cell, while onStop and onStart add
 * and remove the event bus registration and the Instagram auth listener.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import android.util.SparseArray
import com.facebook.AccessToken
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.domain.interactor.GetFbInfoInteractor
import com.dalveren.app.domain.interactor.GetFbProfilePhotoInteractor
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor
import com.dalveren.app.domain.interactor.GetShopInfoInteractor
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.network.request.BindSocialAccountRequest
import com.dalveren.app.network.request.SetFacebookTokenRequest
import com.dalveren.app.network.request.ShopRequest
import com.dalveren.app.network.request.UpdateRequest
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.setting.account.InstagramInfoInteractor
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.social.instagram.auth.InstagramAuth
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.social.twitter.TwitterAuthManager
import com.dalveren.user.externalaccount.line.LineAuthData
import java.util.Objects

/**
 * Implements TwitterAuthManager.AuthCallback, so a Twitter sign-in result arrives through
 * onSuccess2 or onError2.
 */
class SocialAccountsPresenter(getFbInfoInteractor: GetFbInfoInteractor, getShopAndUserInfoInteractor: GetShopAndUserInfoInteractor, getFbProfilePhotoInteractor: GetFbProfilePhotoInteractor, getInstagramInfoInteractor: InstagramInfoInteractor, getIntegrationLinkListInteractor: GetIntegrationLinkListInteractor, lifeCycleManager: LifecycleDispatcher, loginManager: LoginPrefs, user: UserInfo, instagramClient: InstagramClient, twitterClient: TwitterAuthManager, youtubeAccountAddon: YoutubeAccountAddon, featureToggleManager: FeatureToggleManager, getShopInfoInteractor: GetShopInfoInteractor) : ScreenPresenter<SocialAccountsLayout>(), TwitterAuthManager.AuthCallback {
    val eventBus: EventHandler
    val fbEventListener: FacebookAccountCell
    val getFbInfoInteractor: GetFbInfoInteractor
    val getFbProfilePhotoInteractor: GetFbProfilePhotoInteractor
    val getInstagramInfoInteractor: InstagramInfoInteractor
    val getIntegrationLinkListInteractor: GetIntegrationLinkListInteractor
    val getShopAndUserInfoInteractor: GetShopAndUserInfoInteractor
    public val instagramAuthListener: InstagramAccountCell
    val instagramClient: InstagramClient
    val instagramListener: GoogleAccountCell
    val lifeCycleManager: LifecycleDispatcher
    val loginManager: LoginPrefs
    public val shopInfoListener: YoutubeAccountData
    var shopRequest: ShopRequest? = null
    /**
     * Starts empty in init, and trimmedValue reads key 6 from it.
     */
    val sparseStrings: SparseArray<String>
    /**
     * Holds the most recent request from requestShopInfo, requestIntegrationLinks or
     * requestUserInfo, and each call overwrites it.
     */
    var updateRequest: UpdateRequest? = null
    // The LINE or Google bind built by the activity from a sign-in result.
    var pendingRequest: BindSocialAccountRequest? = null
    // The last Facebook token request sent after a Facebook sign-in.
    @JvmField
    var facebookRequest: SetFacebookTokenRequest? = null
    // The LINE sign-in result held for the screen; the activity clears it once handled.
    val lineAuthHolder: LineAuthHolder = LineAuthHolder()
    var userInfo: UserInfo
    public val youtubeAccountAddon: YoutubeAccountAddon
    val youtubeListener: LineAccountCell
    public var shopDetail: ShopDetail? = null
    public val twitterClient: TwitterAuthManager
    /**
     * Its accountName is overwritten with the screen name after each successful Twitter sign-in.
     */
    val twitterListener: TwitterAccountData
    val featureToggleManager: FeatureToggleManager

    /**
     * Sends a request with only the shop info flag set and passes forceRefresh through unchanged.
     * The progress indicator is hidden right after sending rather than when the reply arrives, and
     * the sent request replaces any earlier one in updateRequest.
     */
    public final fun requestShopInfo(forceRefresh: Boolean) {
        val builder: UpdateRequest.Builder = UpdateRequest.Builder()
        builder.shopInfo = true
        builder.forceRefresh = forceRefresh
        val request = builder.build()
        request.send()
        this.updateRequest = request
        data.hideProgress()
    }

    /**
     * Works the same way as requestShopInfo, but requests only the integration links.
     */
    fun requestIntegrationLinks(forceRefresh: Boolean) {
        val builder: UpdateRequest.Builder = UpdateRequest.Builder()
        builder.integrationLinks = true
        builder.forceRefresh = forceRefresh
        val request = builder.build()
        request.send()
        this.updateRequest = request
        data.hideProgress()
    }

    /**
     * Works the same way as requestShopInfo, but requests only the user info.
     */
    fun requestUserInfo(forceRefresh: Boolean) {
        val builder: UpdateRequest.Builder = UpdateRequest.Builder()
        builder.userInfo = true
        builder.forceRefresh = forceRefresh
        val request = builder.build()
        request.send()
        this.updateRequest = request
        data.hideProgress()
    }

    /**
     * Rebinds all six cells to the layout in this fixed order. Callers run it after changing a
     * cell's state so the layout shows the change, as onSuccess2 does with the Twitter name.
     */
    fun registerListeners() {
        data.bindData(this.fbEventListener)
        data.bindData(this.instagramListener)
        data.bindData(this.youtubeListener)
        data.bindData(this.twitterListener)
        data.bindData(this.instagramAuthListener)
        data.bindData(this.shopInfoListener)
    }

    override fun onSuccess2(accessTokenData: AccessTokenData) {
        // The name must be set before the rebind below, or the Twitter cell would be bound with
        // its previous name.
        this.twitterListener.accountName = accessTokenData.screenName
        registerListeners()
    }

    override fun onError2(value: String?) {
    }

    /**
     * While the presenter is started, the event bus is unregistered and Instagram auth results
     * have no listener; onStop sets both up again.
     */
    public override fun onStart() {
        this.eventBus.unregister()
        this.instagramClient.authManager().setAuthListener(null)
    }

    public override fun onStop() {
        // From here until the next onStart, SocialAccountsEventHandler receives bus events and
        // Instagram auth outcomes reach the listener below.
        this.eventBus.register()
        this.instagramClient.authManager().setAuthListener(object : InstagramAuth.AuthListener {
            override fun onError(code: Int, errorMessage: String) {
                // The failure text is the connect-failed string filled in with the Instagram
                // label, so the error code and message are not shown to the user.
                val message = AppKitTools.getFormattedString(R.string.sp_connect_to_branch_failed, AppKitTools.getString(R.string.sp_label_instagram))
                NoticeHelper.showMessage(message)
            }

            override fun onSuccess(token: String) {
                // The sync runs first, so the Instagram info interactor has started before every
                // cell is rebound.
                this@SocialAccountsPresenter.syncInstagramAccount()
                this@SocialAccountsPresenter.registerListeners()
            }

            override fun onCancel() {
            }
        })
    }

    public final fun loadFacebookUserId() {
        // Throws NullPointerException if FacebookManager has no instance, before the token is
        // read.
        Objects.requireNonNull(FacebookManager.getInstance())
        val currAccessToken = AccessToken.getCurrentAccessToken()
        val userId = currAccessToken?.userId
        // If there is no current token or the user id is empty, the interactor is left untouched
        // and the progress state stays as it was.
        if (!TextUtils.isEmpty(userId)) {
            this.getFbInfoInteractor.userId = userId
            this.getFbInfoInteractor.execute()
            data.hideProgress()
        }
    }

    public final fun syncInstagramAccount() {
        // Does nothing while Instagram is not connected. Otherwise the client is handed to the
        // interactor before it executes.
        if (this.instagramClient.authManager().isConnected()) {
            this.getInstagramInfoInteractor.instagramClient = this.instagramClient
            this.getInstagramInfoInteractor.execute()
        }
    }

    // Value stored under key 6 without its first three characters, or "" if there is none.
    public val trimmedValue: String get() {
        val substring: String
        val str: String? = this.sparseStrings.get(6)
        // For example, "abcde" yields "de", and a value of exactly three characters yields an
        // empty string.
        if (str != null && str.length >= 3) {
            substring = str.substring(3)
        } else {
            substring = ""
        }
        return substring
    }

    /**
     * Fields are assigned before the cells are built because the cells take userInfo,
     * loginManager, instagramClient and twitterClient from them. The cells also receive this
     * presenter before its construction finishes.
     */
    init {
        this.getFbInfoInteractor = getFbInfoInteractor
        this.getShopAndUserInfoInteractor = getShopAndUserInfoInteractor
        this.getFbProfilePhotoInteractor = getFbProfilePhotoInteractor
        this.getInstagramInfoInteractor = getInstagramInfoInteractor
        this.getIntegrationLinkListInteractor = getIntegrationLinkListInteractor
        this.lifeCycleManager = lifeCycleManager
        this.loginManager = loginManager
        this.userInfo = user
        this.instagramClient = instagramClient
        this.twitterClient = twitterClient
        this.youtubeAccountAddon = youtubeAccountAddon
        this.featureToggleManager = featureToggleManager
        this.eventBus = SocialAccountsEventHandler(this)
        this.sparseStrings = SparseArray<String>()
        this.fbEventListener = FacebookAccountCell(this, this.userInfo, this.loginManager)
        this.instagramListener = GoogleAccountCell(this, this.userInfo, this.loginManager)
        this.youtubeListener = LineAccountCell(this, this.userInfo, this.loginManager)
        this.instagramAuthListener = InstagramAccountCell(this, this.instagramClient)
        this.twitterListener = TwitterAccountData(this, this.twitterClient)
        this.shopInfoListener = YoutubeAccountData(this)
    }

    /**
     * A mutable box, so the held LINE result can be replaced or cleared while the lineAuthHolder
     * reference itself stays fixed.
     */
    class LineAuthHolder {
        var authData: LineAuthData? = null
    }
}
