package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

/**
 * Hides the music panel's duration tip and its bubble head; MusicPanelHelper posts it 5000 ms
 * after showing the tip, and the panel runs it at once when it turns invisible.
 */
public final class HideTipRunnable implements Runnable {
    public final MusicPanelView2 panel;

    public HideTipRunnable(MusicPanelView2 panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.tipView.setVisibility(View.GONE);
        panel.bubbleHead.setVisibility(View.GONE);
    }
}
