/*
 * Shows Apple's sign-in page in an embedded web view. initComponent builds the Dagger component
 * and injects the activity, and get() exposes it so AppleAuthView's constructor can inject itself,
 * so initComponent must have run before onCreateContent builds the view. AppleFormInterceptor
 * later sets this activity's result and finishes it.
 */
package com.dalveren.app.ui.auth2.apple

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.CommonConst
import com.dalveren.app.util.HasComponent
import com.dalveren.ar.R

open class AppleAuthActivity: BaseActivity2(), HasComponent<Any> {

    lateinit var contentView: AppleAuthView
    lateinit var mComponent: AppleAuthComponent

    /**
     * form_post makes Apple post code and id_token as a form to the redirect URI, where the web
     * view captures them.
     */
    private val authUrl =
        "https://appleid.apple.com/auth/authorize?client_id=${AppKitTools.getString(R.string.apple_client_id)}" +
            "&redirect_uri=${CommonConst.APPLE_REDIRECT_URL}" +
            "&response_type=id_token%20code" +
            "&response_mode=form_post" +
            "&scope=name%20email" +
            "&state=User%20authentication%20request"

    override fun initComponent(component: UserComponent) {
        this.mComponent =
            DaggerAppleAuthComponent.builder()
                .activityHolder(ActivityHolder(this))
                .userComponent(component).build()
        this.mComponent.inject(this)
    }

    override fun get(): Any = mComponent

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand. It binds webView, which setUrl needs.
        contentView = AppleAuthView_(this).also { it.onFinishInflate() }
        setContentLayout(contentView)
        contentView.setUrl(authUrl)
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.setType(1)
        builder.titleRes = R.string.sp_label_login_apple_full
        builder.displayMode = 0
    }

    override fun hasActionBar(): Boolean {
        return true
    }
}
