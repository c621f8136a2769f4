/*
 * Hosts a PfbStatusView2 as its content and supplies the SettingComponent the view injects itself
 * from. mComponent must be built in initComponent before onCreateContent, because the view's
 * constructor reads it through get(). The action field picks the extra work done on open.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class PfbStatusActivity : BaseActivity2(), ValueProvider<Any> {

    lateinit var mComponent: SettingComponent

    /**
     * Read by PfbStatusView2's constructor for injection; throws
     * UninitializedPropertyAccessException if mComponent is not yet set.
     */
    override fun get(): Any {
        return mComponent
    }

    lateinit var mView: PfbStatusView2

    /**
     * Only "reload" and "select" trigger work in onCreateContent; other values just show the view.
     */
    @JvmField
    var action: String = ""

    override fun initComponent(appUserComponent: UserComponent) {
        mComponent = DaggerSettingComponent.builder()
            .appUserComponent(appUserComponent)
            .activityComponent(ActivityHolder(this))
            .build()
        mComponent.injectPfbStatusB(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        mView = PfbStatusView2(this)
        setContentLayout(mView)
        when (action) {
            "reload" -> mView.resetBundleState()
            "select" -> {
                mView.mLoginStore.featureFlag.set(false)
                mView.mLoginStore.token.set("")
                // Runs LoadAllTemplatesCoroutine on the view after a 2000 ms delay, once the
                // stored flag and token are cleared.
                mView.postDelayed(LoadAllTemplatesCoroutine(mView), 2000)
            }
        }
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder?) {
        actionBarBuilder?.run {
            setType(1)
            titleRes = R.string.sp_pfb_status_title
            titleVisibility = 0
        }
    }
}
