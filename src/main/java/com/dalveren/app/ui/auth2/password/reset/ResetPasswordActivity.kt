/*
 * Hosts the reset-password screen: it builds the login component, exposes it to its views, and
 * installs a ResetPasswordView2 as the page content. The component has to exist before the content
 * is created, because the view reads it from this activity during construction. The account info
 * and the two progress flags are read from the intent by a subclass before creation, and then
 * handed to the view. Through the page type, title and page name, the activity identifies itself
 * to the auth base screen.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ResetPasswordActivity : AuthBaseActivity(),
    ValueProvider<Any>,
    AuthFlowCallbacks {

    lateinit var loginComponent: LoginComponent

    lateinit var resetPasswordView: ResetPasswordView

    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource

    // these properties are filled from the intent extras
    var accountInfo: String? = null
    /**
     * Nullable because the key may be absent from the intent; onCreateContent treats null as
     * false.
     */
    var isBindingOngoing: Boolean? = null
    var isSwitchAccountOngoing: Boolean? = null

    override val pageType: AuthScene get() {
        return AuthScene.RESET_PASSWORD
    }

    override val actionBarTitle: String get() {
        return getString(R.string.sp_label_reset_password)
    }

    /**
     * ResetPasswordView's init casts its context to ValueProvider and this result to
     * LoginComponent, so this must keep returning the built component.
     */
    override fun get(): Any {
        return loginComponent
    }

    override fun initComponent(builder: UserComponent?) {
        // The view's init reads this component through get, so it must be built before
        // onCreateContent.
        loginComponent = LoginComponent.builder()
            .appUserComponent(builder)
            .activityHolder(ActivityHolder(this@ResetPasswordActivity))
            .build()

        loginComponent.injectResetPasswordBaseActivity(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Comparing with `== true` turns a missing flag (null) into false. onFinishInflate is
        // called by hand because the view is built in code, not inflated.
        resetPasswordView = ResetPasswordView2(
            this, accountInfo, isBindingOngoing == true, isSwitchAccountOngoing == true
        ).apply { onFinishInflate() }

        setContentLayout(resetPasswordView)
    }

    override fun getPageName(): String {
        return "forgot_password"
    }
}
