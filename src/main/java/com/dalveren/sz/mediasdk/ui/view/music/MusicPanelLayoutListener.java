package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

/**
 * Keeps the tool panel told where the shown music panel starts: when a layout pass moves the
 * panel's left edge while it is visible, event 1003 is sent again with the new left edge, as
 * MusicPanelHelper.showContent sends it.
 */
public final class MusicPanelLayoutListener implements View.OnLayoutChangeListener {
    public final MusicPanelHelper helper;

    public MusicPanelLayoutListener(MusicPanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft && v.getVisibility() == View.VISIBLE && helper.toolWrapper != null) {
            helper.toolWrapper.onEvent(1003, left);
        }
    }
}
