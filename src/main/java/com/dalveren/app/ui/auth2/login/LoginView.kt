/*
 * Implements the login screen as a custom view that is injected from its hosting context's
 * component and wired to shared tracking, store and feature-toggle objects. The view switches
 * between password and SMS entry, enables the login button from the field contents, and shows or
 * hides third-party buttons and their label. Google results and other third-party accounts go to
 * `startLoginFlow`, which chooses a flow by feature toggle; WhatsApp login goes through its share
 * presenter. When a login succeeds, `onLoginSuccess` records tracking, can remove a switched-out
 * user from the login store, and usually finishes the activity with `RESULT_OK`.
 */
package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.react.modules.app.appmanager.AppUtils as SMTTUtils
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.auth.GoogleSignInHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.flow.ThirdPartyNewDeviceFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.LoginTracking
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappSharePresenter
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.SignupTrigger
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import dagger.Lazy
import javax.inject.Inject

/**
 * `hideThirdParty` hides the Google and WhatsApp buttons. `skipCloseOnLogin` keeps the activity
 * open after a login succeeds. A non-zero `switchAccountUserId` names a stored user that is
 * removed after login unless it is the user now logged in.
 */
open class LoginView(context: Context, val existedAccount: String, val acquisitionSource: String, val hideSignUp: Boolean, val hideThirdParty: Boolean, val skipCloseOnLogin: Boolean, val switchAccountUserId: Long?) : FrameLayout(context), DestroyableController, AuthView, WhatsappSharePresenter.ShareView {
    @Inject
    lateinit var scope: ActivityScope
    @Inject
    override lateinit var activity: Activity
    @Inject
    lateinit var presenter: AvatarLoginPresenter
    @Inject
    override lateinit var navigator: Navigator
    @Inject
    lateinit var lifeCycleManager: LifecycleDispatcher
    @Inject
    override lateinit var progress: LoadingOverlay
    @Inject
    lateinit var featureToggleManager: FeatureToggleManager
    @Inject
    lateinit var deviceStore: DeviceStore
    @Inject
    lateinit var userInfo: UserInfo
    @Inject
    lateinit var marketingTrackingSession: LoginEventTracker
    /**
     * Holds state that persists across calls: `isInitialView` is read and then cleared in
     * `onAttach`, and `updateLoginMode` writes `loginMode`.
     */
    @Inject
    lateinit var trackingSession: LoginTracking
    @Inject
    lateinit var userLoginStore: UserLoginStore
    @Inject
    lateinit var pdpaManager: PdpaPopupHelper
    /**
     * The WhatsApp auth store is wrapped in `Lazy` and is only obtained when `get()` is called.
     */
    @Inject
    lateinit var whatsappAuthStoreLazy: Lazy<WhatsappAuthStore>
    @Inject
    lateinit var whatsappLoginSendPresenter: WhatsappSharePresenter

    /**
     * `getPageType` reads 1 as SMS login, and `updateLoginButton` reads `DEFAULT_MODE` (0) as
     * password login.
     */
    var mode: Int = 0

    /**
     * Cleared by the input text watchers while they validate the phone number, so an edit made by
     * the validation does not start another one.
     */
    var shouldValidate = true

    /**
     * Created while the view is constructed and unregistered from the Facebook `LoginManager` in
     * `onDestroy`.
     */
    var callbackManager = CallbackManager.Factory.create()
    private var initialized = true
    private var loginFlow: LoginFlow? = null

