/*
 * Logs the seek bar progress when the finger lifts from the bar.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ProgressTouchListener implements View.OnTouchListener {
    public final BeautyPanelView beautyView;

    public ProgressTouchListener(BeautyPanelView beautyPanelView) {
        this.beautyView = beautyPanelView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MediaUtils.logInfo("SSZBeautyView", "Persisting progress: " + beautyView.seekBar.getProgress());
        }
        // Returning false leaves the event unconsumed, so the seek bar still handles the drag
        // itself.
        return false;
    }
}
