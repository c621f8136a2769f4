/*
 * Hosts the page shown when reclaiming a phone number fails, and owns the LoginComponent that its
 * views reach through get(). initComponent builds the component from the user component and this
 * activity, then injects the activity. onCreateContent then builds the failure view from userData
 * and sets it as content.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ReclaimPhoneFailureActivity : AuthBaseActivity(), ValueProvider<Any> {
  
  /**
   * Handed out by get(). Reading it before initComponent runs throws
   * UninitializedPropertyAccessException.
   */
  lateinit var loginComponent: LoginComponent

  @JvmField
  var userData: UserData? = null
  override val pageType get() = AuthScene.RECLAIM_PHONE_FAILURE
  override val actionBarTitle: String get() = getString(R.string.sp_sign_up)
  override fun get(): Any {
    return loginComponent
  }

  override fun initComponent(userComponent: UserComponent) {
    loginComponent = LoginComponent.builder()
        .appUserComponent(userComponent)
        .activityHolder(ActivityHolder(this))
        .build()
    loginComponent.injectReclaimPhoneFailureActivity(this)
  }

  override fun onCreateContent(bundle: Bundle?) {
    val view = ReclaimPhoneFailureView(this, userData)
    // The view is created in code rather than from XML, so onFinishInflate is called by hand to
    // inflate and bind it.
    view.onFinishInflate()
    setContentLayout(view)
  }
}