    // Child views of the login layout
    val scrollView: ScrollView
        get() = findViewById(R.id.scrollView)
    val layoutContent: LinearLayout
        get() = findViewById(R.id.layoutContent)
    val edtLoginId: CustomRobotoEditText
        get() = findViewById(R.id.edtLoginId)
    val edtPassword: CustomRobotoEditText
        get() = findViewById(R.id.edtPassword)
    val edtPhoneNumber: CustomRobotoEditText
        get() = findViewById(R.id.edtPhoneNumber)
    private val btnSwitchToLoginSMS: TextView
        get() = findViewById(R.id.btnSwitchToLoginSMS)
    private val btnSwitchToLoginPassword: TextView
        get() = findViewById(R.id.btnSwitchToLoginPassword)
    val dummyPassword: View
        get() = findViewById(R.id.dummyPassword)
    val ivLogo: ImageView
        get() = findViewById(R.id.ivLogo)
    val loginOptionLayout: LinearLayout
        get() = findViewById(R.id.loginOptionLayout)
    val tvTermPolicyAgreement: TextView
        get() = findViewById(R.id.tvTermPolicyAgreement)
    val dummyHeightChangeableView: View
        get() = findViewById(R.id.dummyHeightChangeableView)
    private val btnLogin: TextView
        get() = findViewById(R.id.btnLogin)
    private val labelViewContainer: RelativeLayout
        get() = findViewById(R.id.labelViewContainer)
    private val btnConnectFacebook: FrameLayout
        get() = findViewById(R.id.btnConnectFacebook)
    private val btnConnectApple: FrameLayout
        get() = findViewById(R.id.btnConnectApple)
    private val btnConnectLine: FrameLayout
        get() = findViewById(R.id.btnConnectLine)
    private val btnConnectGoogle: FrameLayout
        get() = findViewById(R.id.btnConnectGoogle)
    private val btnConnectWhatsapp: FrameLayout
        get() = findViewById(R.id.btnConnectWhatsapp)

    override fun getFromSource(): String? {
        return AppUtils.getFromSource(this)
    }

    /**
     * Any value other than 1, including `DEFAULT_MODE`, is reported as password login.
     */
    override fun getPageType(): String = if (mode == 1) "login_with_sms" else "login_with_password"

    /**
     * The switch runs only when a non-zero id was passed in. For example, with
     * `switchAccountUserId` 42 and stored current user 7, user 42 is removed. If the current user
     * is 42, nothing is removed.
     */
    fun switchAccountIfNeeded() {
        val userIdToRemove = switchAccountUserId
        if (userIdToRemove == null || userIdToRemove == 0L) {
            return
        }
        val userIdPref = UserDataStore.getInstance().userId()
        // `get(0L)` returns 0 when no user id is stored. Since the target is non-zero, that counts
        // as a different user and the removal goes ahead.
        val currentUserId = userIdPref.get(0L)
        if (currentUserId == null || currentUserId != userIdToRemove) {
            userLoginStore.removeUser(userIdToRemove)
        }
    }

    init {
        // The context must implement `ValueProvider`, and its `get()` must return a
        // `LoginComponent`; otherwise one of these casts throws. This block runs after the
        // property initializers above it, so `callbackManager` already exists at this point.
        val component = (context as ValueProvider<*>).`get`()
        (component as LoginComponent).injectLoginView(this)
        id = R.id.login_view
        setBackgroundColor(AppKitTools.getColor(R.color.white))
    }

    override fun showErrorResId(stringResId: Int) {
        NoticeHelper.showStringResource(stringResId)
    }

    override fun onDialogDismissed() {
        activity.finish()
    }

    override fun showLoading() {
        progress.showWithMessage(null)
    }

    override fun hideLoading() {
        progress.hide()
    }

    /**
     * The overrides from here on delegate to `AppUtils` helpers, passing this view along with the
     * arguments unchanged.
     */
    override fun showLoading(msg: String?, cancellable: Boolean) {
        AppUtils.verifyEmailAccount(this, msg, cancellable)
    }

    override fun setTitle(message: String) {
        AppUtils.showMessageDialog(this, message)
    }

    override fun showToast(msg: String?) {
        SMTTUtils.showPasswordResetDialog(activity, msg, fromSource)
    }

    override fun showMessage(message: String?) {
        NoticeHelper.showMessage(message)
    }

