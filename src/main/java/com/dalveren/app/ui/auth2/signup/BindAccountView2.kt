/*
 * Wires up the bind-account screen after its layout is inflated. Clicks on two controls are routed
 * by the current mode value (0, 1 or 2) to tracking, presenter calls, a phone number check or a
 * dialog. The tip text and the button label are built from the email, the password flag and the
 * masked phone. The init block registers this view as the listener on its own notifier, and
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged.
 * Both click handlers read the same mode field, so a change made by one alters what the other does
 * on the next click.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.appmanager.AppUtils as DialogHelper
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.util.AsciiInputFilter
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class BindAccountView2(context: Context, email: String?, hasPassword: Boolean?, mToken: String?, maskedPhone: String?, delegate: SignUpCallback) : BindAccountView(context, email, hasPassword, mToken, maskedPhone, delegate), HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls neither inflate the layout again nor
     * fire onViewChanged a second time.
     */
    var inflated: Boolean = false

    /**
     * Notifier owned by this instance; only listeners registered while it is installed as the
     * global notifier are called from it.
     */
    val viewNotifier = OnViewChangedNotifier()

    /**
     * Lets onViewChanged look up views by id in this view's hierarchy; the result is cast to the
     * caller's expected type without a check.
     */
    override fun <T : View?> internalFindViewById(i: Int): T {
        @Suppress("UNCHECKED_CAST")
        return this.findViewById<T>(i)
    }

    init {
        // Installs this instance's notifier as the global one so that the registration below lands
        // on it, then restores the previous notifier; without the restore, later registrations
        // elsewhere would also land on this view's notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            // The children must exist before notifyViewChanged runs, because onViewChanged looks
            // them up by id.
            LinearLayout.inflate(context, R.layout.sp_view_bind_user_account, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Both lookups are nullable, so a layout without these ids simply gets no click handler.
        val switchPhone: View? = hasViews.internalFindViewById(R.id.bind_user_switch_to_phone)
        val login: View? = hasViews.internalFindViewById(R.id.bind_user_login)


        switchPhone?.setOnClickListener {
            // There is no branch for mode 1, so clicks on this control do nothing while phone
            // entry is shown.
            when (mode) {
                0 -> {
                    AuthTracker.INSTANCE.trackUserAction("bind_account", "click", null, "continue_with_phone_button", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))
                    // Without a token, the view switches locally to mode 1 and lays out phone
                    // entry; with a token, the existing masked phone goes straight to the
                    // presenter.
                    if (TextUtils.isEmpty(mToken)) {
                        mode = 1
                        AppUtils.onModeSwitched(this)
                        AuthTracker.INSTANCE.trackUserAction("bind_account_enter_phone", "view", null, null, null)
                        updateLayoutForMode(mode)
                    } else {
                        presenter.submitPhone(mToken ?: "", maskedPhone ?: "", hasPasswordSet())
                    }
                }
                2 -> {
                    AuthTracker.INSTANCE.trackUserAction("bind_account", "click", null, "no_access_link_button", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))
                    AuthTracker.INSTANCE.trackUserAction("bind_account", "impression", "no_phone_access_popup", "no_phone_access_popup", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))

                    // Opens a dialog with cancel and contact-us buttons; its result is handled by
                    // NoPhoneAccessDialogCallback, which is given this view.
                    DialogHelper.createDialogFromResIdsWithListener(context, 0, R.string.sp_message_dont_have_access_to_number_anymore, R.string.sp_label_cancel, R.string.sp_contact_us, NoPhoneAccessDialogCallback(this))
                }
            }
        }

        login?.setOnClickListener {
            when (mode) {
                0 -> {
                    AuthTracker.INSTANCE.trackUserAction("bind_account", "click", null, "bind_and_login_button", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))
                    val passwordWrapper: CustomRobotoEditText = findViewById(R.id.bind_user_password)
                    // Only when the password field passes its validators is the keyboard hidden
                    // and the credentials passed to the presenter's delegate; a null email is sent
                    // as an empty string.
                    if (passwordWrapper.validate()) {
                        AppUtils.hideKeyboard(context)
                        presenter.delegate.onCredentialsReady(email ?: "", AppUtils.getValue(passwordWrapper))
                    }
                }
                1 -> {
                    AuthTracker.INSTANCE.trackUserAction("bind_account_enter_phone", "click", null, "next_button", null)
                    // The overlay is shown before the asynchronous number check starts, and the
                    // pending flag is raised on the presenter; nothing in this handler hides the
                    // overlay again.
                    progress.showWithMessage(null)
                    val newPhone = AppUtils.getValueTrimmed(findViewById<CustomRobotoEditText>(R.id.bind_user_phone))
                    presenter.numberCheckPending = true
                    PhoneNumberHelper.checkPhoneNumberAsync(newPhone)
                }
                2 -> {
                    AuthTracker.INSTANCE.trackUserAction("bind_account", "click", null, "send_sms_button", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))
                    presenter.submitPhone(mToken ?: "", maskedPhone ?: "", hasPasswordSet())
                }
            }
        }

        // The presenter is registered with the scope and given this view as its data before the
        // texts and listeners below are set up; onStop is then called on it directly.
        scope.register(presenter)
        presenter.data = this
        presenter.onStop()

        val emailMask = email?:""
        var maskedEmail = ""
        if (!TextUtils.isEmpty(emailMask)) {
            maskedEmail = try {
                emailMask.replace("(?<=.).(?=[^@]*?.@)".toRegex(), "*")
            } catch (e: Exception) {
                emailMask
            }
        }

        val tipStringId = if (hasPassword == true)
            R.string.sp_label_tip_bind_account_email_found
        else
            R.string.sp_label_tip_bind_account_email_found_sms_only

        val tipString = resources.getString(tipStringId)
        // The masked email is the format argument; with no email it is an empty string, and the
        // highlighting below is skipped.
        val tip = tipString.format(maskedEmail)
        val tipView = findViewById<TextView>(R.id.bind_user_tip)
        val targetStart = AppKitTools.getColor(R.color.primary)
        val spannableString = SpannableString(tip)
        if (maskedEmail.isNotBlank()) {
            var start = tip.indexOf(maskedEmail)
            // Colors every occurrence of the masked email in the tip. indexOf returns -1 when
            // nothing more matches, which ends the loop, and each search resumes after the
            // previous match.
            while (start in 0 until tip.length) {
                spannableString.setSpan(ForegroundColorSpan(targetStart), start, start + maskedEmail.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = tip.indexOf(maskedEmail, startIndex = start + maskedEmail.length)
            }
        }
        tipView.text = spannableString
        // An explicit false password flag takes priority. Otherwise a null or empty masked phone
        // gives the generic phone label, and any other masked phone is formatted into its own
        // label. A null flag falls through to the phone checks.
        findViewById<TextView>(R.id.bind_user_switch_to_phone).text = if (hasPassword == false) {
            resources.getString(R.string.sp_label_dont_have_access_to_number_anymore)
        } else if (TextUtils.isEmpty(maskedPhone)) {
            resources.getString(R.string.sp_label_continue_with_phone_number)
        } else {
            val continueMaskedPhoneTxt = resources.getString(R.string.sp_label_continue_with_existing_phone)
            continueMaskedPhoneTxt.format(maskedPhone)
        }

        // Forgot-password clicks and password edits are handled by helper classes that each
        // receive this view; the password input is also passed through AsciiInputFilter.
        findViewById<CustomRobotoEditText>(R.id.bind_user_password).setForgotClickListener(PasswordChangeListener(this))
        findViewById<CustomRobotoEditText>(R.id.bind_user_password)
                .editText?.let {
                    it.addTextChangedListener(PasswordTextWatcher(this))
                    AppUtils.addFilter(it, AsciiInputFilter())
                }

        val phoneWrapper = findViewById<CustomRobotoEditText>(R.id.bind_user_phone)
        // The phone field validates with PhoneValidator, and BindPhoneTextWatcher below is told of
        // each edit.
        phoneWrapper.addValidator(PhoneValidator(context))
        findViewById<CustomRobotoEditText>(R.id.bind_user_phone)
                .editText?.let {
                    it.addTextChangedListener(BindPhoneTextWatcher(this))
        }

        //if no password is set, directly switch to NoPhoneAccess mode
        if (hasPassword == false) {
            // Only an explicit false forces mode 2; null or true keeps the current mode. The
            // layout is then updated for whichever mode applies, and the view event is logged.
            mode = 2
        }
        updateLayoutForMode(mode)
        AuthTracker.INSTANCE.trackUserAction("bind_account", "view", null, null, AuthTracker.INSTANCE.buildAuthFlagsJson(hasPasswordSet(), hasMaskedPhone()))
    }

}
