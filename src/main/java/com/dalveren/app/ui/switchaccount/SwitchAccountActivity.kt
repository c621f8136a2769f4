/*
 * Hosts the account-switch screen. initComponent builds the screen's component, injects this
 * activity with it and keeps it, so that get() can hand it to callers reaching the activity as a
 * ValueProvider. get() throws if called before initComponent, because the field is lateinit.
 * onCreateContent builds the content view, passing loginFlag.
 */
package com.dalveren.app.ui.switchaccount

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class SwitchAccountActivity: BaseActivity2(), ValueProvider<Any> {

    lateinit var switchAccountComponent: SwitchAccountComponent

    /**
     * Exposed as a plain Java field and nullable; null is treated as false when the content view
     * is built.
     */
    @JvmField
    var loginFlag: Boolean? = false

    override fun get(): Any {
        return switchAccountComponent
    }


    override fun initComponent(component: UserComponent) {
        SwitchAccountComponentImpl(ActivityHolder(this), component).let {
            it.inject(this)
            switchAccountComponent = it
        }
    }

    override fun onAccountSwitched() {
        // Clears the pending switch before the app restarts with the "me" argument and the
        // switched-account message.
        SwitchAccountState.setPending(null)
        ShopeeApplication.restartApp(false, "me", AppKitTools.getString(R.string.sp_label_switched_account), null)
    }

    override fun onCreateContent(bundle: Bundle?) {
        SwitchAccountContentView(this, loginFlag ?: false).apply {
            onFinishInflate()
            setContentLayout(this)
        }
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.setMode(1)
        builder.navIcon = 0
        builder.titleRes = R.string.sp_switch_account_page_title
    }

}
