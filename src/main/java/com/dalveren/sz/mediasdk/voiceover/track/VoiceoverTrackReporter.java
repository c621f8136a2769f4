/*
 * Analytics hooks for the voiceover page covering open, enter, exit, select, switch, toggle,
 * panel, back, error and save events. A separate method reports segment data together with an
 * action payload.
 */
package com.dalveren.sz.mediasdk.voiceover.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment;

import java.util.List;

public interface VoiceoverTrackReporter {

    void trackSave();

    void trackOpen(String mediaType);

    void trackSwitch();

    void trackToggle(boolean isOpen);

    void clickBack();

    void trackPanel(boolean open);

    void trackEnter();

    void trackSelect(String mediaType);

    void trackExit();

    void trackError(String mediaType);

    void reportVoiceover(List<VoiceOverSegment> dataList, JsonObject actionType);
}
