/*
 * Builds the login screen from the login_page_view layout and wires every control on it, through
 * the AndroidAnnotations view-notifier pattern. The init block registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged. onViewChanged attaches click handlers for password, SMS, Facebook, Google,
 * LINE, Apple, WhatsApp, login and sign-up, binds the presenters, then prefills and configures the
 * input fields. The mode field (0 password, 1 phone) is shared by the switch buttons, the login
 * button and updateLoginMode, and it decides which login path the login button takes.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.ui.auth.GoogleSignInRevokeListener
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.apple.AppleAuthActivity_
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.ControlCharInputFilter
import com.dalveren.app.util.AsciiInputFilter
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import kotlin.jvm.internal.Ref
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import unnamed.LoginLinkClickListener
import unnamed.LoginPasswordEditorListener
import unnamed.ScrollOnFocusListener

class LoginPageView(
  context: Context,
  existedAccount: String,
  fromSource: String,
  hideSignUp: Boolean,
  hideThirdParty: Boolean,
  skipCloseOnLogin: Boolean,
  extraId: Long?
) : LoginView(context, existedAccount, fromSource, hideSignUp, hideThirdParty,
  skipCloseOnLogin, extraId), HasViews, OnViewChangedListener {
  /**
   * Set on the first onFinishInflate call, so a second call does not inflate the layout again or
   * re-run all the wiring in onViewChanged.
   */
  var alreadyInflated = false
  /**
   * Created before the init block runs, because Kotlin runs property initializers and init blocks
   * in declaration order; if init were placed above this line, it would register against a
   * notifier that is still null.
   */
  val viewNotifier = OnViewChangedNotifier()
  /**
   * Lets onViewChanged look children up through the HasViews interface; it delegates to this
   * view's own findViewById, so only views under this layout are found.
   */
  override fun <T : View?> internalFindViewById(id: Int): T =
    findViewById<T>(id)

  /**
   * Inflation must come before super.onFinishInflate, so the children exist by the time the
   * superclass finishes.
   */
  public override fun onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true
      inflate(context, R.layout.login_page_view, this)
      // Synchronously triggers onViewChanged(this) on every listener registered with this
      // notifier, which is where all the controls get wired.
      viewNotifier.notifyViewChanged(this)
    }
    super.onFinishInflate()
  }

  /**
   * Each button is null-checked, so a layout variant without one of these ids simply leaves that
   * control unwired instead of crashing.
   */
  override fun onViewChanged(viewNotifierContastraint: HasViews) {
    val viewBtnSwitchToLoginPassword = viewNotifierContastraint.internalFindViewById<View>(R.id.btnSwitchToLoginPassword)
    val viewBtnSwitchToLoginSMS = viewNotifierContastraint.internalFindViewById<View>(R.id.btnSwitchToLoginSMS)
    val viewBtnConnectFacebook = viewNotifierContastraint.internalFindViewById<View>(R.id.btnConnectFacebook)
    val viewBtnConnectGoogle = viewNotifierContastraint.internalFindViewById<View>(R.id.btnConnectGoogle)
    val viewBtnConnectLine = viewNotifierContastraint.internalFindViewById<View>(R.id.btnConnectLine)
    val viewBtnConnectApple = viewNotifierContastraint.internalFindViewById<View>(R.id.btnConnectApple)
    val viewBtnConnectWhatsapp = viewNotifierContastraint.internalFindViewById<View>(R.id.btnConnectWhatsapp)
    val viewBtnLogin = viewNotifierContastraint.internalFindViewById<View>(R.id.btnLogin)
    val viewBtnSignUp = viewNotifierContastraint.internalFindViewById<View>(R.id.btnSignUp)
    if (viewBtnSwitchToLoginPassword != null) {
      viewBtnSwitchToLoginPassword.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_password")
              // The field is updated before updateLoginMode, so the login button later reads 0 and
              // takes the password path.
              mode = 0
              updateLoginMode(mode)
            }
          })
    }
    if (viewBtnSwitchToLoginSMS != null) {
      viewBtnSwitchToLoginSMS.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_sms")
              mode = 1
              updateLoginMode(mode)
            }
          })
    }
    if (viewBtnConnectFacebook != null) {
      viewBtnConnectFacebook.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_fb")
              lifeCycleManager.postponeNextHeartbeat()
              FacebookManager.getInstance().login(activity)
            }
          })
    }
    if (viewBtnConnectGoogle != null) {
      viewBtnConnectGoogle.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_google")
              val hostActivity = activity
              // The request codes 31 here and 32 for Apple let the host activity tell the two
              // sign-in results apart in onActivityResult.
              val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
              val client = GoogleSignIn.getClient(hostActivity, options)
              val signInIntent = client.signInIntent
              // A previously signed-in account is revoked first so the account picker shows again
              if (GoogleSignIn.getLastSignedInAccount(hostActivity) != null) {
                client.revokeAccess()
                  .addOnCompleteListener(GoogleSignInRevokeListener(hostActivity, signInIntent))
              } else {
                hostActivity.startActivityForResult(signInIntent, 31)
              }
            }
          })
    }
    if (viewBtnConnectLine != null) {
      viewBtnConnectLine.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_line")
              LineAuthProxyActivity.startLineAuth(activity)
            }
          })
    }
    if (viewBtnConnectApple != null) {
      viewBtnConnectApple.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_apple")
              val hostActivity = activity
              // The Apple flow runs in its own activity, started for a result with no options
              // bundle.
              val intent = Intent(hostActivity, AppleAuthActivity_::class.java)
              hostActivity.startActivityForResult(intent, 32, null)
            }
          })
    }
    if (viewBtnConnectWhatsapp != null) {
      viewBtnConnectWhatsapp.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("login_with_whatsapp")
              val edtPhoneNumber = findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
              // The value is trimmed, so a field holding only spaces counts as empty; for example
              // "  " goes straight to startWhatsappLogin without the popup.
              val hasPhoneNumber = !AppUtils.getValueTrimmed(edtPhoneNumber).isBlank()
              val isSendBlocked = whatsappAuthStoreLazy.get().hasSentLoginMessage()
              // With a phone number and no confirmed send yet, the continue popup asks first.
              // Otherwise the login message is sent straight away.
              if (hasPhoneNumber && !isSendBlocked) {
                trackingSession.getPopupTracking().trackPageView()
                whatsappLoginSendPresenter.createContinueDialog(activity, LoginDialogListener(this@LoginPageView))
              } else {
                startWhatsappLogin()
              }
            }
          })
    }
    if (viewBtnLogin != null) {
      viewBtnLogin.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              val errorAction = ErrorAction.LOCAL_LOGIN_WITH_PASSWORD
              val errorFlow = ErrorFlow.LOGIN_WITH_PASSWORD
              val session = trackingSession
              // Tracking keys off the session's loginMode while the branch below uses this view's
              // mode field; a session mode other than 0 or 1 records no click.
              when (session.loginMode) {
                0 -> session.trackClick("login_button")
                1 -> session.trackClick("next_button")
              }
              // Mode 0 logs in with a password, mode 1 with the phone number
              val currentMode = mode
              if (currentMode == 0) {
                // This extra check applies only when the regional list contains "AR". A login id
                // typed as kind 3 that fails validation stops here with error 1004, and the
                // password is never validated.
                if (RegionalCodes.twRegionCodes.contains("AR")) {
                  val editText = findViewById<CustomRobotoEditText>(R.id.edtLoginId).editText
                  if (PhoneNumberHelper.getLoginIdType(context, editText?.editableText) == 3 &&
                    !findViewById<CustomRobotoEditText>(R.id.edtLoginId).validate()) {
                    AppUtils.hideKeyboard(context)
                    TrackingErrorHelper.tracker.reportLocalError(errorFlow, errorAction, 1004)
                    return
                  }
                }
                // A failed password check reports 1005 but leaves the keyboard open, unlike the
                // 1004 case above.
                if (!findViewById<CustomRobotoEditText>(R.id.edtPassword).validate()) {
                  TrackingErrorHelper.tracker.reportLocalError(errorFlow, errorAction, 1005)
                } else {
                  AppUtils.hideKeyboard(context)
                  val loginPresenter = presenter
                  val id = AppUtils.getValueTrimmed(findViewById<CustomRobotoEditText>(R.id.edtLoginId))
                  // The id is trimmed but the password is taken as typed, so " bob " logs in as
                  // "bob" while spaces in a password are kept.
                  val password = AppUtils.getValue(findViewById<CustomRobotoEditText>(R.id.edtPassword))
                  val flow = LoginWithPasswordFlow(loginPresenter.getView().activity, id, password,
                    LoginWithPasswordFlow.LoginTriggerSource.REGULAR_LOGIN)
                  // The flow is stored on the presenter and given fromSource before start(), so
                  // both are set when the flow begins.
                  loginPresenter.flowListener = flow
                  flow.fromSource = loginPresenter.getView().fromSource
                  flow.start()
                }
              } else if (currentMode == 1) {
                clearInputFocus()
                val loginPresenter = presenter
                val phoneNumber = AppUtils.getValueTrimmed(findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber))
                // The flag is set before the asynchronous phone check starts, so it is already
                // true whenever that check completes.
                loginPresenter.pendingPhoneLogin = true
                PhoneNumberHelper.checkPhoneNumberAsync(phoneNumber)
              }
            }
          })
    }
    if (viewBtnSignUp != null) {
      viewBtnSignUp.setOnClickListener(
          object : View.OnClickListener {
            override fun onClick(view: View) {
              trackingSession.trackClick("sign_up")
              // Sign-up always routes to phone registration, passing this screen's fromSource
              // along.
              navigator.navigate("n/PHONE_REGISTRATION", PhoneRegistrationData(true, fromSource, null))
            }
          })
    }
    // The presenters are bound to the scope before they get this view and before the bus
    // register() and onViewAttached() run. Those calls rely on what the binding sets up.
    this.scope.register(this.presenter)
    this.scope.register(this.whatsappLoginSendPresenter)
    this.presenter.data = this
    this.presenter.eventBusHandler.register()
    PhoneNumberHelper.load(PhoneNumberHelper.skipValidationFlags, null)
    this.whatsappLoginSendPresenter.data = this
    this.whatsappLoginSendPresenter.onViewAttached()
    // The source is copied to tracking before updateLoginMode, so anything tracked while the
    // initial mode is applied carries it.
    this.trackingSession.fromSource = this.fromSource
    updateLoginMode(this.mode)
    val editTextLoginId : CustomRobotoEditText = findViewById(R.id.edtLoginId)
    editTextLoginId.setOnFocusChangeListener(ScrollOnFocusListener(1, this))
    editTextLoginId.editText?.run {
      this.setOnEditorActionListener(LoginPasswordEditorListener(0, this@LoginPageView))
      this.addTextChangedListener(LoginInputTextWatcher(this@LoginPageView))
      AppUtils.addFilter(this, ControlCharInputFilter())
      // The text watcher is added before setText, so the prefilled value goes through
      // LoginInputTextWatcher just like typed text. An existing account wins over the last
      // logged-out id unless it is blank.
      setText(if (!existedAccount.isBlank()) existedAccount else this@LoginPageView.deviceStore.lastLogoutId)
    }
    val edtPassword : CustomRobotoEditText = findViewById(R.id.edtPassword)
    edtPassword.setForgotClickListener(PasswordForgotClickListener(this))
    edtPassword.setOnFocusChangeListener(ScrollOnFocusListener(2, this))
    // PasswordDummyLayoutListener and DummyHeightLayoutListener below run on every global layout
    // pass of their views, not only once.
    edtPassword.viewTreeObserver.addOnGlobalLayoutListener(PasswordDummyLayoutListener(this))
    edtPassword.setOnEyeButtonClickListener(EyeButtonClickListener(this))
    edtPassword.editText?.run {
      this.setOnEditorActionListener(LoginPasswordEditorListener(1, this@LoginPageView))
      this.addTextChangedListener(PasswordInputTextWatcher(this@LoginPageView))
      AppUtils.addFilter(this, AsciiInputFilter())
    }

    val edtPhoneNumber: CustomRobotoEditText = findViewById(R.id.edtPhoneNumber)
    edtPhoneNumber.addValidator(PhoneValidator(context))
    edtPhoneNumber.setOnFocusChangeListener(ScrollOnFocusListener(0, this))
    // A shared holder rather than a local String, so PhoneEditorActionListener reads the same
    // prefill value that is set into the field below.
    val phoneNumber = Ref.ObjectRef<String>()
    phoneNumber.element = ""
    // A logged-in user (userId not 0) prefills their own phone, or "" when it is null. Otherwise
    // the last logged-out id is used only if it parses as a valid phone number. For example,
    // userId 0 with an email as lastLogoutId leaves the field empty.
    if (this.userInfo.userId != 0L) {
      phoneNumber.element = this.userInfo.phone ?: ""
    } else if (PhoneNumberHelper.isValidPhoneNumber(this.deviceStore.lastLogoutId)) {
      phoneNumber.element = this.deviceStore.lastLogoutId
    }
    edtPhoneNumber.editText?.run {
      this.setOnEditorActionListener(PhoneEditorActionListener(this@LoginPageView, phoneNumber))
      this.addTextChangedListener(LoginFieldTextWatcher(this@LoginPageView))
      // As with the login id, LoginFieldTextWatcher is attached first so it sees this initial
      // text.
      setText(phoneNumber.element)
    }

    val layoutContent: LinearLayout = findViewById(R.id.layoutContent)
    layoutContent.viewTreeObserver.addOnGlobalLayoutListener(DummyHeightLayoutListener(this))
    layoutContent.setOnTouchListener(LoginTouchListener(this))

    // These visibilities are set after the click handlers; a hidden button keeps its listener but
    // cannot be tapped.
    findViewById<TextView>(R.id.btnSignUp).visibility = if (!this.hideSignUp) View.VISIBLE else View.GONE
    findViewById<FrameLayout>(R.id.btnConnectFacebook).visibility = if (!this.hideThirdParty) View.VISIBLE else View.GONE
    // Apple and LINE each need their feature toggle on and third-party login not hidden; either
    // condition alone hides the button.
    findViewById<FrameLayout>(R.id.btnConnectApple).visibility =
      if (this.featureToggleManager.isEnabled("e9e4b4d32dd3cf9e60594dd52de33cdddc991215916d91f846a5421321522b35", null) &&
        !this.hideThirdParty) View.VISIBLE else View.GONE
    findViewById<FrameLayout>(R.id.btnConnectLine).visibility =
      if (this.featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5", null) &&
        !this.hideThirdParty) View.VISIBLE else View.GONE
    val isHuaweiChannel = "play" == "huawei"
    // Google shows only when Play Services is available, third-party login is not hidden and the
    // channel is not Huawei.
    findViewById<FrameLayout>(R.id.btnConnectGoogle).visibility =
      if (AppUtils.isGooglePlayServicesAvailable() && (!this.hideThirdParty && !isHuaweiChannel)) View.VISIBLE else View.GONE

    // These updates run after all fields are prefilled and all visibilities are set, so they work
    // from the screen's settled initial state.
    updateGoogleConnectStatus()
    WhatsappHelper.checkEntryPoint()
    updateLoginButton()
    updateWhatsappVisibility()
    updateLabelVisibility()

    // The same regional condition that gates the id check in the login handler also decides
    // whether the terms and privacy text appears.
    if (RegionalCodes.twRegionCodes.contains("AR")) {

      val tvPolicy = findViewById<TextView>(R.id.tvTermPolicyAgreement)
      tvPolicy.visibility = View.VISIBLE

      val layoutContent = findViewById<LinearLayout>(R.id.layoutContent)
      // OneShotPreDrawListener runs TermPolicyMarginRunnable once, just before the next draw when
      // layoutContent has been measured, and then removes itself.
      OneShotPreDrawListener.add(layoutContent, TermPolicyMarginRunnable(layoutContent, this@LoginPageView))

      // The terms and privacy links are built the same way, differing only in their string
      // resource and in the index given to LoginLinkClickListener: 0 for terms, 1 for privacy.
      val textie = f.h(context, R.string.sp_login_agree_to_terms)
      val tvTerm = textie.c(R.string.sp_label_terms_of_service).b()
      tvTerm.c = AppKitTools.getColor(R.color.component_blue2)
      val termSpan = tvTerm.a as d.b
      termSpan.e = ClickSpanFormatter(LoginLinkClickListener(0, this@LoginPageView))
      termSpan.a()

      val tvPrivacy = textie.c(R.string.sp_label_privacy_policy).b()
      tvPrivacy.c = AppKitTools.getColor(R.color.component_blue2)
      val privacySpan = tvPrivacy.a as d.b
      privacySpan.e = ClickSpanFormatter(LoginLinkClickListener(1, this@LoginPageView))
      privacySpan.a()

      textie.g(tvPolicy)
    }

    // This registers FacebookLoginCallback on callbackManager, so results routed through that
    // manager reach this view after FacebookManager starts the login.
    LoginManager.getInstance().registerCallback(this.callbackManager, FacebookLoginCallback(this))
  }

  /**
   * The static notifier is swapped in only around the registration, then restored. This ties only
   * this view's listener to viewNotifier and leaves any enclosing notifier untouched.
   */
  init {
    val previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier)
    OnViewChangedNotifier.registerOnViewChangedListener(this)
    OnViewChangedNotifier.replaceNotifier(previousNotifier)
  }
}
