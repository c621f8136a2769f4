package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.voiceover.VoiceoverRecorderHelper;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment;

import java.util.List;

/**
 * Holds recorded voiceover segments; save supplies the list that is copied into the save event,
 * and undo removes the newest one.
 */
public interface VoiceoverDataManager {
    void init();
    List<VoiceOverSegment> getBeanList();
    boolean getHasVoiceover();
    List<SSZMediaVoiceoverData> reset();
    List<SSZMediaVoiceoverData> getVoiceoverList();
    SSZMediaVoiceoverData appendVoiceOverData(VoiceoverRecorderHelper.RecordedSegment segment);
    SSZMediaVoiceoverData findVoiceoverAt(long time);
    List<SSZMediaVoiceoverData> save();
    long undo();
}
