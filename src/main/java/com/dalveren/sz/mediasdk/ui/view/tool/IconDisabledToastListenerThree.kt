/*
 * Click listener that shows the shared icon-disabled toast; it is attached to the disabled icon at
 * index 4 in CameraToolIconStateComponent.
 */
package com.dalveren.sz.mediasdk.ui.view.tool

import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils

object IconDisabledToastListenerThree : View.OnClickListener {
    override fun onClick(view: View) {
        ToastUtils.showToast(view.context, AppKitTools.getString(R.string.media_sdk_toast_icon_Disable), 0, false)
    }

}
