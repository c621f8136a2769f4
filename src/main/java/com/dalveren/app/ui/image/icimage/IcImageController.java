package com.dalveren.app.ui.image.icimage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;

/**
 * Takes a photo inside a frame: attach opens the camera through the photo proxy with the current
 * frame info, as the PHOTO_PROXY route passes "photoFrameInfo". The debug menu's host holds one
 * (FriendSettingsRoute.icImageController).
 */
public class IcImageController {

    public PhotoFrameInfo frameInfo;

    /** A view drawn over the camera preview; null for none. */
    public View overlay;

    public void attach(Activity activity) {
        Intent intent = new Intent(activity, PhotoProxyActivity_.class);
        intent.putExtra("useCamera", true);
        if (frameInfo != null) {
            intent.putExtra("photoFrameInfo", frameInfo);
        }
        activity.startActivity(intent);
    }
}
