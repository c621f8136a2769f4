package com.dalveren.sz.mediasdk.voiceover.view;

/* What the voice-over tool panel asks of the page: start or stop a recording, undo, keep the original sound. */
public interface VoiceOverControlCallback {
    void onRecordStart();

    void onRecordStop();

    void stopPlayback();

    void onSwitchChanged(boolean isChecked);
}
