/*
 * Hosts the login page and owns the LoginComponent that the page's views inject from.
 * initComponent builds the component, and get hands it to any view that casts its context to
 * ValueProvider. onCreateContent builds a LoginPageView from the optional fields, defaulting any
 * nulls, inflates it by hand and sets it as the content. Facebook login results are passed to that
 * view, and the action bar gets a seller login item when the flag and a feature toggle both allow
 * it.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.os.Bundle
import com.facebook.internal.CallbackManagerImpl
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.navigator.Destination

open class LoginActivity : AuthBaseActivity(), ValueProvider<Any>,
    AuthFlowCallbacks {

    /**
     * Assigned in initComponent and read by get.
     */
    lateinit var loginComponent: LoginComponent
    var username: String? = null
    var phoneNumber: String? = null
    var userId: Long? = null

    lateinit var featureToggleManager: FeatureToggleManager

    @JvmField protected var fromSource: String? = null

    var loginView: LoginView? = null

    /**
     * These options are nullable; onCreateContent treats null as false, and showHelpButton treats
     * null as not hidden.
     */
    var hideHelpButton: Boolean? = false
    var showPasswordLogin: Boolean? = false
    var showForgotPassword: Boolean? = false
    var showSocialLogin: Boolean? = false
    var showSellerLogin: Boolean? = false

    override fun get(): Any = loginComponent

    /**
     * get reads the lateinit loginComponent, so it throws if called before this runs.
     */
    override fun initComponent(userComponent: UserComponent?) {
        loginComponent = LoginComponent
            .builder()
            .apply {
                // Inside apply the receiver is the builder, so both lines configure the builder;
                // the outer activity is named explicitly.
                appUserComponent(userComponent)
                activityHolder = ActivityHolder(this@LoginActivity)
            }.build() as LoginComponent
        // Injection runs only after build, so the activity's fields are filled from the finished
        // component.
        loginComponent.injectLoginActivity(this)
    }

    override fun getFromSource(): String? = fromSource

    /** A sign-in on this page ends the flow of the page that opened it: the home's tab, or the switch page's Add account. */
    override fun onAccountSwitched() {
        // Skipped when there is no opener or it is already finishing.
        opener?.takeUnless { it.isFinishing }?.onAccountSwitched()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val view = loginView
        // Only results with the Facebook login request code are passed on, and only after a view
        // exists.
        if (view != null && requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            view.callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The React instance is cleared before the back press is handled; the click is tracked
        // afterwards, through the view's session if there is one.
        ReactApplication.instance = null
        super.onBackPressed()
        loginView?.trackingSession?.trackClick("back_button")
    }

    override fun onCreateContent(bundle: Bundle?) {
        // A missing username or phone number becomes "" and missing flags become false.
        // onFinishInflate is called directly because the view is built in code, so it must run
        // before the view is set as content.
        val view = LoginPageView(this, username ?: "", phoneNumber ?: "", showForgotPassword ?: false, showSocialLogin ?: false, showPasswordLogin ?: false, userId)
        view.onFinishInflate()
        loginView = view
        setContentLayout(view)
    }

    override val pageType get() = AuthScene.LOGIN

    override fun showHelpButton() = hideHelpButton != true

    override fun beforeHelpClick() {
        loginView?.trackingSession?.trackClick("help")
    }

    override val actionBarTitle: String get() {
        return getString(R.string.sp_log_in)
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder?) {
        // All three conditions must hold; the toggle is checked only when showSellerLogin is true,
        // and a null builder adds nothing.
        if (showSellerLogin == true &&
            featureToggleManager.isEnabledWithDefault("a6fb68309294f40b07544450ae6952824b2225764eb25f613dd3f9428553cc89", null) &&
            actionBarBuilder != null
        ) {
            val icon = TintedImageView(this).apply {
                setImageResource(R.drawable.ic_login_seller)
            }
            // The same image view serves as both the item's icon and its view.
            val sellerLogin = SubAccountLoginAction(icon, "ACTION_SELLER_LOGIN", icon, this)
            actionBarBuilder.items.add(sellerLogin)
        }
        super.configureActionBar(actionBarBuilder)
    }

    class SubAccountLoginAction(icon: TintedImageView, name: String, itemView: TintedImageView, private val activity: LoginActivity) : ActionBar.ActionBarItem(name, itemView) {
        override fun onActionClicked() {
            activity.loginView?.trackingSession?.trackClick("main_sub_account_login")
            // Inside with, this is the navigator, so this.activity below refers to the navigator's
            // activity, not to the field of this action.
            with (activity.navigator) {
                // With React Native, the route is opened as a Destination with an "rn/" prefix.
                // Otherwise the bare path is handed to navigate.
                if (useReactPages) {
                    router.navigate(this.activity, Destination.fromPath("rn/@shopee-rn/seller-platform/MAIN_SUB_ACCOUNT_LOGIN"))
                } else {
                    navigate("@shopee-rn/seller-platform/MAIN_SUB_ACCOUNT_LOGIN", "")
                }
            }
        }
    }
}
