/*
 * Base login screen that builds its dependency component, hands it out through ValueProvider and
 * sets an AvatarLoginLayout as content. initComponent must run before get(), because
 * loginComponent is lateinit and reading it earlier throws. onCreateContent passes the saved
 * account, phone and token, with null replaced by empty strings. It also keeps the layout in
 * avatarLoginView for help-click tracking.
 */
package com.dalveren.app.ui.auth2.login

import android.os.Bundle
import com.dalveren.ar.R
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.ui.switchaccount.SwitchAccountState
import com.dalveren.app.util.ValueProvider

open class LoginBaseActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {

    lateinit var loginComponent: LoginComponent

    @JvmField
    var savedAccount: String? = null

    @JvmField
    var savedPhone: String? = null

    @JvmField
    var savedToken: String? = null

    @JvmField
    var fromSource: String? = null

    var avatarLoginView : AvatarLoginView? = null

    override val pageType: AuthScene?
        get() = AuthScene.LOGIN_ACCOUNT

    override val actionBarTitle: String get() {
        return getString(R.string.sp_log_in)
    }

    override fun get(): Any {
        return loginComponent
    }

    override fun initComponent(appUserComponent: UserComponent) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(appUserComponent)
            .activityHolder(ActivityHolder(this))
            .build()
        // The component is assigned before injection, so get() already works during
        // injectLoginBaseActivity.
        loginComponent.injectLoginBaseActivity(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun beforeHelpClick() {
        // Nothing is tracked if the content has not been created yet.
        avatarLoginView?.trackingSession?.track("help")
    }

    override fun onAccountSwitched() {
        // The pending switch is cleared before the app relaunches on the "me" home tab.
        SwitchAccountState.setPending(null)
        // The pending switch state is cleared first, so the relaunched app starts without it.
        ShopeeApplication.restartApp(false, "me", null, null)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        AvatarLoginLayout(this, savedAccount ?: "", savedPhone ?: "", savedToken ?: "").also {
            // The layout is constructed in code rather than inflated, so onFinishInflate is called
            // here before the layout is stored and shown.
            it.onFinishInflate()
            avatarLoginView = it
            setContentLayout(it)
        }
    }
}
