package com.dalveren.sz.mediasdk.voiceover.view;

/* Recording state and trim range the voice-over tool panel reads on each progress update. */
public interface VoiceOverStateProvider {
    boolean isRecording();

    long getStartPosition();

    long getEndPosition();
}
