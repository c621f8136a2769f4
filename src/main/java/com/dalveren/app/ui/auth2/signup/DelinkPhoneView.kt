/*
 * Builds a white, vertical page that acts as an AuthView, and most of its callbacks pass this view
 * to AppUtils helpers or to NoticeHelper. Its fields are filled by
 * LoginComponent.injectDelinkPhoneView while it is being constructed. The Context passed in must
 * therefore be a ValueProvider whose get() returns a LoginComponent, as the sign-up activities'
 * get() does. The caller of these callbacks decides what the page shows. A map from view id to
 * view, created on first use, saves repeated lookups.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.view.View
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

open class DelinkPhoneView(context: Context, val userData: UserData) : LinearLayout(context), AuthView {
  lateinit var presenter: SignUpDefaultPresenter
  /**
   * navigator, activity and progress are set by the login graph. Any getter called before its
   * setter throws UninitializedPropertyAccessException.
   */
  override lateinit var navigator: Navigator
  override lateinit var activity: Activity
  lateinit var scope: ActivityScope
  override lateinit var progress: LoadingOverlay

  /**
   * Injection runs before any layout setup, so the lateinit fields are filled once the constructor
   * returns. A Context that is not a ValueProvider, or whose get() is not a LoginComponent, throws
   * ClassCastException here.
   */
  init {
    ((context as ValueProvider<*>).get() as LoginComponent).injectDelinkPhoneView(this)
    orientation = VERTICAL
    setBackgroundColor(AppKitTools.getColor(R.color.white))
  }

  override fun onDialogDismissed() {
    // Dismissing a dialog finishes the whole hosting activity, not only this page.
    activity.finish()
  }

  /**
   * Requires the progress overlay to be injected first.
   */
  override fun showLoading() {
    progress.showWithMessage(null)
  }

  override fun hideLoading() {
    progress.hide()
  }

  override fun showMessage(message: String?) {
    NoticeHelper.showMessage(message)
  }

  override fun showErrorResId(resId: Int) {
    NoticeHelper.showStringResource(resId)
  }

  override fun setTitle(message: String) {
    // Shows the text in a message dialog hosted by this view.
    AppUtils.showMessageDialog(this, message)
  }

  override fun showLoading(phone: String?, isEmailExist: Boolean) {
    // Passes the phone and the email-exists flag to AppUtils.verifyEmailAccount, with this view as
    // host.
    AppUtils.verifyEmailAccount(this, phone, isEmailExist)
  }

  override fun showToast(phone: String?) {
    // Uses the activity instead of this view as the host, so the activity must be injected first.
    com.dalveren.app.react.modules.app.appmanager.AppUtils.showPasswordResetDialog(activity, phone, getFromSource())
  }

  override fun setInputEnabled(phone: String?, isEmailExist: Boolean) {
    AppUtils.verifyPhoneAccount(this, phone, isEmailExist)
  }

  override fun showSnackbar(phone: String?, showTerms: Boolean?, email: String?, url: String?) {
    AppUtils.openBindThirdPartyAccount(this, phone, showTerms, email, url)
  }

  override fun showKeyboard() {
    AppUtils.showShadowAccountLogin(this)
  }

  override fun hideKeyboard() {
    AppUtils.openVerifyOtp(this)
  }

  override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
    // The callback is passed through to the SMS dialog unchanged, so the dialog decides when it
    // fires.
    AppUtils.showUseSmsDialog(this, phoneNumber, callback)
  }

  override fun getFromSource(): String? = AppUtils.getFromSource(this)
  override fun getPageType(): String = "delink_phone"

  private var viewCache: HashMap<Int, View?>? = null

  /** The page's view of [id], looked up once and then kept. */
  fun findCachedView(id: Int): View? {
    // The map is created on the first call and reused on every later one.
    val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
    // On the first call for an id the view is found and stored, and a second call returns the
    // stored view. A lookup that found null stores null, which falls through the elvis, so that id
    // is searched again on each call.
    return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
  }
}
