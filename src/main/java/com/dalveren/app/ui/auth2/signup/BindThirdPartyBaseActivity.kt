/*
 * Hosts the third-party bind flow. It builds a LoginComponent that the BindAccountView later
 * retrieves through get(), takes the SignUpCallback from AuthFlowHolder, and creates the view from
 * the account fields. Back presses step from phone entry to password mode before leaving, and new
 * intents are forwarded to the flow. Help clicks are tracked with a page type chosen from the
 * view's mode.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class BindThirdPartyBaseActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {

    @JvmField
    var email: String? = null
    @JvmField
    var hasPassword: Boolean = false
    @JvmField
    var maskedPhone: String? = null
    @JvmField
    var mToken: String? = null
    @JvmField
    var fromSource: String? = null

    var bindView: BindAccountView? = null
    private var flow: SignUpCallback? = null

    override val pageType: AuthScene get() = AuthScene.THIRD_PARTY_BIND_ACCOUNT
    override fun getTrackingPage(): String = "sign_up_3rd_party_v2"


    override fun beforeHelpClick() {
        if (bindView?.mode == 1) {
            AuthTracker.INSTANCE.trackUserAction("bind_account_enter_phone", "click", null, "help_button", null)
        } else {
            // The flags sent are hasPassword and whether maskedPhone is non-empty.
            AuthTracker.INSTANCE.trackUserAction("bind_account", "click", null, "help_button", AuthTracker.INSTANCE.buildAuthFlagsJson(hasPassword, !TextUtils.isEmpty(maskedPhone)))
        }
    }

    override val actionBarTitle: String get() {
        return getString(R.string.sp_label_bind_account)
    }

    lateinit var loginComponent: LoginComponent

    /**
     * BindAccountView's constructor casts its context to ValueProvider and reads this value, so
     * initComponent must have run before the view is built.
     */
    override fun get(): Any {
        return loginComponent
    }

    override fun initComponent(userComponent: UserComponent?) {
        loginComponent = LoginComponent.builder()
                .appUserComponent(userComponent)
                .activityHolder(ActivityHolder(this))
                .build()
        loginComponent.injectBindThirdPartyBaseActivity(this)
    }

    override fun getFromSource(): String? = fromSource


    override fun onBackPressed() {
        if (bindView != null) {
            bindView?.let {
                // Mode 1 (phone entry) falls back to password mode instead of closing the page.
                if (it.mode == 1) {
                    it.mode = 0
                    it.updateLayoutForMode(it.mode)
                } else {
                    // leaving the bind page resets the pending third-party state
                    LoginFlow.setPendingRequest()
                    it.activity.finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The flow receives every new intent delivered to this activity, which may be null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        flow?.onExternalResult(intent)
    }

    override fun onCreateContent(state: Bundle?) {
        try {
            // A flow of another type is logged, reported and thrown; the catch below then finishes
            // the activity and logs the exception a second time.
            val topFlow = AuthFlowHolder.current
            if (topFlow != null && topFlow !is SignUpCallback) {
                ShopeeApplication.get().appSession.errorLogger().e(IllegalStateException("There is no flow provided this type"), "Flow injection error, type=${SignUpCallback::class.java}")
                ApmManager.getNonFatalManager().reportException(IllegalStateException("There is no flow provided this type"))
                throw IllegalStateException("There is no flow provided this type")
            }
            val f = topFlow as SignUpCallback?
            flow = f

            // With no current flow, the activity finishes without setting content.
            if (f != null) {
                val v = BindAccountView2(this, email, hasPassword, maskedPhone, mToken, f)
                v.onFinishInflate()
                bindView = v
                setContentLayout(v)
            } else {
                finish()
            }
        } catch (e: Exception) {
            finish()
            ShopeeApplication.get().appSession.errorLogger().e(e, "setContentView error ${javaClass}")
            ApmManager.getNonFatalManager().reportException(e)
        }
    }
}
