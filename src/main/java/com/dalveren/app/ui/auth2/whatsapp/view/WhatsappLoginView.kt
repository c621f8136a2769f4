/*
 * Implements AuthView for a host activity by forwarding each call to notice, dialog or AppUtils
 * helpers, passing either itself or the activity. Go by the helper each method calls, not by its
 * name: showLoading with a message calls AppUtils.verifyEmailAccount, showKeyboard calls
 * showShadowAccountLogin, and hideKeyboard calls openVerifyOtp. Most calls return early while the
 * activity is finishing, so nothing is shown on a closing screen.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import android.app.Activity
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper

class WhatsappLoginView : AuthView {
    /**
     * activity, navigator and progress are lateinit and must be set before any method runs, or
     * access throws UninitializedPropertyAccessException.
     */
    override lateinit var activity: Activity

    /**
     * For example, an activity that is not a BaseActivity3, or one that returns null, reports its
     * class simple name.
     */
    override fun getPageType(): String =
        (activity as? BaseActivity3)?.getTrackingPageType() ?: activity::class.java.simpleName

    override lateinit var navigator: Navigator

    override lateinit var progress: LoadingOverlay

    override fun showErrorResId(resId: Int) {
        NoticeHelper.showStringResource(resId)
    }

    override fun onDialogDismissed() {
        if (activity.isFinishing) return
        activity.finish()
    }

    override fun showLoading(message: String?, phoneAuthLoautEnable: Boolean) {
        if (activity.isFinishing) return
        AppUtils.verifyEmailAccount(
            this,
            message,
            phoneAuthLoautEnable
        )
    }

    override fun getFromSource(): String? = AppUtils.getFromSource(this)

    override fun showToast(message: String?) {
        if (activity.isFinishing) return
        // fromSource is the value returned by getFromSource above.
        AppManagerUtils.showPasswordResetDialog(activity, message, fromSource)
    }

    /**
     * Unlike most methods here, the overlay calls and the forwards in hideKeyboard and
     * showSnackbar do not check isFinishing.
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

    override fun showKeyboard() {
        if (activity.isFinishing) return
        AppUtils.showShadowAccountLogin(this)
    }

    override fun setInputEnabled(prefill: String?, enabled: Boolean) {
        if (activity.isFinishing) return
        AppUtils.verifyPhoneAccount(
            this,
            prefill,
            enabled
        )
    }

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
        if (activity.isFinishing) return
        AppUtils.showUseSmsDialog(
            this,
            phoneNumber,
            callback
        )
    }

    override fun hideKeyboard() {
        AppUtils.openVerifyOtp(this)
    }

    override fun showSnackbar(
        functionType: String?, pwdResult: Boolean?,
        mobile: String?, email: String?
    ) {
        AppUtils.openBindThirdPartyAccount(
                this,
                functionType,
                pwdResult,
                mobile,
                email
        )
    }

    override fun setTitle(message: String) {
        if (activity.isFinishing) return
        AppUtils.showMessageDialog(
            this, message
        )
    }
}
