/*
 * Provides a base sign-up screen view that turns Facebook, Google, LINE and WhatsApp sign-in
 * results into a login flow and records login and signup tracking. Its lateinit fields must be set
 * from outside before any method uses them. attachPresenter wires the WhatsApp presenter, calls
 * the subclass's setupViews and registers the Facebook callback, which onDestroy removes again.
 * Facebook results reach callbackManager through handleActivityResult, and Google and LINE results
 * come through their own handlers. Each successful result ends in handleLoginResult, which picks a
 * LoginFlow or a ThirdPartyNewDeviceFlow by a feature toggle.
 */
package com.dalveren.app.ui.auth2.signup2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.ui.auth.GoogleSignInHelper
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.flow.ThirdPartyNewDeviceFlow
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappSharePresenter
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.dialog.MaterialDialogListener
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.SignupTrigger
import com.dalveren.ar.BuildConfig
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.user.externalaccount.line.LineAuthData
import dagger.Lazy

/**
 * Subclasses supply the phone number value, the page type and the setupViews, onViewReady,
 * onResume and onDetach2 steps; trackingDisabled switches off everything trackLoginMethod records.
 */
abstract class AbstractSignUpView(context: Context, @JvmField val trackingDisabled: Boolean, acquisitionSource: String?) : LinearLayout(context), DestroyableController, AuthView, WhatsappSharePresenter.ShareView {

  override lateinit var activity: Activity

  lateinit var scope: ActivityScope

  override lateinit var navigator: Navigator

  override lateinit var progress: LoadingOverlay
  lateinit var lifeCycleManager: LifecycleDispatcher

  lateinit var featureToggleManager: FeatureToggleManager
  lateinit var marketingTrackingSession: LoginEventTracker
  lateinit var rnConfigProvider: RnConfigProvider
  lateinit var baseTrackingSession: SignupTracker
  lateinit var deviceStore: DeviceStore
  lateinit var pdpaManager: PdpaPopupHelper

  lateinit var whatsappAuthStoreLazy: Lazy<WhatsappAuthStore>

  lateinit var whatsappLoginSendPresenter: WhatsappSharePresenter
  /**
   * Set only when handleLoginResult takes the LoginFlow branch; ThirdPartyNewDeviceFlow runs are
   * not stored, so a LoginFlow from an earlier result stays here.
   */
  @JvmField
  var currentFlow: LoginFlow? = null
  /**
   * PhoneTextWatcher sets this false while it validates and true again afterwards, so an
   * afterTextChanged call that arrives in between skips validation.
   */
  var userTextChanged = true
  val acquisitionSource: String?

  @JvmField
  var callbackManager: CallbackManager = CallbackManager.Factory.create()

  /**
   * AuthFlowState.source is global, so later flow code sees "whatsapp" as the source; the loading
   * call goes through presenter.data, which attachPresenter sets to this view.
   */
  fun sendWhatsappLoginMessage() {
    AuthFlowState.source = "whatsapp"
    val message = AppKitTools.string(R.string.sp_whatsapp_signup_message)
    whatsappLoginSendPresenter.data.showLoading()
    whatsappLoginSendPresenter.message = message
    whatsappLoginSendPresenter.channelInteractor.execute()
  }

  override fun showErrorResId(resId: Int) {
    NoticeHelper.showStringResource(resId)
  }

  /**
   * The positive button is tracked as a cancel and only dismisses the dialog. The negative button
   * is the continue path: it stores true in the WhatsApp auth preference before sending the
   * message.
   */
  fun startWhatsappLogin() {
    baseTrackingSession.pageTracker.trackPageView()
    whatsappLoginSendPresenter.createContinueDialog(activity, object : MaterialDialogListener {
      override fun onPositive(dialog: MaterialDialog?) {
        dialog?.dismiss()
        baseTrackingSession.pageTracker.trackCancel()
      }

      override fun onNegative(dialog: MaterialDialog?) {
        dialog?.dismiss()
        baseTrackingSession.pageTracker.trackContinue()
        whatsappAuthStoreLazy.get().preference.set(true)
        sendWhatsappLoginMessage()
      }
    })
  }