    /**
     * Records an error-toast event for the current page type before showing the same system-error
     * string to the user.
     */
    override fun showError() {
        AuthTracking.trackErrorToast(trackingSession.getPageType(), null, "sp_login_method_system_error", "third_party", trackingSession.biTracker.appSession)
        NoticeHelper.showStringResource(R.string.sp_login_method_system_error)
    }

    /**
     * The first attach is reported as the initial view. Clearing the flag afterwards makes every
     * later attach report as a non-initial view.
     */
    override fun onAttach() {
        val smttValue = SMTTUtils.getSmttFromIntent(activity.intent)
        val isInitial = trackingSession.isInitialView
        val common = ViewCommon(isInitial, !isInitial, trackingSession.biTracker.appSession, smttValue)
        trackingSession.biTracker.trackView(trackingSession.getPageType(), common, trackingSession.buildParams())
        trackingSession.isInitialView = false
    }

    /**
     * After clearing focus from the three inputs, focus moves to the content container so that no
     * edit field holds it.
     */
    fun clearInputFocus() {
        edtLoginId.clearFocus()
        edtPassword.clearFocus()
        edtPhoneNumber.clearFocus()
        layoutContent.requestFocus()
    }

    fun onLoginSuccess(loginType: String, isSignup: Boolean, userId: Long) {
        // The signup branch runs only when the toggle is on and the login came from a signup. With
        // the toggle off, `isSignup` has no effect.
        val isVolatile: Boolean = (featureToggleManager.`isEnabledWithDefault`("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null) && isSignup)
        // Login success is tracked unless the new login flow is still waiting on a verification step
        val wasManualLoginSuccess = isVolatile || loginFlow?.verificationType?.isEmpty() ?: true
        if (isVolatile) {
            marketingTrackingSession.trackSignup(activity, loginType, userId)
            SignupTrigger.triggerSync(loginType)
            AuthTracking.trackSignUpSuccess(loginType, fromSource)
        }

        if (wasManualLoginSuccess) {
            AuthTracking.trackLoginSuccess(loginType, fromSource)
        }

        // The manual-login trigger and marketing login event run on every success, whatever the
        // branches above decided.
        ManualLoginTrigger.triggerSync(loginType)
        marketingTrackingSession.trackLogin(activity, loginType)
        switchAccountIfNeeded()
        if (!skipCloseOnLogin) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun setInputEnabled(message: String?, enabled: Boolean) {
        AppUtils.verifyPhoneAccount(this, message, enabled)
    }

    override fun showSnackbar(message: String?, hasAction: Boolean?, actionText: String?, actionUrl: String?) {
        AppUtils.openBindThirdPartyAccount(this, message, hasAction, actionText, actionUrl)
    }

    fun onExternalResult(data: Intent?) {
        // A null account means the Google result could not be parsed, and the user sees the
        // connection-failed notice.
        val gsa = GoogleSignInHelper.parseSignInIntent(data)
        if (gsa != null) {
            startLoginFlow(gsa)
        } else {
            NoticeHelper.showStringResource(R.string.sp_connect_to_google_failed)
        }
    }

    fun startWhatsappLogin() {
        // Sets the shared auth-flow source before the presenter runs, so later steps in the flow
        // see WhatsApp as the origin.
        AuthFlowState.source = "whatsapp"
        whatsappLoginSendPresenter.apply {
            val textMessage = AppKitTools.getString(R.string.sp_whatsapp_login_message)
            getView().showLoading()
            // The message must be assigned before `execute()` so that the channel interactor has
            // the text to send.
            message = textMessage
            channelInteractor.execute()
        }
    }

    override fun onDetach() {
    }

    /**
     * Removes the Facebook callback registration so the `LoginManager` singleton no longer keeps
     * this view's callback manager.
     */
    override fun onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
        AppUtils.showUseSmsDialog(this, phoneNumber, callback)
    }

    override fun showKeyboard() {
        AppUtils.showShadowAccountLogin(this)
    }

    override fun hideKeyboard() {
        AppUtils.openVerifyOtp(this)
    }

    fun startLoginFlow(acc: Any) {
        // With the toggle on, the new flow is kept in `loginFlow` so that `onLoginSuccess` can
        // check its verification type. With the toggle off, the legacy flow is started but not
        // stored. In both cases `fromSource` is set before `start()`.
        if (featureToggleManager.`isEnabledWithDefault`("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null)) {
            LoginFlow(activity, acc, pdpaManager, deviceStore).also {
                it.fromSource = fromSource
                loginFlow = it
            }.start()
        } else {
            ThirdPartyNewDeviceFlow(activity, acc).also {
                it.fromSource = this@LoginView.fromSource
            }.start()
        }
    }

    fun updateLabelVisibility() {
        // The "or" label is shown if at least one of the five third-party buttons is visible. If
        // all are hidden, it is removed from layout.
        labelViewContainer.visibility = if (btnConnectFacebook.visibility == VISIBLE
                || btnConnectApple.visibility == VISIBLE
                || btnConnectLine.visibility == VISIBLE
                || btnConnectGoogle.visibility == VISIBLE
                || btnConnectWhatsapp.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * The argument chooses which fields are shown, and it is also passed to the tracking session.
     * `DEFAULT_MODE` shows login id and password; any other value shows the phone field and
     * changes the button text to "next".
     */
    fun updateLoginMode(mode: Int) {
        trackingSession.loginMode = mode
        if (mode == DEFAULT_MODE) {
            edtLoginId.visibility = View.VISIBLE
            edtPassword.visibility = View.VISIBLE
            edtPhoneNumber.visibility = View.GONE
            btnSwitchToLoginSMS.visibility = View.VISIBLE
            btnSwitchToLoginPassword.visibility = View.GONE
            dummyPassword.visibility = View.GONE
            btnLogin.text = AppKitTools.getString(R.string.sp_log_in)
        } else {
            edtLoginId.visibility = View.GONE
            edtPassword.visibility = View.GONE
            edtPhoneNumber.visibility = View.VISIBLE
            btnSwitchToLoginSMS.visibility = View.GONE
            btnSwitchToLoginPassword.visibility = View.VISIBLE
            dummyPassword.visibility = View.VISIBLE
            btnLogin.text = AppKitTools.getString(R.string.sp_label_next)
        }
        updateLoginButton()
    }

    fun updateLoginButton() {
        if (mode == DEFAULT_MODE) {
            // `isNullOrEmpty` treats a missing inner `EditText` the same as empty text, so the
            // button stays disabled until both fields have text.
            btnLogin.isEnabled = !edtLoginId.editText?.text.isNullOrEmpty() && !edtPassword.editText?.text.isNullOrEmpty()
        } else {
            btnLogin.isEnabled = !edtPhoneNumber.editText?.text.isNullOrEmpty()
        }
    }

    fun updateWhatsappVisibility() {
        // Shown only when WhatsApp is available and third-party logins are not hidden. The label
        // is recomputed afterwards because this button alone can decide it.
        btnConnectWhatsapp.visibility = if (WhatsappHelper.hasWhatsapp() && !hideThirdParty) View.VISIBLE else View.GONE
        updateLabelVisibility()
    }

    fun updateGoogleConnectStatus() {
        // The Google button stays only while Google sign-in can run (Play services present) and
        // third-party logins are shown; it is never shown here, so a channel rule that hid it
        // holds. The label is then recomputed, as for WhatsApp.
        if (!AppUtils.isGooglePlayServicesAvailable() || hideThirdParty) {
            btnConnectGoogle.visibility = View.GONE
        }
        updateLabelVisibility()
    }

    companion object {

        const val DEFAULT_MODE = 0

        /**
         * Clears input focus and hides the keyboard before scrolling back to the top of the login
         * scroll view.
         */
        fun scrollToTop(loginView: LoginView, view: View) {
            loginView.clearInputFocus()
            AppUtils.hideKeyboard(view)
            val scrollView = loginView.findViewById<ScrollView>(R.id.scrollView)
            scrollView.smoothScrollTo(0, 0)
        }
    }
}
