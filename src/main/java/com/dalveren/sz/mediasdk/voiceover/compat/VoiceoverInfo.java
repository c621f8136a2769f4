package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo;

import java.util.List;

/**
 * Per-track voiceover state. Keep-voice (isEnabled) is the only setter here; the trim listener
 * writes it on save.
 */
public interface VoiceoverInfo {
    boolean isRecording();
    float getVolume();
    String getFilePath();
    List<SSZMediaVoiceoverData> getVoiceoverList();
    void setVoiceoverEnabled(boolean enabled);
    String getAudioPath();
    boolean isEnabled();
    long getStartTime();
    long getTrimStart();
    long getTrimEnd();
    int getMaxTrackCount();
    VoiceOverTrimOneVideoInfo getTrackInfo();
    SSZStitchAudioEntity getStitchAudioEntity();
    long getDuration();
}