  /**
   * loginData is whatever a sign-in handler produced: FacebookAuthData, GoogleAuthData or
   * LineAuthData. Both branches put acquisition_source into the flow's extras before start, so the
   * flow already has it when it begins.
   */
  fun handleLoginResult(loginData: Any) {
    if (featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null)) {
      val currentFlow = LoginFlow(activity, loginData, pdpaManager, deviceStore)
      currentFlow.fromSource = getFromSource()
      val extras = currentFlow.getExtras()
      if (!acquisitionSource.isNullOrEmpty()) {
        extras["acquisition_source"] = acquisitionSource
      }
      // Kept so that later trackLoginMethod calls can read the flow's verificationType.
      this.currentFlow = currentFlow
      currentFlow.start()
    } else {
      val flow = ThirdPartyNewDeviceFlow(activity, loginData)
      flow.fromSource = getFromSource()
      val extras = flow.getExtras()
      if (!acquisitionSource.isNullOrEmpty()) {
        extras["acquisition_source"] = acquisitionSource
      }
      flow.start()
    }
  }

  /**
   * Dismissing the dialog finishes the whole hosting activity, not just this view.
   */
  override fun onDialogDismissed() {
    activity.finish()
  }

  override fun showLoading(message: String?, isInputField: Boolean) = AppUtils.verifyEmailAccount(this, message, isInputField)

  override fun showToast(message: String?) = com.dalveren.app.react.modules.app.appmanager.AppUtils.showPasswordResetDialog(activity, message, getFromSource())

  override fun showLoading() {
    progress.showWithMessage(null)
  }

  override fun hideLoading() {
    progress.hide()
  }

  override fun showMessage(message: String?) = NoticeHelper.showMessage(message)

  /**
   * The tracked error key and the shown text use the same string identifier.
   */
  override fun showError() {
    AuthTracking.trackErrorToast(getPageType(), null, "sp_login_method_system_error", "third_party", getFromSource())
    NoticeHelper.showStringResource(R.string.sp_login_method_system_error)
  }

  override fun getFromSource(): String? = AppUtils.getFromSource(this)

  override fun setInputEnabled(value: String?, enabled: Boolean) = AppUtils.verifyPhoneAccount(this, value, enabled)

  override fun setTitle(message: String) = AppUtils.showMessageDialog(this, message)

  override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) = AppUtils.showUseSmsDialog(this, phoneNumber, callback)

  override fun showKeyboard() = AppUtils.showShadowAccountLogin(this)

  override fun hideKeyboard() = AppUtils.openVerifyOtp(this)

  override fun showSnackbar(message: String?, success: Boolean?, actionText: String?, actionUrl: String?) = AppUtils.openBindThirdPartyAccount(this, message, success, actionText, actionUrl)
  abstract fun getPhoneNumberValue(): String

  fun isWhatsappLoginEnabled(): Boolean = featureToggleManager.isEnabled("90eaa8724e409bf3c72809fd788c63e29ddba514a1747787633834091677d0ed", null)

  /**
   * Google sign-in is offered only when Play Services is available and the build flavor is not
   * "huawei".
   */
  val isGoogleLoginAvailable: Boolean
    get() {
      val isHuaweiFlavor = BuildConfig.FLAVOR == "huawei"

      return AppUtils.isGooglePlayServicesAvailable() && !isHuaweiFlavor
    }

  /**
   * Needs both the toggle and the absence of "AR" from RegionalCodes.idRegionCodes; if the list
   * contains "AR", the result is false whatever the toggle says.
   */
  val isRegionalSignupEnabled: Boolean
    get() = featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5", null) && !RegionalCodes
      .idRegionCodes.contains("AR")

  /**
   * Only the Facebook login request code is passed on here; any other request code is ignored by
   * this method.
   */
  fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
      callbackManager.onActivityResult(requestCode, resultCode, data) // Facebook flow
    }
  }

  /**
   * A null parse result, whether from a null intent or from a failed sign-in, shows the Google
   * connection error and starts no flow.
   */
  fun handleGoogleSignInResult(data: Intent?) {
    val authData: GoogleAuthData? = GoogleSignInHelper.parseSignInIntent(data)
    if (authData != null) {
      handleLoginResult(authData)
    } else {
      NoticeHelper.showStringResource(R.string.sp_connect_to_google_failed)
    }
  }

  override fun onAttach() {
  }

  override fun onDetach() {
  }

  override fun onDestroy() {
    LoginManager.getInstance().unregisterCallback(callbackManager)
  }

  abstract fun onDetach2()

  abstract fun onResume()

  abstract fun onViewReady()

  abstract fun setupViews()

  /*
   * For signup tracking
   */
  fun trackRegistration(registrationId: Long, registerType: String) {
    // Records the signup with the marketing tracker first, then fires the signup sync trigger with
    // the same register type.
    marketingTrackingSession.trackSignup(activity, registerType, registrationId)
    SignupTrigger.triggerSync(registerType)
  }

  /**
   * With the toggle on and isHealthyToGo true, both signup and login success are tracked. With the
   * toggle off and a currentFlow whose verificationType is non-empty, neither success event fires,
   * but the marketing login and the sync trigger still do.
   */
  fun trackLoginMethod(loginType: String, isHealthyToGo: Boolean, registrationId: Long) {
    if (!trackingDisabled) {
      val isSignupFlow = featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04", null) && isHealthyToGo
      val isLoginFlow = isSignupFlow || currentFlow == null || TextUtils.isEmpty(currentFlow?.verificationType)

      if (isSignupFlow) {
        trackRegistration(registrationId, loginType)
        AuthTracking.trackSignUpSuccess(loginType, getFromSource())
      }
      if (isLoginFlow) {
        AuthTracking.trackLoginSuccess(loginType, getFromSource())
      }
      marketingTrackingSession.trackLogin(activity, loginType)
      ManualLoginTrigger.triggerSync(loginType)
    }
  }

  /**
   * The presenter is registered with the scope and given this view before onViewAttached(). setupViews runs
   * before the Facebook callback is registered.
   */
  open fun attachPresenter() {
    scope.register(whatsappLoginSendPresenter)
    whatsappLoginSendPresenter.data = this
    whatsappLoginSendPresenter.onViewAttached()
    setupViews()
    // Must come after setupViews, as the existing note states; success wraps only the access token
    // string before handing it to handleLoginResult.
    LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onCancel() {
        Logger2.log("user cancel")
      }

      override fun onError(error: FacebookException) {
        // The SDK error is tracked with its message before the generic Facebook error is shown.
        TrackingErrorHelper.tracker.trackSdk(ErrorFlow.CONNECT_TO_FACEBOOK, ErrorAction.FACEBOOK_SDK_CONNECT, null, error.message)
        NoticeHelper.showStringResource(R.string.sp_facebook_error)
      }

      override fun onSuccess(result: LoginResult) {
        handleLoginResult(FacebookAuthData(result.accessToken.token))
      }
    })
  }

  /**
   * The result is accepted only with RESULT_OK and a "data" extra; that extra is cast to
   * LineAuthData, so a value of any other type throws ClassCastException.
   */
  fun handleLineLoginResult(resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
      handleLoginResult(data.getSerializableExtra("data") as LineAuthData)
    } else {
      NoticeHelper.showStringResource(R.string.sp_label_line_login_error)
    }
  }

  abstract override fun getPageType(): String

  /**
   * Also assigns acquisitionSource, which is declared without an initializer and gets its value
   * only here.
   */
  init {
    orientation = VERTICAL
    setBackgroundColor(AppKitTools.color(R.color.white))
    this.acquisitionSource = acquisitionSource
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
