/*
 * Hosts the existing-account step of sign-up. initComponent builds a LoginComponent and injects
 * the activity with it, and get() then hands that component out so that child views can inject
 * themselves from it. onCreateContent checks that the current auth flow implements
 * ReclaimStateListener, builds the page view from the user data, the prefill flag and the flow,
 * and logs a view event. Any failure there finishes the activity and reports the exception. A back
 * press logs both a BI event and a user action under the delink_phone page type.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import java.util.Objects

open class ExistingAccountActivity : AuthBaseActivity(), ValueProvider<Any>, AuthFlowCallbacks {
    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource
    @JvmField
    var userData: UserData? = null
    lateinit var loginComponent: LoginComponent
    var signUpLayout: ExistingAccountLayout? = null
    @JvmField
    var shouldPrefill: Boolean = false

    override val pageType: AuthScene get() {
        return AuthScene.EXISTED_USER
    }

    override fun beforeHelpClick() {
        biTracker.track("help", null)
    }

    /**
     * ExistingAccountLayout casts its context to ValueProvider and then casts the value to
     * LoginComponent. Calling this before initComponent throws, because the lateinit field is
     * still unset.
     */
    override fun get(): Any {
        return loginComponent
    }

    override val actionBarTitle: String get() = getString(R.string.sp_sign_up)
    override fun initComponent(userComponent: UserComponent) {
        val builder = LoginComponent.builder()
        // Fails fast with a NullPointerException if the user component is null, before the builder
        // uses it.
        Objects.requireNonNull(userComponent)
        builder.appUserComponent(userComponent)
        builder.activityHolder = ActivityHolder(this)
        loginComponent = builder.build()
        loginComponent.injectExistingAccountActivity(this)
    }

    override fun onBackPressed() {
        // The default back handling runs first, and both tracking events are sent after it.
        super.onBackPressed()
        biTracker.track("back_button", null)
        val data = JsonObject()
        data.addProperty("scenario", "sign_up")
        val builder = Info.InfoBuilder.builder().withPageType("delink_phone")
        builder.withOperation("click")
        builder.withTargetType("back_button")
        builder.withData(data)
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    override fun getTrackingPageType(): String {
        return "sign_up_existing_account"
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val flow = AuthFlowHolder.current
            // A null flow is not treated as an error; it reaches the let below and the activity is
            // simply finished. A flow of another type is logged, reported and thrown, and the
            // catch block then finishes the activity and reports the exception a second time.
            if (flow != null && flow !is ReclaimStateListener) {
                ShopeeApplication.get().appComponent.errorLogger()
                    .e(IllegalStateException("There is no flow provided this type"), "Flow injection error, type=" + ReclaimStateListener::class.java)
                ApmManager.getNonFatalManager().reportException(IllegalStateException("There is no flow provided this type"))
                throw IllegalStateException("There is no flow provided this type")
            }

            (flow as? ReclaimStateListener)?.let {
                // The framework calls onFinishInflate only for views inflated from XML, so a view
                // built in code gets it only through this explicit call.
                val layout = ExistedUserPageView(this, userData, shouldPrefill, it).apply { onFinishInflate() }
                signUpLayout = layout
                setContentLayout(layout)

                val data = JsonObject()
                data.addProperty("scenario", "sign_up")
                val builder = Info.InfoBuilder.builder().withPageType("delink_phone")
                builder.withOperation("view")
                builder.withData(data)
                UserActionV3.create(TrackingEvent(builder.build())).log()
            } ?: run {
                finish()
            }

        } catch (ex: Exception) {
            finish()
            ShopeeApplication.get().appComponent.errorLogger().e(ex, "setContentView error " + javaClass)
            ApmManager.getNonFatalManager().reportException(ex)
        }
    }
}
