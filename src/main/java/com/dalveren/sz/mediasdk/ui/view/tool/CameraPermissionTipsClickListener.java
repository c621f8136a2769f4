package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

/**
 * A click on the tips' action text is handed to the listener set through
 * CameraPermissionTipsView.setOnTipsClickListener, read at click time; none set, nothing happens.
 */
public final class CameraPermissionTipsClickListener implements View.OnClickListener {
    public final CameraPermissionTipsView tipsView;

    public CameraPermissionTipsClickListener(CameraPermissionTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        if (tipsView.tipsClickListener != null) {
            tipsView.tipsClickListener.onClick(v);
        }
    }
}
