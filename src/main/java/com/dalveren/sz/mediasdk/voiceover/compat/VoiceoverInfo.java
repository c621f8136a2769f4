package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo;

import java.util.List;

/**
 * Per-track voiceover state. Keep-voice is the only setter here; the trim listener writes it on
 * save.
 */
public interface VoiceoverInfo {
    boolean isMute();
    float getVolume();
    String getVideoPath();
    List<SSZMediaVoiceoverData> getVoiceoverList();
    void setKeepVoice(boolean enabled);
    String getId();
    boolean isKeepVoice();
    long getStartTime();
    long getOffset();
    long getEndTime();
    int getIndex();
    VoiceOverTrimOneVideoInfo getTrimVideoInfo();
    SSZStitchAudioEntity getStitchAudioEntity();
    long getDuration();
}
