/*
 * Serves as the base layout for the existing-account page and implements AuthView by forwarding
 * each call to notices, the loading overlay, dialog helpers or AppUtils methods. Its init block
 * obtains the LoginComponent from the hosting context, injects the navigator, the tracking session
 * and the presenter, and hands the reclaim delegate to the presenter. The context must therefore
 * be a ValueProvider whose value is a LoginComponent.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.react.modules.app.appmanager.AppUtils as DialogHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.BaseTracking
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

open class ExistingAccountLayout(context: Context, val userData: UserData, val fromLogin: Boolean, delegate: ReclaimStateListener) : LinearLayout(context), AuthView {

    /**
     * progress, activity and scope are lateinit and not injected, so they must be assigned before
     * the methods that use them run; otherwise UninitializedPropertyAccessException is thrown.
     */
    override lateinit var progress: LoadingOverlay
    override lateinit var activity: Activity
    lateinit var scope: ActivityScope

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    lateinit var trackingSession: BaseTracking

    @Inject
    lateinit var presenter: ExistingAccountPresenter

    /**
     * Injection must come first, because presenter is a lateinit field read at the end of this
     * block. A context that is not a ValueProvider, or a value that is not a LoginComponent, fails
     * with ClassCastException.
     */
    init {
        (context as ValueProvider<*>).get().let {
            (it as LoginComponent).injectExistingAccountLayout(this)
        }
        orientation = VERTICAL
        setBackgroundColor(AppKitTools.getColor(R.color.white))
        presenter.delegate = delegate
    }

    override fun showErrorResId(res: Int) {
        NoticeHelper.showStringResource(res)
    }

    override fun showLoading() {
        progress.showWithMessage(null)
    }

    override fun showSnackbar(msg: String?, isAuthFlow: Boolean?, identifier: String?, identityProviderName: String?) {
        AppUtils.openBindThirdPartyAccount(this, msg, isAuthFlow, identifier, identityProviderName)
    }

    override fun hideLoading() {
        progress.hide()
    }

    override fun showMessage(msg: String?) {
        NoticeHelper.showMessage(msg)
    }

    override fun showLoading(message: String?, isShowCheckIcon: Boolean) {
        AppUtils.verifyEmailAccount(this, message, isShowCheckIcon)
    }

    override fun showToast(msg: String?) {
        DialogHelper.showPasswordResetDialog(activity, msg, getFromSource())
    }

    override fun getPageType(): String {
        return "sign_up_existing_account"
    }

    override fun getFromSource(): String? = AppUtils.getFromSource(this)

    override fun showKeyboard() {
        AppUtils.showShadowAccountLogin(this)
    }

    override fun hideKeyboard() {
        AppUtils.openVerifyOtp(this)
    }

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
        AppUtils.showUseSmsDialog(this, phoneNumber, callback)
    }

    override fun setInputEnabled(tip: String?, enabled: Boolean) {
        AppUtils.verifyPhoneAccount(this, tip, enabled)
    }

    override fun setTitle(message: String) {
        AppUtils.showMessageDialog(this, message)
    }

    /**
     * Dismissing any dialog that reports here finishes the hosting activity, so activity must
     * already be set.
     */
    override fun onDialogDismissed() {
        activity.finish()
    }
}
