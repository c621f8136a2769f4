package com.dalveren.app.ui.image.icimage;

import android.content.Context;
import android.content.Intent;

import com.dalveren.app.data.viewmodel.camera.IcCamera3Info;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;

/**
 * Opens the ID-card camera (IcCamera3) as the photo proxy with the camera on, the way the
 * PHOTO_PROXY route does: the camera info picks the scenario (0 normal, 1 selfie overlay, 2 ID card,
 * 3 ID card back). The debug menu's host holds one (FriendSettingsRoute.cameraHelper).
 */
public class ActionBoxRoute {

    public IcCamera3Info cameraInfo;

    /** Data of an earlier pick; callers clear it before a new start. */
    public Object pendingData;

    public void start(Context context) {
        Intent intent = new Intent(context, PhotoProxyActivity_.class);
        intent.putExtra("useCamera", true);
        if (cameraInfo != null) {
            intent.putExtra("icCamera3Info", cameraInfo);
        }
        context.startActivity(intent);
    }
}
