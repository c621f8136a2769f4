package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

/**
 * Auth view for the delink-phone page. Most dialog and navigation calls are forwarded to AppUtils
 * with this view as the host.
 */
open class DelinkPhoneView(context: Context, val userData: UserData) : LinearLayout(context), AuthView {
  lateinit var presenter: SignUpDefaultPresenter
  /**
   * navigator, activity and progress are set only through the setters below. Any getter called
   * before its setter throws UninitializedPropertyAccessException.
   */
  private lateinit var navigator: Navigator
  private lateinit var activity: Activity
  lateinit var scope: ActivityScope
  private lateinit var progress: LoadingOverlay

  /**
   * The context must implement ValueProvider and return a LoginComponent, otherwise these casts
   * throw ClassCastException.
   */
  init {
    ((context as ValueProvider<*>).get() as LoginComponent).injectDelinkPhoneView(this)
    orientation = VERTICAL
    setBackgroundColor(AppKitTools.getColor(R.color.white))
  }

  override fun finishActivity() {
    getActivity().finish()
  }

  /**
   * Requires setProgress to have run first.
   */
  override fun showLoading() {
    getProgress().show(null)
  }

  override fun hideLoading() {
    getProgress().hide()
  }

  override fun showMessage(message: String?) {
    NoticeHelper.showMessage(message)
  }

  override fun showStringResource(resId: Int) {
    NoticeHelper.showStringResource(resId)
  }

  override fun showMessageDialog(message: String) {
    AppUtils.showMessageDialog(this, message)
  }

  override fun showSecondAuthDialog(phone: String?, isEmailExist: Boolean) {
    AppUtils.showSecondAuthDialog(this, phone, isEmailExist)
  }

  override fun showPasswordResetDialog(phone: String?) {
    // Uses the activity instead of this view as the host, so setActivity must have run first.
    com.dalveren.app.react.modules.app.appmanager.AppUtils.showPasswordResetDialog(getActivity(), phone, getFromSource())
  }

  override fun showPhoneAuthDialog(phone: String?, isEmailExist: Boolean) {
    AppUtils.showPhoneAuthDialog(this, phone, isEmailExist)
  }

  override fun openBindThirdPartyAccount(phone: String?, showTerms: Boolean?, email: String?, url: String?) {
    AppUtils.openBindThirdPartyAccount(this, phone, showTerms, email, url)
  }

  override fun showShadowAccountLogin() {
    AppUtils.showShadowAccountLogin(this)
  }

  override fun openVerifyOtp() {
    AppUtils.openVerifyOtp(this)
  }

  override fun showUseSmsDialog(phoneNumber: String, callback: DialogCallback) {
    AppUtils.showUseSmsDialog(this, phoneNumber, callback)
  }

  override fun getFromSource(): String = AppUtils.getFromSource(this)
  override fun getPageType(): String = "delink_phone"
  override fun getNavigator(): Navigator = navigator
  override fun getActivity(): Activity = activity
  override fun getProgress(): LoadingOverlay = progress

  fun setNavigator(navigator: Navigator) {
    this.navigator = navigator
  }

  fun setActivity(activity: Activity) {
    this.activity = activity
  }

  fun setProgress(progress: LoadingOverlay) {
    this.progress = progress
  }
}
