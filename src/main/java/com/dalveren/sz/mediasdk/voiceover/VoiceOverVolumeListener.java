/*
 * Forwards each volume level reported during recording to the tool panel as one new waveform point
 * per callback.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediacamera.contracts.source.VideoSource;

public final class VoiceOverVolumeListener implements VideoSource.ProgressListener2 {
    public final SSZMediaVoiceOverActivity activity;

    @Override
    public final void onProgress(float f) {
        activity.getToolPanel().addWavePoint(f);
    }

    public VoiceOverVolumeListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }
}
