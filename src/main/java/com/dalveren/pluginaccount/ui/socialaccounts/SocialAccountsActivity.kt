/*
 * Shows the shop's linked social accounts (Facebook, LINE, Instagram, Google, Twitter, YouTube)
 * and runs the login flows that link new ones. inject builds the presenter and clients from the
 * main component, and initPage then uses them, so inject has to run first. initPage attaches the
 * activity to the presenter, starts the shop and bound-account requests, restores the cached
 * Twitter name and registers the Facebook login callback. onActivityResult sends each SDK result
 * to its handler by request code. A Facebook or Google token goes to socialAccountManager, and the
 * returned key and pending bind type are stored on the presenter. dispatchEvent puts each account
 * handler into its row view.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.databinding.SocialAccountsBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.domain.interactor.GetShopInfoFromDBInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetFbProfilePhotoInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetInstagramInfoInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetIntegrationLinkListInteractor
import com.dalveren.pluginaccount.domain.interactor.socialaccount.GetFbInfoInteractor
import com.dalveren.pluginaccount.socialmedia.facebook.FacebookSession
import com.dalveren.pluginaccount.socialmedia.google.GoogleAuthData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.util.ToastRunnable
import com.dalveren.pluginaccount.util.ToastShowTask
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi
import com.dalveren.sdk.ui.LoadingDialog
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.social.twitter.TwitterAuthManager
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.user.externalaccount.line.LineAuthData

class SocialAccountsActivity : BaseActivity2() {
    /**
     * Built in inject from this activity's ActivityModule and the main component; here it only
     * supplies the loading dialog.
     */
    lateinit var socialAccountComponent: DaggerSocialAccountsComponent

    lateinit var presenter: SocialAccountsPresenter

    /**
     * Inflated with no parent on first access; initPage makes its root the content view, and
     * dispatchEvent binds handlers to its row views.
     */
    val binding: SocialAccountsBinding by lazy {
        SocialAccountsBinding.bind(layoutInflater.inflate(R.layout.pa_social_accounts_layout, null, false))
    }

    lateinit var loadingProgress: LoadingDialog

    lateinit var instagramClient: InstagramClient
    lateinit var twitterClient: TwitterAuthManager
    lateinit var youtubeAccountAddon: YoutubeAccountAddon
    /**
     * Created in initPage before the Facebook callback is registered on it; onActivityResult
     * forwards Facebook login results to it, so it must exist by then.
     */
    lateinit var callbackManager: CallbackManager

    override fun initPage(bundle: Bundle?) {
        // The presenter's view must be set before registerListeners and before any call below that
        // goes through presenter.view, such as showLoading.
        setContentView(binding.root)
        presenter.value = this
        presenter.registerListeners()

        callbackManager = CallbackManager.Factory.create()
        // shopId is copied from the user info before execute, so the lookup runs for the current
        // shop.
        presenter.getShopInfoFromDBInteractor.also {
            it.shopId = presenter.mUserInfo.shopId
            it.execute()
        }
        presenter.socialAccountManager.requestBoundAccounts(presenter.mUserInfo.shopId)
        presenter.invoke().showLoading()
        presenter.getIntegrationLinkListInteractor.execute()
        presenter.bindFacebookAccount()

        presenter.bindInstagramAccount()

        // restore the twitter account from the cached session
        if (presenter.twitterClient.isLoggedIn) {
            val client = presenter.twitterClient
            // The stored Twitter session is rebuilt from the client's preferences, with missing
            // keys read as empty strings or 0. Only the screen name is kept, as the handler's
            // cached name.
            presenter.twitterHandler.cachedName = AccessTokenData(
                    client.pref.getString("access_token", ""),
                    client.pref.getString("access_token_secret", ""),
                    client.pref.getLong("user_id", 0L),
                    client.pref.getString("screen_name", "")
            ).screenName
            presenter.refreshAccountHandlers()
        }

        // The linked YouTube account is fetched here; its info reaches the presenter.
        presenter.youtubeAccountAddon.client.fetchAccount(YoutubeAccountInfoCallback(presenter))

        // Called after all the account handlers above have been updated, so every row is redrawn
        // from their current state.
        presenter.refreshAccountHandlers()

        val loginManager = LoginManager.getInstance()
        // The callback is tied to callbackManager and runs only when onActivityResult forwards a
        // result with the Facebook login request code.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                FacebookSession.getInstance()
                // When there is no current token, no bind request is sent and no loading dialog
                // appears, but bindFacebookAccount still runs.
                val token = if (AccessToken.getCurrentAccessToken() != null)
                    AccessToken.getCurrentAccessToken().token
                else
                    null
                if (token != null) {
                    // Same pattern as the Google path: the key returned by the bind call and the
                    // bind type are both stored on the presenter, and loading is shown while the
                    // request is pending.
                    presenter.bindEventKey = presenter.socialAccountManager.bindFacebook(token)
                    presenter.pendingBindType = AccountNetworkApi.SocialBindAction.BIND_FACEBOOK
                    presenter.invoke().showLoading()
                }
                presenter.bindFacebookAccount()
            }

            override fun onCancel() {
                Logger2.debug("user cancel")
            }

            override fun onError(exception: FacebookException) {
                showErrorNotice(BBAppResource.string(R.string.pluginaccount_label_facebook_login_error))
            }
        })
    }

    override fun inject(mainComponent: AccountFacadeComponent) {
        // The presenter is created here rather than injected. Every interactor shares the main
        // component's event manager, which the presenter also gets as its event bus.
        socialAccountComponent = DaggerSocialAccountsComponent(ActivityModule(this), mainComponent)

        presenter = SocialAccountsPresenter(
                accountEventBus = mainComponent.eventManager,
                getIntegrationLinkListInteractor = GetIntegrationLinkListInteractor(mainComponent.apiService, mainComponent.eventManager),
                getFbProfilePhotoInteractor = GetFbProfilePhotoInteractor(mainComponent.apiService, mainComponent.eventManager),
                getInstagramInfoInteractor = GetInstagramInfoInteractor(mainComponent.eventManager),
                getShopInfoFromDBInteractor = GetShopInfoFromDBInteractor(mainComponent.eventManager, mainComponent.storeManager),
                getFbInfoInteractor = GetFbInfoInteractor(mainComponent.eventManager),
                mUserInfo = mainComponent.userInfo,
                instagramClient = mainComponent.instagramClient,
                twitterClient = mainComponent.twitterClient,
                youtubeAccountAddon = mainComponent.youtubeAccount,
                loginManager = mainComponent.accountData,
                featureToggleManager = mainComponent.featureToggle,
                socialAccountManager = mainComponent.networkManager,
                accountAppLifeCycleManager = mainComponent.lifecycleManager
        )
        loadingProgress = socialAccountComponent.sdkUiProvider.get()
        // The activity keeps its own references to the same client objects the presenter holds, so
        // onActivityResult can reach them directly.
        instagramClient = mainComponent.instagramClient
        twitterClient = mainComponent.twitterClient
        youtubeAccountAddon = mainComponent.youtubeAccount
    }

    /**
     * Example: an arg of -100 picks the network error text, and any other value, such as 500,
     * picks the system error text. The toast is posted to the main handler, so callers may be on
     * any thread.
     */
    fun showSystemOrNetworkError(arg: Int) {
        // -100 is the network error code
        val message = if (arg != -100) {
            BBAppResource.string(R.string.pluginaccount_system_error)
        } else {
            BBAppResource.string(R.string.pluginaccount_network_error)
        }
        AppThreads.getInstance().mainHandler.post(ToastRunnable(message, this))
    }

    /**
     * A null message is dropped and no toast appears.
     */
    fun showErrorNotice(message: String?) {
        if (message != null) {
            AppThreads.getInstance().mainHandler.post(ToastShowTask(message, R.drawable.pa_ic_notice_error, this))
        }
    }

    /**
     * The when has no else branch, so a handler of any type not listed is ignored. Each listed
     * type goes only to its own row view.
     */
    fun dispatchEvent(data: AccountItemHandler) {
        when (data) {
            is FacebookItemHandler -> binding.facebookItemView.bindHandler(data)
            is LineItemHandler -> binding.lineItemView.bindHandler(data)
            is InstagramItemHandler -> binding.instagramItemView.bindHandler(data)
            is GoogleItemHandler -> binding.googleItemView.bindHandler(data)
            is TwitterAccountItem -> binding.twitterItemView.bindHandler(data)
            is YoutubeAccountItem -> binding.youtubeItemView.bindHandler(data)
        }
    }

    fun showLoading() {
        loadingProgress.show()
    }

    fun hideLoading() {
        loadingProgress.hide()
    }

    /**
     * Only the positive button text is set. sendUnBindRequest runs only when that button is
     * pressed, and autoDismiss closes the dialog afterwards.
     */
    fun showUnbindConfirmDialog(msg: String, sendUnBindRequest: () -> Unit) {
        val callback = UnbindConfirmCallback(sendUnBindRequest)
        val title = ""
        val builder = MaterialDialog.Builder(this)
        builder.autoDismiss = true
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.content(msg)
        }
        builder.positiveText = builder.context.getText(R.string.pluginaccount_label_ok)
        builder.callback = callback
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The activity is attached to the presenter again and listeners are registered again
        // before any result is handled, so events raised by the bind calls below reach this
        // activity.
        presenter.value = this
        presenter.registerListeners()
        // Twitter and YouTube receive every result whatever its request code; the when below then
        // picks at most one other handler.
        twitterClient.handleActivityResult(requestCode, intent)
        youtubeAccountAddon.client.onActivityResult(this, requestCode, resultCode, intent)
        when {
            // This is the Facebook SDK's login request code; forwarding it makes callbackManager
            // run the callback registered in initPage.
            requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() -> {
                callbackManager.onActivityResult(requestCode, resultCode, intent)
            }
            // Instagram auth request
            requestCode == 1392 -> {
                instagramClient.authManager().onActivityResult(
                        1392,
                        resultCode,
                        intent
                )
            }
            // LINE login
            requestCode == 30 -> {
                // Both RESULT_OK and a "data" extra are needed; otherwise a failure toast naming
                // LINE is shown. If the extra is present but casts to null, nothing happens.
                if (resultCode == Activity.RESULT_OK && intent?.hasExtra("data") == true) {
                    val lineAuthData = intent.getSerializableExtra("data") as LineAuthData?
                    if (lineAuthData != null) {
                        presenter.lineHandler.cachedName = null
                        presenter.refreshAccountHandlers()
                    }
                } else {
                    showErrorNotice(
                        BBAppResource.string(
                            R.string.pluginaccount_connect_to_branch_failed,
                            BBAppResource.string(R.string.pluginaccount_label_line)
                        )
                    )
                }
            }
            // Google sign-in
            requestCode == 31 -> {
                // Both catch branches below report under this same flow and action.
                val errorAction = ErrorAction.GOOGLE_SDK_CONNECT
                val errorFlow = ErrorFlow.CONNECT_TO_GOOGLE
                val googleAuthData = try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    // A null result, idToken or id makes !! throw a NullPointerException. The
                    // generic catch below records it with its message, and the null result then
                    // leads to the Google failure toast.
                    val account = task.getResult(ApiException::class.java)!!
                    GoogleAuthData(
                        account.idToken!!,
                        account.serverAuthCode,
                        account.id!!,
                        account.email,
                        account.photoUrl?.toString() ?: ""
                    )
                } catch (e: ApiException) {
                    // canceled by user
                    if (e.statusCode != 12501)
                        // Any other status code is recorded with an empty message; the cancel code
                        // is not recorded, but it still gives null and so the failure toast.
                        AccountFeatureProvider.getInstance().mainComponent
                                .errorTracking
                                .trackSdk(errorFlow, errorAction, e.statusCode, "")
                    null
                } catch (e: Exception) {
                    AccountFeatureProvider.getInstance().mainComponent
                            .errorTracking
                            .trackSdk(errorFlow, errorAction, null, e.message)
                    null
                }

                // A null here covers cancellation, SDK errors and missing fields alike, and all of
                // them show the same toast.
                if (googleAuthData != null) {
                    val idToken = googleAuthData.idToken
                    if (idToken != null) {
                        presenter.bindEventKey = presenter.socialAccountManager.bindGoogle(idToken)
                        presenter.pendingBindType = AccountNetworkApi.SocialBindAction.BIND_GOOGLE
                        presenter.invoke().showLoading()
                    }
                } else {
                    showErrorNotice(BBAppResource.string(R.string.pluginaccount_connect_to_google_failed))
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is cleared after the base class finishes destroying the activity.
        presenter.clear()
    }

    override fun onActionBarReady(actionBarView: ActionBarView?) {
        actionBarView?.run {
            withHomeButtonVisible(true)
            withTitle(getString(R.string.pluginaccount_label_social_account))
        }
    }

    /**
     * Wraps the unbind request so that the dialog runs it only on the positive button; the
     * negative button does nothing.
     */
    class UnbindConfirmCallback(private val sendUnBindRequest: () -> Unit) :
            MaterialDialog.SingleButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            sendUnBindRequest()
        }
        override fun onNegative(dialog: MaterialDialog) {}
    }
}
