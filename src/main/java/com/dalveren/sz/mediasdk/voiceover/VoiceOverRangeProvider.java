/*
 * Exposes recording state and the trim range to the panel views by reading through to the
 * activity's recorder and view model on every call, so each answer reflects current state without
 * caching.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.voiceover.view.VoiceOverStateProvider;

public final class VoiceOverRangeProvider implements VoiceOverStateProvider {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverRangeProvider(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isRecording(){
        return activity.getRecorder().isRecording();
    }

    @Override
    public long getStartPosition(){
        return activity.getViewModel().getStartPosition();
    }

    @Override
    public long getEndPosition(){
        return activity.getViewModel().getEndPosition();
    }
}
