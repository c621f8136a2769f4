package com.dalveren.sz.bizcommon.rn.panel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the panel's target scroll view: a new touch there starts a fresh drag, so the offset of
 * the last drag is cleared. The touch itself is left to the scroll view.
 */
public class PanelTouchListener implements View.OnTouchListener {
    public final BottomSheetView panel;

    public PanelTouchListener(BottomSheetView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.touchStartY = 0;
            panel.dragOffset = 0;
        }
        return false;
    }
}
