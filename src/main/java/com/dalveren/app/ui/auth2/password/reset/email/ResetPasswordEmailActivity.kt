/*
 * Hosts the page shown after a password-reset email is sent. initComponent builds the
 * LoginComponent and injects this activity. get exposes that component, so views created with this
 * activity as context can inject themselves. onCreateContent takes the current flow from
 * AuthFlowHolder; when it is an EmailPasswordSentDelegate, it builds an EmailPasswordSentView with
 * email and that delegate and sets it as content. Otherwise the activity finishes.
 */
package com.dalveren.app.ui.auth2.password.reset.email

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ResetPasswordEmailActivity : AuthBaseActivity(), ValueProvider<Any> {
    /**
     * The recipient address handed to the content view; nothing in this class assigns it, so it
     * stays null unless it is set from outside.
     */
    @JvmField
    var email: String? = null
    private lateinit var loginComponent: LoginComponent
    override val pageType = AuthScene.EMAIL_PASSWORD_SENT

    override val actionBarTitle: String get() {
        return getString(R.string.sp_reset)
    }

    /**
     * This works only after initComponent has run, since reading loginComponent earlier throws
     * because it is lateinit.
     */
    override fun get() = loginComponent

    override fun initComponent(appUserComponent: UserComponent?) {
        val builder =
            LoginComponent.builder().appUserComponent(appUserComponent).activityHolder(
                ActivityHolder(
                    this,
                ),
            )
        loginComponent = builder.build()
        loginComponent.injectResetPasswordEmailActivity(this)
    }

    public override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val currentFlow = AuthFlowHolder.current
            // A flow of the wrong type is logged, reported and thrown. The throw is caught below,
            // which finishes the activity and logs and reports the error again. A null flow skips
            // this check and finishes through the else branch.
            if (currentFlow != null && currentFlow !is EmailPasswordSentDelegate) {
                ShopeeApplication.get().appSession.errorLogger().e(
                    IllegalStateException("There is no flow provided this type"),
                    "Flow injection error, type=${EmailPasswordSentDelegate::class.java}"
                )
                ApmManager.getNonFatalManager().reportException(IllegalStateException("There is no flow provided this type"))
                throw IllegalStateException("There is no flow provided this type")
            }
            val delegate = currentFlow as? EmailPasswordSentDelegate
            if (delegate != null) {
                val contentView =
                    EmailPasswordSentView(this, email, delegate)
                contentView.onFinishInflate()
                setContentLayout(contentView)
            } else {
                finish()
            }
        } catch (e: Exception) {
            finish()

            ShopeeApplication.get().appSession.errorLogger().e(
                e, "setContentView error ${javaClass}"
            )

            ApmManager.getNonFatalManager().reportException(e)
        }
    }
}
