/*
 * Builds the bind-account screen as a vertical LinearLayout and implements AuthView by forwarding
 * dialogs, messages and loading states to helpers. The constructor pulls a LoginComponent from the
 * hosting context to inject itself, then passes the SignUpCallback on to the injected presenter.
 * The mode field picks one of three layouts: 0 for password binding, 1 for phone entry and 2 for
 * an SMS to the masked phone. updateLayoutForMode shows the matching fields, and updateLoginButton
 * enables the login button from the current field contents.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText

open class BindAccountView(
    context: Context,
    val email: String?,
    val hasPassword: Boolean?,
    val maskedPhone: String?,
    val mToken: String?,
    val delegate: SignUpCallback
) : LinearLayout(context), AuthView {

    override lateinit var activity: Activity
    lateinit var presenter: BindAccountPresenter
    override lateinit var navigator: Navigator
    override lateinit var progress: LoadingOverlay
    lateinit var scope: ActivityScope

    /**
     * Re-entry guard used by BindPhoneTextWatcher; it is false while a phone check runs inside
     * afterTextChanged.
     */
    var listening = true
    /**
     * Layout mode: 0 password, 1 phone entry, 2 SMS to the masked phone; read by getPageType,
     * updateLoginButton and the activity's back and help handling.
     */
    var mode = 0

    override fun setTitle(message: String) {
        AppUtils.showMessageDialog(this, message);
    }

    override fun getPageType(): String {
        // Mode 1 reports the phone-entry page; modes 0, 2 and any other value report the plain
        // bind page.
        return if (mode == 1) "bind_account_enter_phone" else "bind_account"
    }

    override fun showSnackbar(mToken: String?, hasPassword: Boolean?, source: String?, phone: String?) {
        AppUtils.openBindThirdPartyAccount(this, mToken, hasPassword, source, phone);
    }

    override fun getFromSource(): String? {
        return AppUtils.getFromSource(this)
    }

    fun hasPasswordSet(): Boolean {
        // A null hasPassword counts as false.
        return this.hasPassword == true;
    }

    override fun showMessage(msg: String?) {
        NoticeHelper.showMessage(msg)
    }

    fun hasMaskedPhone(): Boolean {
        // False when maskedPhone is null or empty.
        return !TextUtils.isEmpty(maskedPhone);
    }

    override fun showErrorResId(resId: Int) {
        NoticeHelper.showStringResource(resId)
    }

    override fun showLoading() {
        progress.showWithMessage(null)
    }

    override fun showLoading(message: String?, isCancelable: Boolean) {
        AppUtils.verifyEmailAccount(this, message, isCancelable);
    }

    override fun hideLoading() {
        progress.hide()
    }

    override fun showToast(message: String?) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showPasswordResetDialog(activity, message, getFromSource());
    }

    override fun onDialogDismissed() {
        activity.finish()
    }

    /**
     * The context must be a ValueProvider whose get() returns a LoginComponent, or the casts
     * throw; injection fills the lateinit fields, so presenter can only be used after that call.
     */
    init {
        ((context as ValueProvider<*>).get() as LoginComponent).injectBindAccountView(this)

        setOrientation(LinearLayout.VERTICAL)
        setBackgroundColor(AppKitTools.getColor(R.color.white))

        // Must run after injection because presenter is a lateinit set by it; the presenter later
        // uses this delegate to submit the phone.
        presenter.delegate = delegate
    }

    override fun setInputEnabled(token: String?, enabled: Boolean) {
        AppUtils.verifyPhoneAccount(this, token, enabled);
    }

    override fun showConfirmDialog(phoneNumber: String, callback: DialogCallback) {
        AppUtils.showUseSmsDialog(this, phoneNumber, callback);
    }

    override fun showKeyboard() {
        AppUtils.showShadowAccountLogin(this);
    }

    override fun hideKeyboard() {
        AppUtils.openVerifyOtp(this);
    }

    /**
     * Only the layout uses the argument; updateLoginButton reads the mode field, so callers set
     * the field first, as onBackPressed does.
     */
    fun updateLayoutForMode(mode: Int) {
        when (mode) {
            // bind with password
            0 -> {
                findViewById<CustomRobotoEditText>(R.id.bind_user_phone).visibility = View.GONE
                findViewById<CustomRobotoEditText>(R.id.bind_user_password).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bind_user_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bind_user_switch_to_phone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bind_user_login).text = resources.getString(R.string.sp_label_bind_and_login)
            }
            // send sms to the masked phone
            2 -> {
                findViewById<CustomRobotoEditText>(R.id.bind_user_phone).visibility = View.GONE
                findViewById<CustomRobotoEditText>(R.id.bind_user_password).visibility = View.GONE
                findViewById<TextView>(R.id.bind_user_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bind_user_switch_to_phone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bind_user_login).text = String.format(resources.getString(R.string.sp_label_send_sms_to_given_number), maskedPhone)
            }
            // enter phone number
            else -> {
                // Any mode other than 0 and 2, including 1, lands here.
                findViewById<CustomRobotoEditText>(R.id.bind_user_phone).visibility = View.VISIBLE
                findViewById<CustomRobotoEditText>(R.id.bind_user_password).visibility = View.GONE
                findViewById<TextView>(R.id.bind_user_tip).visibility = View.GONE
                findViewById<TextView>(R.id.bind_user_switch_to_phone).visibility = View.GONE
                findViewById<TextView>(R.id.bind_user_login).text = resources.getString(R.string.sp_label_next)
            }
        }
        updateLoginButton()
    }

    /**
     * Mode 2 always enables the button, mode 0 needs a non-empty password, and every other mode
     * needs a non-empty phone; for example, mode 1 with "8" typed enables it and an empty field
     * disables it. A missing inner editText counts as empty.
     */
    fun updateLoginButton() {
        if (mode == 2) {
            findViewById<TextView>(R.id.bind_user_login).isEnabled = true
        } else if (mode != 0) {
            val switchPhoneEnabled = (findViewById<CustomRobotoEditText>(R.id.bind_user_phone).editText?.text?.isNotEmpty() == true)
            findViewById<TextView>(R.id.bind_user_login).isEnabled = switchPhoneEnabled
        } else {
            val passwordEnabled = (findViewById<CustomRobotoEditText>(R.id.bind_user_password).editText?.text?.isNotEmpty() == true)
                    && (findViewById<CustomRobotoEditText>(R.id.bind_user_password).editText?.text?.isNotEmpty() == true)
            findViewById<TextView>(R.id.bind_user_login).isEnabled = passwordEnabled
        }
    }
}
