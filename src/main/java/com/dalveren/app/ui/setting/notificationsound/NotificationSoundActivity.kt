/*
 * Shows a screen for choosing notification sounds, with an action bar titled from a string
 * resource and a NotificationSoundView as its content. initComponent builds the setting component
 * from the user component and this activity, then injects this activity. get() hands that
 * component out through ValueProvider, so it only works after initComponent has run.
 */
package com.dalveren.app.ui.setting.notificationsound

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

/**
 * Activity for choosing notification sounds
 */
open class NotificationSoundActivity : BaseActivity2(), ValueProvider<Any> {
    override fun initComponent(userComponent: UserComponent) {

        // Assigns the lateinit component here; the injection below and get() both depend on it
        // being set first.
        component = DaggerSettingComponent.builder()
            .appUserComponent(userComponent)
            .activityComponent(ActivityHolder(this))
            .build()

        component.injectNotificationSoundA(this)
    }

    override fun hasActionBar(): Boolean = true

    override fun configureActionBar(abb: ActionBar.ActionBarBuilder?) {
        abb?.apply {
            setMode(1)
            titleRes = R.string.sp_label_select_notification_sounds
            menuRes = 0
        }
    }

    override fun getPageName(): String = "push_notification_sound"

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view =
            NotificationSoundView(
                this
            )
        setContentLayout(view)
    }

    /**
     * Reading this before initComponent throws UninitializedPropertyAccessException.
     */
    lateinit var component: SettingComponent

    override fun get(): Any = component
}
