package com.dalveren.sz.mediasdk.voiceover.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment;

import java.util.List;

/**
 * Tracking hooks for the voiceover page. Save and back are reported only when a compat track
 * exists.
 */
public interface VoiceoverTrackReporter {

    void clickSave();

    void reportEvent(String event);

    void reportUndo();

    void reportKeepOriginalSound(boolean keep);

    void clickBack();

    void reportPlayState(boolean playing);

    void reportReset();

    void reportClick(String button);

    void reportRecord();

    void reportImpression(String name);

    void reportSegments(List<VoiceOverSegment> soundless, JsonObject info);
}
