package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor
import com.dalveren.app.domain.interactor.GetCaptchaInteractor
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractor
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import dagger.Lazy
import javax.inject.Inject
import kotlinx.android.synthetic.main.verify_captcha_page_view.view.etCaptcha

class CaptchaPresenter @Inject constructor(
    val checkCaptchaInteractor: CheckCaptchaInteractor,
    val checkCaptchaV4Interactor: CheckCaptchaV4Interactor,
    val mockCheckCaptchaInteractor: Lazy<MockCheckCaptchaInteractor>,
    val getCaptchaInteractor: GetCaptchaInteractor,
    val getCaptchaV4Interactor: GetCaptchaV4Interactor
) : ScreenPresenter<CaptchaView>() {

    /**
     * The handler keeps this presenter and writes captchaKey into it when a captcha arrives.
     */
    val eventHandler: EventHandler = CaptchaEventHandler(this)

    internal var captchaKey: String? = null
    internal var phoneNumber: String? = null
    internal var email: String? = null
    internal var token: String? = null
    internal var scenario: String? = null
    /** The token the older captcha request sends as its captcha token. */
    internal var scenarioName: String? = null
    /**
     * When isV4 is true, error tracking is skipped for failed checks.
     */
    internal var isV4 = false
    /**
     * trackingSession and errorTrackContext must be set before any captcha event is handled. The
     * event handler reads both, and a lateinit read would throw.
     */
    internal lateinit var trackingSession: AuthTrackingSession
    internal lateinit var errorTrackContext: ErrorFlow
    internal var isLoaded = false

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }

    /** Closes the captcha page without a token, so its caller gets RESULT_CANCELED. */
    fun onCancelClicked() {
        data.activity.setResult(Activity.RESULT_CANCELED)
        data.activity.finish()
    }

    /**
     * Checks the typed code once the field validates: the mock check when isLoaded is set, the
     * V4 check for V4 pages, the older check otherwise. The answer comes back on the bus
     * (CaptchaEventHandler), which hides the progress.
     */
    fun onSubmitClicked() {
        val view = data
        if (!view.etCaptcha.validate()) return
        val code = view.etCaptcha.editText?.text?.toString() ?: ""
        view.progress.show()
        when {
            isLoaded -> mockCheckCaptchaInteractor.get().execute()
            isV4 -> checkCaptchaV4Interactor.apply { captcha = code }.execute()
            else -> checkCaptchaInteractor.apply {
                scenario = this@CaptchaPresenter.scenario ?: ""
                captcha = code
                trackContext = errorTrackContext
            }.execute()
        }
    }

    /** Loads a new captcha image. */
    fun onRefreshClicked() {
        data.resetCaptcha()
    }
}
