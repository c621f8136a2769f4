package com.dalveren.sz.mediasdk.ui.inter;

import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;

/**
 * What the capture pages hand back to their media activity: a finished recording and the
 * activity-level toast.
 */
public interface MediaActivityCallback {

    void onRecordVideo(String recordPath, boolean isSystemVideo, SSZCameraFuncInfoEntity cameraFuncInfoEntity,
            int width, int height);

    void showToast(boolean isShow, String toastMsg);
}
