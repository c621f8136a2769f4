/*
 * Hosts the feature toggle search screen and provides its dependency graph to child views.
 * initComponent builds the SettingComponent, and get() returns it through ValueProvider, so views
 * created with this activity as their context can inject themselves. It must run before any such
 * view is built. onCreateContent builds the config layout in code and installs it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider

open class FeatureToggleActivity : BaseActivity2(), ValueProvider<Any> {

    lateinit var settingComponent: SettingComponent

    /**
     * Views cast their context to ValueProvider and call this; it throws if called before
     * initComponent has set the field.
     */
    override fun get(): Any {
        return settingComponent
    }

    override fun initComponent(appUserComponent: UserComponent) {
        settingComponent = DaggerSettingComponent.builder()
            .appUserComponent(appUserComponent)
            .activityComponent(ActivityHolder(this))
            .build()
        settingComponent.injectForbiddenZone(this)
    }

    override fun configureActionBar(actionBar: ActionBar.ActionBarBuilder?) {
        actionBar?.apply {
            setMode(2)
            title = "Search Feature Toggles"
            menuRes = 0
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val featureToggleView = FeatureToggleConfigLayout(this)
        // A view built with its constructor is never inflated, so onFinishInflate has to be called
        // by hand to run its setup.
        featureToggleView.onFinishInflate()
        setContentLayout(featureToggleView)
    }

    public override fun onBackPressed() {
        // The keyboard is hidden after the default back handling runs.
        super.onBackPressed()
        AppUtils.hideKeyboard(this)
    }
}
