/*
 * Hosts the captcha page as an activity. Callers fill the public fields first, then
 * onCreateContent turns them into a CaptchaPageView that fills the screen. initComponent builds
 * the LoginComponent and injects this activity, and get exposes that component to code that looks
 * up its value provider. Only one of scenario and scenarioV4 is read, chosen by isV4, so the other
 * may stay unset.
 */
package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ValueProvider

open class CaptchaFragment : BaseActivity2(), ValueProvider<Any>, AuthFlowCallbacks {

    lateinit var loginComponent: LoginComponent

    enum class CaptchaScenario(val value: String, code: Int) {
        LOGIN("login", 2),
        SIGNUP("signup", 1),
        RESET_PW("reset_pw", 3),
        PAYMENT("payment", 4),
        OTHERS("others", 100)
    }

    /**
     * value is the string handed to the page as its flow type.
     */
    enum class CaptchaFlowType(val value: String) {
        SIGN_UP("sign_up"),
        LOGIN_WITH_SMS("login_with_sms"),
        LOGIN_WITH_PASSWORD("login_with_password"),
        FORGOT_PASSWORD("forgot_password"),
        BIND_ACCOUNT("bind_account"),
        BIND_ACCOUNT_ENTER_PHONE("bind_account_enter_phone")
    }

    /**
     * This is read only when isV4 is false, and scenarioV4 only when it is true, so reading the
     * other one would throw for an uninitialized lateinit.
     */
    lateinit var scenario: CaptchaScenario
    lateinit var scenarioV4: String
    @JvmField var flowType: CaptchaFlowType? = null
    @JvmField var phoneNumber: String? = null
    @JvmField var email: String? = null
    @JvmField var token: String? = null
    @JvmField var isV4: Boolean = false
    @JvmField var hasPassword: Boolean? = null
    @JvmField var hasPhone: Boolean? = null
    @JvmField var fromSource: String? = null
    @JvmField var useMockInteractor: Boolean = false

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        // do nothing.
    }

    override fun getPageName(): String = "captcha"

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun initComponent(appUserComponent: UserComponent?) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(appUserComponent)
            .activityHolder(ActivityHolder(this))
            .build()

        loginComponent.injectCaptchaFragment(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        getActionBarView()?.visibility = View.GONE

        val scenarioV4String = if (isV4) {
            scenarioV4
        } else {
            scenario.value
        }
        val flowType = this.flowType?.value

        val captchaView = CaptchaPageView(
            this,
            scenarioV4String,
            phoneNumber,
            email,
            token,
            isV4,
            flowType,
            hasPassword,
            hasPhone
        )
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // before the mock flag is set and the view is attached.
        captchaView.onFinishInflate()
        captchaView.setUseMockInteractor(useMockInteractor)
        setContentLayout(captchaView)
    }

    /**
     * Hands out loginComponent, so initComponent must have run first; before that, the lateinit
     * read throws.
     */
    override fun get(): Any {
        return loginComponent
    }

    override fun hasActionBar(): Boolean {
        return false
    }
}
