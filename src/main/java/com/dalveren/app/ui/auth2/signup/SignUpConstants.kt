/*
 * Hosts the third-party sign-up screen as an activity. initComponent builds a LoginComponent from
 * the user component and injects the four presenters into this activity. get() hands out that same
 * component, so views given this activity as context can inject themselves. onCreateContent then
 * picks one presenter by registerType, passes it result, and sets a ThirdPartySignUpView around it
 * as the content. initComponent therefore has to run first, or the lateinit fields throw.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import java.io.Serializable
import javax.inject.Inject

open class SignUpConstants : AuthBaseActivity(), ValueProvider<Any?>, AuthFlowCallbacks {
    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource

    /**
     * Set this before content is created; any value not listed in the companion falls back to the
     * type-0 presenter.
     */
    var registerType: Int = DEFAULT_TYPE

    /**
     * Passed to the chosen presenter's handleResult while content is created; may be null.
     */
    var result: Serializable? = null

    @Inject
    lateinit var fbRegisterPresenter: FacebookSignUpPresenter

    @Inject
    lateinit var lineRegisterPresenter: LineSignUpPresenter

    @Inject
    lateinit var googleRegisterPresenter: GoogleSignUpPresenter

    @Inject
    lateinit var appleRegisterPresenter: AppleSignUpPresenter

    lateinit var loginComponent: LoginComponent

    var thirdPartyView: ThirdPartySignUpBaseView? = null

    override val pageType: AuthScene? get() = AuthScene.THIRD_PARTY_SIGN_UP

    override val actionBarTitle: String get() {
        return getString(R.string.sp_sign_up)
    }

    override fun get(): Any? {
        return loginComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        loginComponent = LoginComponent
                .builder()
                .appUserComponent(userComponent)
                .activityHolder(ActivityHolder(this))
                .build()

        loginComponent.injectSignUpConstants(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Example: registerType 3 selects googleRegisterPresenter, while 1 or any other unlisted
        // value takes fbRegisterPresenter, the same as DEFAULT_TYPE 0.
        val presenter: ThirdPartySignupPresenter = when (registerType) {
            REGISTER_TYPE_FACEBOOK -> fbRegisterPresenter
            REGISTER_TYPE_LINE -> lineRegisterPresenter
            REGISTER_TYPE_GOOGLE -> googleRegisterPresenter
            REGISTER_TYPE_APPLE -> appleRegisterPresenter
            else -> fbRegisterPresenter
        }.also {
            it.handleResult(result)
        }

        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // before it becomes the content.
        val view = ThirdPartySignUpView(this, presenter)
        view.onFinishInflate()
        thirdPartyView = view
        setContentLayout(view)
    }

    override fun getTrackingPage(): String? {
        return "sign_up_3rd_party"
    }

    companion object {
        const val DEFAULT_TYPE = 0

        // Values of registerType that select the sign-up presenter
        private const val REGISTER_TYPE_FACEBOOK = 0
        private const val REGISTER_TYPE_LINE = 2
        private const val REGISTER_TYPE_GOOGLE = 3
        private const val REGISTER_TYPE_APPLE = 4
    }
}
