package com.dalveren.sz.mediasdk.bgm.panel;

import android.widget.SeekBar;

/**
 * Hands the original-sound bar's moves to the panel's callback as a rate, progress / 100.
 */
public class OriginalVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MusicVolumePanelView panelView;

    public OriginalVolumeSeekListener(MusicVolumePanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (panelView.callback != null) {
            panelView.callback.onOriginalVolumeChanged(progress / 100.0f, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (panelView.callback != null) {
            panelView.callback.onOriginalVolumeStart(seekBar.getProgress() / 100.0f);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
