/*
 * Hosts the phone signup form. initComponent builds the LoginComponent and injects this activity;
 * get() then hands the component to the view's init, which injects the view from it.
 * onCreateContent builds the view in code and calls onFinishInflate itself, which inflates the
 * layout and attaches the presenter, before setting it as content. Help and back presses are
 * tracked through the view's tracking session, and activity results are passed on to the view.
 */
package com.dalveren.app.ui.auth2.signup2.phone

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SignUpPhoneActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {

    private lateinit var loginComponent: LoginComponent
    var phoneSignUpView: PhoneSignUpView? = null

    /**
     * Passed unchanged to the view constructor in onCreateContent.
     */
    @JvmField
    var phoneFlag = false
    @JvmField
    var phoneHint: String? = null

    /**
     * Returned by getFromSource.
     */
    @JvmField
    var fromSource: String? = null

    override val pageType: AuthScene
        get() = AuthScene.SIGN_UP_WITH_PHONE

    override fun getTrackingPage(): String = "sign_up"

    override val actionBarTitle: String
        get() = getString(R.string.sp_label_signup_phone)

    /**
     * Null until onCreateContent has run.
     */
    override fun getTrackingData(): JsonObject? =
        phoneSignUpView?.trackingSession?.buildTrackingData()

    /**
     * PhoneSignUpView's init casts this result to LoginComponent, so initComponent must run
     * before onCreateContent.
     */
    override fun get(): Any {
        return loginComponent
    }

    override fun initComponent(appComponent: UserComponent) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(appComponent)
            .activityHolder(ActivityHolder(this))
            .build()
        loginComponent.injectSignUpPhoneActivity(this)
    }

    override fun getFromSource(): String? = fromSource

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive before onCreateContent has run are dropped.
        phoneSignUpView?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun beforeHelpClick() {
        phoneSignUpView?.trackingSession?.let {
            it.biTrackerV3.track("help", it.buildTrackingData())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracking and the wallet-flag reset run after the base back handling, on every back
        // press.
        phoneSignUpView?.trackingSession?.let {
            it.biTrackerV3.track("back_button", it.buildTrackingData())
        }
        AuthFlowState.isPendingWalletAction = false
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = PhoneSignupView(this, phoneFlag, phoneHint)
        // A view built in code does not get onFinishInflate from the framework, so without this
        // call the layout would never be inflated or the presenter attached.
        view.onFinishInflate()
        phoneSignUpView = view
        setContentLayout(view)
    }
}
