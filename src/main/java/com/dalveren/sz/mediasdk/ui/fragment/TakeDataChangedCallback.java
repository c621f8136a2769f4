/*
 * Keeps the take fragment's progress display and record views in step with the camera data manager
 * when clips are cleared or removed.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;

public class TakeDataChangedCallback
        implements CameraDataManager.OnDataChangedCallback {
    public final SSZMediaTakeFragment fragment;

    public TakeDataChangedCallback(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataClear() {
        SSZMediaTakeFragment fragment = this.fragment;
        // Clearing all data resets progress to zero and passes true to refreshRecordViews, while a
        // single removal passes false.
        fragment.updateVideoProgress(0L);
        this.fragment.refreshRecordViews(true);
    }

    @Override
    public void onDataRemoved(CameraData cameraData) {
        CameraData current = fragment.cameraDataManager.getCurrent();
        // With no current clip left after removal, progress falls back to 0.
        long progress = current != null ? current.getVideoPlayProgress() : 0L;
        fragment.updateVideoProgress(progress);
        fragment.refreshRecordViews(false);
    }
}
