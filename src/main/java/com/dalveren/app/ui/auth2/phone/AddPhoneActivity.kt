/*
 * Hosts the add-phone screen. It builds a LoginComponent from the user component and injects
 * itself. get() exposes that component so AddPhoneView can inject itself from its context.
 */
package com.dalveren.app.ui.auth2.phone

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.HasComponent
import com.dalveren.ar.R

open class AddPhoneActivity : AuthBaseActivity(), HasComponent<Any> {
    /**
     * lateinit, so get() throws if called before initComponent has run.
     */
    lateinit var loginComponent: LoginComponent

    override fun initComponent(userComponent: UserComponent) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(userComponent)
            .activityHolder(ActivityHolder(this))
            .build()
        loginComponent.injectAddPhoneActivity(this)
    }

    override fun get(): Any {
        return loginComponent
    }

    override val actionBarTitle: String get() = getString(R.string.sp_label_add_phone)

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val addPhonePage = AddPhonePage(this)
        // The framework does not call onFinishInflate on views built in code, so this call is what
        // inflates add_phone_number and wires the page.
        addPhonePage.onFinishInflate()
        setContentLayout(addPhonePage)
    }

    override val pageType: AuthScene
        get() {
            return AuthScene.ADD_PHONE_NUMBER
        }
}
