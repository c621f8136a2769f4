/*
 * Base activity for the phone OTP page. It supplies the page name, tracking data, scene and title,
 * and builds a LoginComponent that injects this activity. In onCreateContent it takes the current
 * flow from AuthFlowHolder and builds an OtpPageView that becomes otpView and the page content.
 * Until that succeeds otpView is null, so tracking calls go through safe calls. Back presses and
 * help clicks are tracked through otpView's tracking session.
 */
package com.dalveren.app.ui.auth2.otp

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider

open class VerifyOtpBaseActivity : AuthBaseActivity(), ValueProvider<LoginComponent>, AuthFlowCallbacks {

    override fun getPageName(): String {
        return "phone_otp"
    }

    override fun getTrackingData(): JsonObject? {
        // Null when otpView has not been created yet.
        return otpView?.trackingSession?.buildBasicData()
    }

    override val pageType: AuthScene get() {
        return AuthScene.ENTER_VERIFICATION_CODE
    }

    override val actionBarTitle: String get() {
        val title = getString(R.string.sp_label_enter_v_code)
        return title
    }

    /**
     * Nullable because extras can supply null; onAccountSwitched treats null the same as false.
     */
    @JvmField
    var isSwitchAccount: Boolean? = false

    @JvmField
    var fromSource: String? = null

    /**
     * Passed to OtpPageView when the content is created.
     */
    @JvmField
    var isEmphasizeWhatsAppOtpToggleOn: Boolean = false

    /**
     * Set in initComponent; calling get() before that throws UninitializedPropertyAccessException.
     */
    lateinit var loginComponent: LoginComponent
    var otpView: VerifyOtpView? = null

    override fun get(): LoginComponent {
        return loginComponent
    }

    /**
     * Ignores the resource id, so no title change happens through this call.
     */
    override fun setActionBarTitle(resId: Int) {}

    override fun initComponent(appComponent: UserComponent) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(appComponent)
            .activityHolder(ActivityHolder(this))
            .build()
        // Injection runs only after the component is built from the user component and the
        // activity holder.
        loginComponent.injectVerifyOtpBaseActivity(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    /**
     * Switch-account restarts home on "me" and leaves the auth flow state untouched. Otherwise the
     * flow state is settled and signup navigation data is passed on.
     */
    override fun onAccountSwitched() {
        if (isSwitchAccount == true) {
            ShopeeApplication.restartApp(false, "me", null, null)
        } else {
            AuthFlowState.finishFlow()
            ShopeeApplication.restartApp(false, null, null, SignupConfig.getNavigationData())
        }
    }

    override fun beforeHelpClick() {
        val otpView = otpView
        otpView?.trackingSession?.track("help")
    }

    /**
     * Runs super first, then hides the keyboard. "back_button" is tracked on the session, and a BI
     * event with operation_code set to attemptCount is sent only when tracking is enabled.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AppUtils.hideKeyboard(this)
        otpView?.trackingSession?.track("back_button")
        val trackingSession = otpView?.trackingSession
        if (trackingSession != null && trackingSession.enabled) {
            val trackingData = trackingSession.buildData()
            trackingData.addProperty("operation_code", trackingSession.attemptCount)
            trackingSession.biTracker.trackEvent("back_button", trackingData)
        }
    }

    /**
     * Three outcomes: an OtpContract flow becomes the page view; no flow finishes the activity; a
     * flow of any other type is logged, reported and thrown, then caught below.
     */
    override fun onCreateContent(savedInstance: Bundle?) {
        try {
            val flow = AuthFlowHolder.current
            // A flow of another type means the wrong flow was injected for this page
            if (flow != null && flow !is OtpContract) {
                ShopeeApplication.get().appComponent.errorLogger()
                    .e(IllegalStateException("There is no flow provided this type"),
                        "Flow injection error, type=" + OtpContract::class.java)
                ApmManager.getInstance().reportException(IllegalStateException("There is no flow provided this type"))
                // Caught by the catch below, so the activity finishes and the error is logged and
                // reported a second time.
                throw IllegalStateException("There is no flow provided this type")
            }
            val otpFlow = flow as OtpContract?
            if (otpFlow != null) {
                val phoneView = OtpPageView(this, otpFlow, isEmphasizeWhatsAppOtpToggleOn)
                // Invoked directly before otpView is assigned, so its setup is done before the
                // view is set as content.
                phoneView.onFinishInflate()
                otpView = phoneView
                setContentLayout(phoneView)
            } else {
                // With no flow in the holder, the page closes without content.
                finish()
            }
        } catch (e: Exception) {
            // Finishes first, then logs with this class name and reports to APM.
            finish()
            ShopeeApplication.get().appComponent.errorLogger().e(e, "setContentView error " + javaClass)
            ApmManager.getInstance().reportException(e)
        }
    }
}
