/*
 * Dialog click handler that turns the chosen item index into a camera selection. The presenter's
 * context must be a FriendSettingsRoute, or the cast throws. Its cameraHelper gets a new
 * IcCamera3Info built from the index, its pendingData is cleared, and it is started with that
 * route.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;

import com.dalveren.app.data.viewmodel.camera.IcCamera3Info;
import com.dalveren.app.ui.image.icimage.ActionBoxRoute;

public final class CameraInfoSelectListener implements DialogInterface.OnClickListener {
    public final ForbiddenZonePresenter host;

    public CameraInfoSelectListener(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FriendSettingsRoute context = (FriendSettingsRoute) this.host.data.getContext();
        ActionBoxRoute cameraHelper = context.cameraHelper;
        cameraHelper.cameraInfo = new IcCamera3Info(which, null);
        cameraHelper.pendingData = null;
        cameraHelper.start(context);
    }
}
