package com.dalveren.app.ui.setting.deviceinfo

import android.content.Context

/**
 * The device info page as DeviceInfoActivity builds it in code: DeviceInfoView, which inflates its
 * layout when constructed, with onFinishInflate open to the activity that calls it by hand.
 */
class DeviceInfoPage(context: Context) : DeviceInfoView(context) {

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
