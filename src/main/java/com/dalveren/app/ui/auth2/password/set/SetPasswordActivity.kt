/*
 * Hosts the set-password page for whichever flow in AuthFlowHolder implements SetPasswordCallback.
 * initComponent builds and injects the LoginComponent that get exposes. onCreateContent then
 * builds a SetPasswordPage with that flow as its delegate, keeps it as presenter and shows it.
 * Help, back and getTrackingData all go through that page's tracking session, so until a page
 * exists they track nothing or return null. titleOverride replaces both the default title and any
 * title requested by resource id.
 */
package com.dalveren.app.ui.auth2.password.set

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.tracking.ScenarioType
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SetPasswordActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {
    private lateinit var loginComponent: LoginComponent
    override val pageType = AuthScene.SET_PASSWORD

    /**
     * Help clicks are tracked for every flow but the logged-in forgot-password one
     * (FORGOT_PASSWORD_BY_PHONE_LOGGED_IN is left out).
     */
    override fun beforeHelpClick() {
        presenter?.trackingSession?.trackEvent("help", ScenarioType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN)
    }

    override val actionBarTitle: String get() {
        // With no override, the sign-up string is used as the title.
        return titleOverride ?: getString(R.string.sp_sign_up)
    }

    /**
     * This is returned by getFromSource; nothing in this class assigns it, so it is null unless it
     * is set from outside.
     */
    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource

    override fun setActionBarTitle(stringId: Int) {
        val actionBar = getActionBarView()
        // A set override wins, so stringId is only read when titleOverride is null; without an
        // action bar view the title stays unchanged.
        val title = titleOverride ?: getString(stringId)
        if (actionBar != null) {
            actionBar.setTitle(title)
        }
    }

    @JvmField
    var titleOverride: String? = null

    /**
     * This is set in onCreateContent to the page built there and stays null when no matching flow
     * was found or building failed.
     */
    var presenter: SetPasswordView? = null
    override fun getTrackingData(): JsonObject? =
        presenter?.trackingSession?.buildScenarioParams()

    override fun get() = loginComponent

    override fun initComponent(appUserComponent: UserComponent?) {
        val builder =
            LoginComponent.builder().appUserComponent(appUserComponent).activityHolder(
                ActivityHolder(
                    this,
                ),
            )
        loginComponent = builder.build()
        loginComponent.injectSetPasswordActivity(this)
    }

    override fun onBackPressed() {
        // The back_button event is tracked only after the default back handling has run.
        super.onBackPressed()
        presenter?.trackingSession?.trackEvent("back_button", ScenarioType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN)
    }

    public override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val currentFlow = AuthFlowHolder.current
            // A wrong flow type is logged, reported and thrown. The throw is caught below, so the
            // activity finishes and the error is logged and reported a second time. A null flow
            // finishes without any error.
            if (currentFlow != null && currentFlow !is SetPasswordCallback) {
                ShopeeApplication.get().appSession.errorLogger().e(
                    IllegalStateException("There is no flow provided this type"),
                    "Flow injection error, type=${SetPasswordCallback::class.java}",
                )
                ApmManager.getNonFatalManager().reportException(IllegalStateException("There is no flow provided this type"))
                throw IllegalStateException("There is no flow provided this type")
            }
            val delegate = currentFlow as? SetPasswordCallback
            if (delegate != null) {
                val page = SetPasswordPage(this, delegate)
                page.onFinishInflate()
                presenter = page
                setContentLayout(page)
            } else {
                finish()
            }
        } catch (e: Exception) {
            finish()

            ShopeeApplication.get().appSession.errorLogger().e(e, "setContentView error $javaClass")
            ApmManager.getNonFatalManager().reportException(e)
        }
    }

    override fun getPageName(): String {
        return "set_password"
    }
}
