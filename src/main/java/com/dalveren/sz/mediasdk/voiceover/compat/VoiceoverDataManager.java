package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.voiceover.VoiceoverRecorderHelper;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment;

import java.util.List;

/**
 * Holds recorded voiceover segments; getSaveDataList supplies the list that is copied into the
 * save event.
 */
public interface VoiceoverDataManager {
    void init();
    List<VoiceOverSegment> getSegments();
    boolean hasData();
    List<SSZMediaVoiceoverData> reset();
    List<SSZMediaVoiceoverData> getDataList();
    SSZMediaVoiceoverData addRecordedSegment(VoiceoverRecorderHelper.RecordedSegment segment);
    SSZMediaVoiceoverData getDataAt(long time);
    List<SSZMediaVoiceoverData> getSaveDataList();
    long getTotalDuration();
}
