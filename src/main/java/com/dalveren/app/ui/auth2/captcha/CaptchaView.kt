/*
 * Holds the captcha flow's shared state as a FrameLayout. Its dependencies are injected from the
 * component exposed by the host Context, and the constructor arguments are copied into the
 * presenter and the tracking session, which are linked to each other. It then offers the helpers
 * the presenter and subclass use: showing an error, reloading the captcha through either the V4 or
 * the older interactor, and clearing the input. Injection happens in init, so the context must be
 * a ValueProvider whose get() returns a LoginComponent, or construction throws a
 * ClassCastException.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.design.edittext.TextValidator
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import javax.inject.Inject
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.etCaptcha
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.ivCaptcha
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.ivCaptchaLoading

open class CaptchaView(
        context: Context,
        scenario: String,
        email: String?,
        token: String?,
        scenarioName: String?,
        hasTracked: Boolean,
        trackContext: String?,
        hasPassword: Boolean?,
        hasPhone: Boolean?
) : FrameLayout(context) {
    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var presenter: CaptchaPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var trackingSession: AuthTrackingSession

    /**
     * Injection must come first, because every lateinit field used below throws until it is set.
     */
    init {
        ((this.context as ValueProvider<*>)
                .get() as LoginComponent)
                .injectCaptchaView(this)

        presenter.scenario = scenario

        // Runs the email through the phone-number normaliser; a null email stays null.
        presenter.email = email?.let { PhoneNumberHelper.normalizePhoneNumber(it) }
        presenter.token = token
        presenter.scenarioName = scenarioName
        // This flag later decides which interactor resetCaptcha runs.
        presenter.isV4 = hasTracked
        // Maps the tracking context to an ErrorFlow. For example, "login_with_sms" becomes
        // LOGIN_WITH_SMS, and null or any unlisted string becomes UNKNOWN.
        presenter.errorTrackContext = when(trackContext ?: "") {
            "sign_up" -> ErrorFlow.SIGN_UP_WITH_SMS
            "login_with_sms" -> ErrorFlow.LOGIN_WITH_SMS
            "login_with_password" -> ErrorFlow.LOGIN_WITH_PASSWORD
            else -> ErrorFlow.UNKNOWN
        }
        presenter.trackingSession = trackingSession

        // Two-way link: the session can reach the presenter that already holds it.
        trackingSession.presenter = presenter
        trackingSession.scenario = trackContext
        trackingSession.hasPassword = hasPassword
        trackingSession.hasPhone = hasPhone

        // Prefers the host context when it implements AuthFlowCallbacks and falls back to the
        // current flow holder; the result is null if neither is available.
        val fromSource = (context as? AuthFlowCallbacks)?.fromSource ?: AuthFlowHolder.current?.fromSource

        trackingSession.fromSource = fromSource
    }

    /**
     * The flag chooses between a global notice and an inline error on the captcha field.
     */
    fun showError(errorMessage: String, showAsNotice: Boolean) {
        if (showAsNotice) {
            NoticeHelper.showMessage(errorMessage)
        } else {
            etCaptcha.setError(errorMessage)
        }
    }

    fun resetCaptcha() {
        // reset captcha loading
        presenter.data.ivCaptchaLoading.visibility = View.VISIBLE
        presenter.data.ivCaptcha.visibility = View.GONE
        // V4 sends only the scenario. The older interactor also sends the email as requestId, the
        // token as sessionId, scenarioName as captchaToken and the error flow. A null scenario is
        // sent as an empty string.
        if (presenter.isV4) {
            presenter.getCaptchaV4Interactor.apply {
                scenario = presenter.scenario ?: ""
            }.execute()
        } else {
            presenter.getCaptchaInteractor.apply {
                scenario = presenter.scenario ?: ""
                requestId = presenter.email
                sessionId = presenter.token
                captchaToken = presenter.scenarioName
                trackContext = presenter.errorTrackContext
            }.execute()
        }

        // clear user input
        etCaptcha.editText?.apply {
            text?.clear()
        }
    }

    /**
     * Clears only the text, unlike resetCaptcha, which also fetches a new captcha.
     */
    fun clearInput() {
        etCaptcha.editText?.text?.clear()
    }

    fun setUseMockInteractor(useMock: Boolean) {
        // Only sets presenter.isLoaded to the given flag.
        presenter.isLoaded = useMock
    }

    /**
     * Only empty text fails, so a single space passes validation.
     */
    class NonEmptyTextValidator(errorMessage: String) : TextValidator(errorMessage) {
        override fun isValid(text: CharSequence, isFocused: Boolean): Boolean {
            return !TextUtils.isEmpty(text)
        }

    }

}
