/*
 * Hosts the sign-up screen as an AuthBaseActivity. initComponent builds a LoginComponent and
 * injects into this object, and get exposes that component. onCreateContent builds a
 * SignUpPageView from isRegisterFlow and phoneNumberSource and makes it the content. Activity
 * results, help clicks and back presses are forwarded to that view once it exists.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SignUpFragment : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {
  @JvmField
  var isRegisterFlow: Boolean = false

  @JvmField
  var phoneNumberSource: String? = null
  lateinit var loginComponent: LoginComponent
  @JvmField
  var fromSource: String? = null
  @JvmField
  var signUpView: SignupWhatsappView? = null

  public override fun get(): Any = loginComponent

  /**
   * Must run before get(); reading loginComponent earlier throws
   * UninitializedPropertyAccessException.
   */
  public override fun initComponent(userComponent: UserComponent?) {
    loginComponent = LoginComponent.builder().appUserComponent(userComponent).activityHolder(ActivityHolder(this)).build()

    loginComponent.injectSignUpFragment(this)
  }

  public override fun getFromSource(): String? = fromSource

  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // The base class handles the result first. Before onCreateContent, signUpView is null and the
    // result only reaches super.
    signUpView?.handleActivityResult(requestCode, resultCode, data)
  }

  public override fun beforeHelpClick() {
    signUpView?.trackingSession?.trackEvent("help")
  }

  /**
   * The base class handles back before the event is tracked. Clearing the shared AuthFlowState
   * flag means a pending wallet action does not outlive leaving this screen.
   */
  public override fun onBackPressed() {
    super.onBackPressed()
    signUpView?.trackingSession?.trackEvent("back_button")
    AuthFlowState.isPendingWalletAction = false
  }

  public override fun getPageName(): String = "sign_up_with_whatsapp"

  public override val pageType: AuthScene? get() = AuthScene.SIGN_UP

  public override val actionBarTitle: String get() = getString(R.string.sp_sign_up)

  /**
   * Null until onCreateContent has set signUpView, or when the view has no tracking session.
   */
  public override fun getTrackingData(): JsonObject? = signUpView?.trackingSession?.buildCommonParams()

  public override fun onCreateContent(savedInstanceState: Bundle?) {
    val pageView = SignUpPageView(this, isRegisterFlow, phoneNumberSource)

    // Called by hand because the view is built in code rather than inflated, so nothing else
    // triggers it.
    pageView.onFinishInflate()

    signUpView = pageView

    setContentLayout(pageView)
  }
}
