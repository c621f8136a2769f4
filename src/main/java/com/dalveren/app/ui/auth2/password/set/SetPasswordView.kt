/*
 * Base view for the set-password screen. It injects its dependencies from the hosting context's
 * LoginComponent, passes the caller's SetPasswordCallback to the presenter, and hands the
 * presenter and source to the tracking session. AuthView callbacks are forwarded to AppUtils,
 * NoticeHelper, the loading overlay or the activity. The layout and widgets come from the
 * subclass, so passwordValue depends on that subclass having inflated its layout first.
 */
package com.dalveren.app.ui.auth2.password.set

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.PasswordSetTracking
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class SetPasswordView(
    context: Context,
    delegate: SetPasswordCallback,
) : LinearLayout(context), AuthView {
    /**
     * Injected in init, which also sets its delegate; the subclass later registers it with scope
     * and sets its data.
     */
    @Inject
    lateinit var presenter: SetPasswordPresenter

    @Inject
    override lateinit var progress: LoadingOverlay

    @Inject
    lateinit var trackingSession: PasswordSetTracking

    @Inject
    lateinit var scope: ActivityScope

    @Inject
    override lateinit var activity: Activity

    @Inject
    override lateinit var navigator: Navigator
    override fun getFromSource(): String? = AppUtils.getFromSource(this)
    override fun getPageType(): String = "set_password"

    init {
        // The context must implement HasComponent and return a LoginComponent, otherwise these
        // casts throw ClassCastException.
        val component = (context as HasComponent<*>).get() as LoginComponent
        // Injection must come before the lines below, since they read lateinit fields that would
        // otherwise throw UninitializedPropertyAccessException.
        component.injectSetPasswordView(this)
        setBackgroundColor(AppKitTools.getColor(R.color.white))
        presenter.delegate = delegate
        trackingSession.presenter = presenter
        trackingSession.source = fromSource
    }

    override fun showErrorResId(resId: Int) {
        NoticeHelper.showStringResource(resId)
    }

    override fun onDialogDismissed() {
        // Dismissing a dialog finishes the hosting activity, which closes this screen.
        activity.finish()
    }

    override fun showLoading(message: String?, isCancelable: Boolean) {
        AppUtils.verifyEmailAccount(this, message, isCancelable)
    }

    override fun showToast(message: String?) {
        AppManagerUtils.showPasswordResetDialog(activity, message, fromSource)
    }

    override fun setInputEnabled(text: String?, isShow: Boolean) {
        AppUtils.verifyPhoneAccount(this, text, isShow)
    }

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
        AppUtils.showUseSmsDialog(this, phoneNumber, callback)
    }

    override fun showLoading() {
        progress.showWithMessage(null)
    }

    override fun hideLoading() {
        progress.hide()
    }

    override fun showKeyboard() {
        AppUtils.showShadowAccountLogin(this)
    }

    override fun hideKeyboard() {
        AppUtils.openVerifyOtp(this)
    }

    override fun showSnackbar(
        msg: String?,
        displayType: Boolean?,
        actionText: String?,
        callback: String?,
    ) {
        AppUtils.openBindThirdPartyAccount(
            this,
            msg,
            displayType,
            actionText,
            callback
        )
    }

    override fun showMessage(message: String?) {
        NoticeHelper.showMessage(message)
    }

    override fun setTitle(message: String) {
        AppUtils.showMessageDialog(this, message)
    }

    /**
     * Reads the etPassword field through AppUtils.getValue; that view exists only after
     * SetPasswordPage has inflated set_password_page_view.
     */
    val passwordValue: String
        get() = AppUtils.getValue(findViewById<CustomRobotoEditText>(R.id.etPassword))
}
