package com.dalveren.app.ui.auth2.captcha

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

class CaptchaPresenter @Inject constructor(
    val checkCaptchaInteractor: CheckCaptchaInteractor,
    private val checkCaptchaV4Interactor: CheckCaptchaV4Interactor,
    private val mockCheckCaptchaInteractor: Lazy<MockCheckCaptchaInteractor>,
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
}
