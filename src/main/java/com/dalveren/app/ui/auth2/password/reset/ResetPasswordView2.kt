/*
 * Builds the reset-password page on top of ResetPasswordView: it inflates its layout once, then
 * wires the next and change-number buttons and the login-id field. The constructor registers the
 * view as a listener on its own notifier. onFinishInflate inflates the layout and fires that
 * notifier. The resulting onViewChanged call does all the wiring, so every view it looks up
 * already exists. Pressing next either starts an email reset flow or starts an asynchronous
 * phone-number check, depending on what the trimmed login id looks like.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.flow.EmailResetPasswordFlow
import com.dalveren.app.util.ControlCharInputFilter
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ResetPasswordView2 constructor(
    context: Context,
    flowName: String?,
    isBindingOngoing: Boolean,
    isSwitchAccountOngoing: Boolean,
) : ResetPasswordView(context, flowName, isBindingOngoing, isSwitchAccountOngoing),
    HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the listeners are attached only on the
     * first call; a later call skips straight to the superclass.
     */
    private var inflated = false

    private val viewNotifier = OnViewChangedNotifier()

    init {
        // register this view on its own notifier, then restore the previous notifier
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.reset_password_page_view, this)
            // This reaches onViewChanged on this view because the init block registered it on
            // viewNotifier rather than on the shared notifier.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val btnNext: View? = hasViews.internalFindViewById(R.id.btnNext)
        val btnChangeMobileNumber: View? = hasViews.internalFindViewById(R.id.btnChangeMobileNumber)

        // An id that trims to a valid email starts an EmailResetPasswordFlow, which is kept in
        // flow and carries this view's fromSource. Anything else is treated as a phone number: the
        // loading overlay is shown, isCheckPending marks the presenter as waiting, and the
        // asynchronous check starts.
        btnNext?.setOnClickListener {
            val edtLoginId: CustomRobotoEditText =
                findViewCached(R.id.edtLoginId) as CustomRobotoEditText
            val loginId = AppUtils.getValueTrimmed(edtLoginId)

            if (AppUtils.isValidEmail(loginId)) {
                trackingSession.trackVerificationMethod("next", loginId, "")
                val emailFlow =
                    EmailResetPasswordFlow(
                        activity,
                        loginId,
                        fromThirdParty = isBindingOngoing,
                        fromLoginAccount = isSwitchAccountOngoing,
                    ).apply { fromSource = this@ResetPasswordView2.fromSource }
                flow = emailFlow
                emailFlow.start()
            } else {
                progress.showWithMessage(null)
                presenter.isCheckPending = true
                PhoneNumberHelper.checkPhoneNumberAsync(loginId)
            }
        }

        btnChangeMobileNumber?.setOnClickListener { navigator.navigate("MOBILE_NO_CHANGE") }

        scope.register(presenter)
        presenter.data = this
        presenter.onStop()

        AppUtils.disableAutoFill(findViewCached(R.id.edtLoginId) as CustomRobotoEditText)
        (findViewCached(R.id.edtLoginId) as CustomRobotoEditText).editText?.run {
            addTextChangedListener(ResetPasswordTextWatcher(this@ResetPasswordView2))
            AppUtils.addFilter(this, ControlCharInputFilter())
        }

        // Prefills the login field only with a non-empty account string that passes email or phone
        // validation; any other value leaves the field as it is.
        if (!TextUtils.isEmpty(accountInfo) && (AppUtils.isValidEmail(accountInfo) || PhoneNumberHelper.isValidPhoneNumber(
                accountInfo
            ))
        ) {
            (findViewCached(R.id.edtLoginId) as CustomRobotoEditText).editText?.setText(accountInfo)
        }
    }
}
