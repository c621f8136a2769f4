/*
 * Relays every CameraButtonWrapper.Callback2 event to the callback stored in the helper's
 * wrapperListener field. The field is read again on each call, so a listener that is set or
 * cleared later takes effect on the next event. When no listener is set, events are dropped,
 * except isPausePointHit, which then answers true.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;

public class CameraButtonWrapperListener implements CameraButtonWrapper.Callback2 {
    /**
     * Owning helper; only its wrapperListener field is read, never cached here.
     */
    public final /* synthetic */ CameraBtnHelper helper;

    public CameraButtonWrapperListener(CameraBtnHelper cameraBtnHelper) {
        this.helper = cameraBtnHelper;
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onStateChanged(boolean recording, boolean animated) {
        // A null listener makes this a no-op; the same null check guards each void relay below.
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        if (callback2 != null) {
            callback2.onStateChanged(recording, animated);
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onTimerAction(int action) {
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        if (callback2 != null) {
            callback2.onTimerAction(action);
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void pauseRecord() {
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        if (callback2 != null) {
            callback2.pauseRecord();
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public boolean isPausePointHit(int progress) {
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        // With no listener this returns true, so every progress value counts as a pause point hit;
        // otherwise the listener's answer is returned unchanged.
        return callback2 == null || callback2.isPausePointHit(progress);
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onCameraReset() {
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        if (callback2 != null) {
            callback2.onCameraReset();
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void finishRecord(boolean completed, boolean manual, boolean saved) {
        CameraButtonWrapper.Callback2 callback2 = this.helper.wrapperListener;
        if (callback2 != null) {
            callback2.finishRecord(completed, manual, saved);
        }
    }
}
