/*
 * Runs a login from a WhatsApp link on a screen with no action bar. On creation it takes the token
 * stored in WhatsappLoginUriHandler.lastToken, clears it, shows progress and passes the token to
 * an auth interactor supplied by the presenter. The presenter answers through the
 * WhatsAppLoginView callbacks: showAuthResult and onLoginFailed turn error codes into localized
 * messages and tracking keys, onLoginSuccess fires signup and login tracking, and showAccountInfo
 * opens a confirmation dialog. showLoading finishes the activity, so most error and cancel paths
 * close the screen. The page id, screen name and flag come from whichever activity is on top of
 * ActivityRegistry.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.dagger.user.IdNotInSetPredicate
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.application.lifecycle.listeners.ActivityRegistry
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.domain.interactor.auth.AuthResultEvent
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginUriHandler
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappPageTracking
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.base.PageLifecycle
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.SignupTrigger
import com.dalveren.app.web.protocol.SwitchAccountData
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon
import dagger.Lazy
import javax.inject.Inject

/**
 * As a ValueProvider, get() returns the injected component, so whatsappComponent must already be
 * set by initComponent.
 */
open class WhatsappLoginActivity : AuthBaseActivity(), PageLifecycle, WhatsAppLoginView, ValueProvider<Any> {
  companion object {
    const val DEFAULT_VALUE = 0
  }

  @Inject
  lateinit var presenter: WhatsappLoginPresenter

  @Inject
  lateinit var marketingTrackingSessionLazy: Lazy<LoginEventTracker>

  @Inject
  lateinit var featureToggleManager: FeatureToggleManager

  /**
   * Built on first access. onCreateContent fills in activity, progress and navigator, and
   * onLoginFailed's code 98 branch needs navigator.
   */
  val viewModel by lazy { WhatsappLoginView() }

  @Inject
  internal lateinit var trackingSessionLazy: Lazy<WhatsappPageTracking>

  private var dialog: Dialog? = null

  lateinit var whatsappComponent: WhatsAppBaseView

  /**
   * Each read takes the tracking object from the Lazy and overwrites its pageType with the view
   * model's page type. An empty page type leaves the earlier value in place.
   */
  val trackingSession: WhatsappPageTracking get() = trackingSessionLazy.get().apply {
    if (viewModel.getPageType().isNotEmpty()) {
      pageType = viewModel.getPageType()
    }
  }

  override fun initComponent(userComponent: UserComponent) {
    val component = WhatsAppViewComponent(ActivityHolder(this), userComponent, IdNotInSetPredicate())
    component.injectWhatsappLoginActivity(this)
    whatsappComponent = component
  }

  override fun get(): Any {
    return whatsappComponent
  }

  override fun onCreateContent(savedInstanceState: Bundle?) {
    // The view is attached before onStart, so the presenter can already call back into this
    // activity.
    presenter.data = this
    presenter.onStart()

    viewModel.activity = this
    viewModel.progress = progress
    viewModel.navigator = Navigator(this)

    // Consume the pending WhatsApp token, if any
    val lastToken = WhatsappLoginUriHandler.lastToken.orEmpty()
    // With no pending token no login is attempted, and the else branch closes the activity.
    if (lastToken.isNotEmpty()) {
      // The token is cleared before the interactor runs, so a later creation of this screen cannot
      // submit it a second time.
      WhatsappLoginUriHandler.lastToken = null
      onPageShow()
      presenter.authInteractorProvider.get().apply {
        token = lastToken
        execute()
      }
    } else {
      showLoading()
    }
  }

  /**
   * This closes the screen. It does nothing when the screen is already finishing, so repeated
   * error or cancel paths don't call finish twice.
   */
  override fun showLoading() {
    if (!isFinishing) finish()
  }

  override fun dismissLoading() {
    progress.hide()
  }

  override fun showError(message: String) {
    NoticeHelper.showMessage(message)
  }

  override fun onPageHide() {
    showLoading()
  }

  override fun onPageShow() {
    progress.showWithMessage(null)
  }

  /**
   * Delegates to the top activity when it implements WhatsAppStateView. Otherwise it returns null.
   */
  override fun getFlag(): WhatsAppFlag? {
    (ActivityRegistry.instance.getTopActivity() as? WhatsAppStateView)?.apply {
      return getFlag()
    }
    return null
  }

  override fun onDestroy() {
    // The presenter is released before the base class tears the activity down.
    presenter.onDestroy()
    super.onDestroy()
  }

