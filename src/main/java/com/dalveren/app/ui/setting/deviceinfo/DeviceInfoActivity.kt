/*
 * Activity for the device info settings screen. It builds a SettingComponent from the user
 * component and this activity, injects itself with it, and shows a DeviceInfoPage. It also exposes
 * that component through ValueProvider, so views created with this activity as context can inject
 * themselves from it.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class DeviceInfoActivity : BaseActivity2(), ValueProvider<Any> {
    lateinit var mComponent: SettingComponent

    /**
     * This throws if it is read before initComponent has assigned the lateinit component.
     */
    override fun get(): Any {
        return mComponent
    }

    public override fun initComponent(userComponent: UserComponent) {
        mComponent = DaggerSettingComponent.builder()
            .appUserComponent(userComponent)
            .activityComponent(ActivityHolder(this))
            .build()
        mComponent.injectDeviceInfo(this)
    }

    /**
     * The page gets this activity as context, so views inside it that cast their context to
     * ValueProvider, as DeviceInfoView does, need mComponent to be set already.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        val flow = DeviceInfoPage(this)
        flow.onFinishInflate()
        setContentLayout(flow)
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder?) {
        // A null builder leaves the action bar unchanged.
        actionBarBuilder?.run {
            setType(1)
            titleRes = R.string.sp_label_setting_device_info
            style = 0
        }
    }
}
