package com.dalveren.app.ui.auth2.password.reset

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

/**
 * Reset screen. Its extra-backed fields are filled by the generated subclass before onCreate runs.
 */
open class ResetPasswordActivity : AuthBaseActivity(),
    ValueProvider,
    AuthFlowCallbacks {

    lateinit var loginComponent: LoginComponent

    lateinit var resetPasswordView: ResetPasswordView

    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource

    // these properties are filled from the intent extras
    var accountInfo: String? = null
    /**
     * Nullable. A missing extra counts as false when the view is built.
     */
    var isBindingOngoing: Boolean? = null
    var isSwitchAccountOngoing: Boolean? = null

    override fun getScene(): AuthScene {
        return AuthScene.RESET_PASSWORD
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.sp_label_reset_password)
    }

    /**
     * Gives the login component to views that cast their context to ValueProvider.
     */
    override fun getValue(): Any {
        return loginComponent
    }

    override fun injectLoginComponent(builder: UserComponent?) {
        // The view's init reads this component through getValue, so it must be built before
        // setupView.
        loginComponent = DaggerLoginComponent.builder().userComponent(builder)
            .activityHolder(ActivityHolder(this)).build()

        loginComponent.inject(this)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The view is created in code rather than inflated, so onFinishInflate is called here.
        resetPasswordView = ResetPasswordView_(
            this, accountInfo, isBindingOngoing == true, isSwitchAccountOngoing == true
        ).apply { onFinishInflate() }

        setPageView(resetPasswordView)
    }

    override fun getPageName(): String {
        return "forgot_password"
    }
}