  override fun showAuthResult(tokenResult: AuthResultEvent) {
    // Maps the interactor's code to a pair of tracking key and localized text. For example, code 2
    // gives "sp_whatsapp_url_token_expired" with its string. Any code other than 1, 2 or 3 falls
    // back to the system error.
    val (key, errorMessage) = when (tokenResult.errorCode) {
      1 -> "sp_whatsapp_url_token_invalid" to BBAppResource.string(
          R.string.sp_whatsapp_url_token_invalid
      )
      2 -> "sp_whatsapp_url_token_expired" to BBAppResource.string(
          R.string.sp_whatsapp_url_token_expired
      )
      3 -> "sp_network_error" to BBAppResource.string(
          R.string.sp_network_error
      )
      else -> "sp_system_error" to BBAppResource.string(
          R.string.sp_system_error
      )
    }
    // The toast is tracked under the "third_party" channel only when the resource text is
    // non-empty. The screen stays open here.
    if (errorMessage.isNotEmpty()) {
      AuthTracking.trackErrorToast(
          trackingSession.pageType,
          tokenResult.errorCode,
          key,
          "third_party",
          trackingSession.fromSource
      )
      showError(errorMessage)
    }
  }

  override fun onLoginSuccess(response: ResponseCommon) {
    // A null is_new_create counts as an existing account.
    val isNewAccount = response.is_new_create == true
    val source = trackingSession.fromSource
    // A new account fires signup tracking and then the login tracking below as well, so a signup
    // records both.
    if (isNewAccount) {
      marketingTrackingSessionLazy.get().trackSignup(this, "whatsapp", response.userid)
      SignupTrigger.triggerSync("whatsapp")
      AuthTracking.trackSignUpSuccess("whatsapp", source)
    }
    AuthTracking.trackLoginSuccess("whatsapp", source)
    // Manual Login Tracking
    marketingTrackingSessionLazy.get().trackLogin(this, "whatsapp")
    ManualLoginTrigger.triggerSync("whatsapp")
  }

  override fun onLoginFailed(response: ResponseCommon) {
    // These codes follow the login response and differ from showAuthResult. Here 2 means an
    // invalid token and 7 an expired one.
    val result: LoginResult2 = when (response.errcode) {
      98 -> {
        // The flow number and token from the response start the IVS login. The NavigateResult
        // branch below then closes this screen.
        viewModel.navigator.openIvsLogin(response.ivs_flow_no, response.ivs_token, 7)
        LoginResult2.NavigateResult
      }
      12 -> {
        LoginResult2.ErrorResult(
            "sp_login_error_country_restricted", BBAppResource.string(
            R.string.sp_login_error_country_restricted
        )
        )
      }
      // Every DialogResult branch hands the display to the view model and keeps this screen open.
      16 -> {
        viewModel.showKeyboard()
        LoginResult2.DialogResult
      }
      111 -> {
        viewModel.showToast(response.err_message)
        LoginResult2.DialogResult
      }
      25 -> {
        viewModel.showMessage(response.err_message)
        LoginResult2.DialogResult
      }
      9 -> {
        viewModel.showMessage(response.err_message)
        LoginResult2.DialogResult
      }
      2 -> {
        LoginResult2.ErrorResult(
            "sp_whatsapp_url_token_invalid", BBAppResource.string(
            R.string.sp_whatsapp_url_token_invalid
        )
        )
      }
      7 -> {
        LoginResult2.ErrorResult(
            "sp_whatsapp_url_token_expired", BBAppResource.string(
            R.string.sp_whatsapp_url_token_expired
        )
        )
      }
      else -> {
        LoginResult2.ErrorResult(
            "sp_unknown_error", BBAppResource.string(
            R.string.sp_unknown_error
        )
        )
      }
    }

    when (result) {
      is LoginResult2.ErrorResult -> {
        // An ErrorResult shows and tracks its toast when the text is non-empty, then always closes
        // the screen.
        if (result.value.isNotEmpty()) {
          AuthTracking.trackErrorToast(
              trackingSession.pageType,
              response.errcode,
              result.key,
              "third_party",
              trackingSession.fromSource
          )
          showError(result.value)
        }
        showLoading()
      }
      is LoginResult2.NavigateResult -> {
        showLoading()
      }
      is LoginResult2.DialogResult -> {
      }
    }
    // Runs for every failure code, including DialogResult cases. A null errcode is reported as -1.
    TrackingErrorHelper.trackLoginError(
        ErrorFlow.CONNECT_TO_WHATSAPP_URL, presenter.loginRequest, response.errcode ?: -1
    )
  }

  /**
   * type is a plain constructor parameter, not a property, so it can't be read back. Callers
   * branch with is checks.
   */
  sealed class LoginResult2(type: ResultType) {
    class ErrorResult(val key: String, val value: String) : LoginResult2(ResultType.TOAST)
    object DialogResult : LoginResult2(ResultType.DIALOG)
    object NavigateResult : LoginResult2(ResultType.NAVIGATE)

    enum class ResultType {
      TOAST, DIALOG, NAVIGATE
    }
  }

