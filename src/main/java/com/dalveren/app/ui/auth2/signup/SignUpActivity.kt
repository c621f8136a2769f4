/*
 * Hosts the phone sign-up page and relays activity-level events to it. initComponent builds a
 * LoginComponent and injects the activity's fields. onCreateContent then creates the sign-up view
 * from hasWallet and sessionSource and keeps it in signUpView. Help clicks, back presses, activity
 * results, tracking data and the WhatsApp flag all go through signUpView; while it is unset, each
 * is skipped or yields null or false.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsAppFlag
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsAppStateView
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SignUpActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks,
  WhatsAppStateView {

  lateinit var loginComponent: LoginComponent
  @JvmField
  var hasWallet: Boolean = false
  @JvmField
  var sessionSource: String? = null
  @JvmField
  var fromSource: String? = null
  @JvmField
  var signUpView: PhoneSignUpView? = null

  override val pageType get() = AuthScene.SIGN_UP

  override fun beforeHelpClick() {
    signUpView?.trackingSession?.track("help")
  }

  override val actionBarTitle: String get() = getString(R.string.sp_sign_up)

  override fun getFlag(): WhatsAppFlag {
    // True only when the view exists, holds the cbActivateWallet checkbox, and that box is
    // checked; any missing piece gives false.
    return WhatsAppFlag(signUpView?.findViewById<AppCompatCheckBox>(R.id.cbActivateWallet)?.isChecked == true)
  }

  override fun getTrackingData(): JsonObject? {
    return signUpView?.trackingSession?.buildData()
  }

  /**
   * Views built with this activity as Context cast this result to LoginComponent during their own
   * injection.
   */
  override fun get(): Any = loginComponent

  override fun initComponent(userComponent: UserComponent) {
    loginComponent = LoginComponent.builder()
        .appUserComponent(userComponent)
        .activityHolder(ActivityHolder(this))
        .build()
    loginComponent.injectSignUpActivity(this)
  }

  override fun onCreateContent(bundle: Bundle?) {
    val view = SignUpView(this, hasWallet, sessionSource)
    // Built in code, so onFinishInflate is called directly to inflate signup_page_view and wire
    // its buttons before the view is stored and shown.
    view.onFinishInflate()
    signUpView = view
    setContentLayout(view)
  }

  override fun getFromSource(): String? {
    return this.fromSource
  }

  override fun getTrackingPage(): String {
    return "sign_up"
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // The view receives activity results only through this call, after super has handled them.
    signUpView?.handleActivityResult(requestCode, resultCode, intent)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    signUpView?.trackingSession?.track("back_button")
    // Resets the global pending-wallet flag on leaving, after the back-button tracking event is
    // sent.
    AuthFlowState.isPendingWalletAction = false
  }
}