  // ----------------------------------------------Whatsapp Login ----------------------------------

  override fun showNewAccountPopup() {
    // Opens the switch-account route marked as a new account, then closes this screen.
    navigator.navigate("n/SWITCH_ACCOUNT", SwitchAccountData(true))
    showLoading()
  }

  override fun showAccountInfo(phoneId: Long, whatsappToken: String) {
    // Stops a second dialog while one is already showing, or while the activity is finishing.
    if (isFinishing || dialog?.isShowing == true) {
      return
    }
    progress.hide()
    // The toggle selects one of two flows. One is a switch-account confirm with the secondary
    // event, fromSource "switch_account" and a callback that receives phoneId. The other is a
    // plain login confirm with the primary event, a null fromSource and a callback that receives
    // only the token.
    val popup = if (featureToggleManager.isEnabled(
            "98549b63f97d22547890d688d1bb294ed55598daf1be765e827766239395666d", null
        )
    ) {
      trackingSession.fromSource = "switch_account"
      val popupEvent = trackingSession.getSecondaryEvent()
      val info = Info.InfoBuilder.builder()
          .withPageSection("switch_new_account_popup")
      val data = JsonObject()
      val eventPageType = popupEvent.pageType
      // page_type is added only when non-empty. Otherwise the impression carries an empty JSON
      // object.
      if (eventPageType != null && eventPageType.isNotEmpty()) {
        data.addProperty("page_type", eventPageType)
      }
      popupEvent.biTracker.trackImpression(info, listOf(data))
      val callback = SwitchAccountDialogCallback(this, phoneId, whatsappToken)
      // show() is the last expression in this with block, so its result becomes popup.
      with(MaterialDialog.Builder(this)) {
        title(
            BBAppResource.string(
                R.string.sp_wa_auth_confirm_switch_account
            )
        )
        positiveText(BBAppResource.string(R.string.sp_label_confirm))
        contentColor(BBAppResource.l(R.color.black87))
        positiveColor(BBAppResource.l(R.color.primary))
        content(
            BBAppResource.string(
                R.string.sp_wa_auth_confirm_switch_account_desc
            )
        )
        negativeText((BBAppResource.string(R.string.sp_label_cancel)))
        this.callback(callback)
        show()
      }
    } else {
      // Clears a "switch_account" source left over from an earlier popup, so login tracking
      // doesn't inherit it.
      trackingSession.fromSource = null
      val popupEvent = trackingSession.getPrimaryEvent()
      val info = Info.InfoBuilder.builder()
          .withPageSection("login_new_account_popup")
      val data = JsonObject()
      val eventPageType = popupEvent.pageType
      if (eventPageType != null && eventPageType.isNotEmpty()) {
        data.addProperty("page_type", eventPageType)
      }
      popupEvent.biTracker.trackImpression(info, listOf(data))
      val callback = LoginPopupCallback(this, whatsappToken)
      with(MaterialDialog.Builder(this)) {
        title(
            BBAppResource.string(
                R.string.sp_wa_auth_confirm_login
            )
        )
        positiveText(BBAppResource.string(R.string.sp_label_confirm))
        contentColor(BBAppResource.l(R.color.black87))
        positiveColor(BBAppResource.l(R.color.primary))
        content(
            BBAppResource.string(
                R.string.sp_wa_auth_confirm_login_desc
            )
        )
        negativeText((BBAppResource.string(R.string.sp_label_cancel)))
        this.callback(callback)
        show()
      }
    }
    // Cancelling the dialog closes the screen. The confirm button is handled by the callback
    // passed to the builder.
    popup.setOnCancelListener {
      showLoading()
    }
    // Stored so the guard at the top of this method can detect a dialog that is still showing.
    dialog = popup
  }

  /**
   * Uses the top activity's page id when that activity is a BaseActivity3, so tracking points at
   * the visible page rather than this screen.
   */
  override fun getPageId(): String {
    val activity = ActivityRegistry.instance.getTopActivity()
    return if (activity is BaseActivity3) activity.pageId else super.getPageId()
  }

  /**
   * Falls back to the top activity's simple class name, and to the base implementation only when
   * no activity is on top.
   */
  override fun getScreenName(): String {
    val activity = ActivityRegistry.instance.getTopActivity()
    return if (activity is BaseActivity3) {
      activity.screenName
    } else if (activity is Activity) {
      activity::class.java.simpleName
    } else {
      super.getScreenName()
    }
  }

  /**
   * The title is empty because hasActionBar turns the action bar off.
   */
  override val actionBarTitle: String get() {
    return ""
  }

  override fun hasActionBar(): Boolean {
    return false
  }

  fun initView() {
  }

  override fun configureActionBar(builder: ActionBar.ActionBarBuilder?) {
  }
}
