package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.util.List;

/**
 * Editor-side access for voiceover: data manager, track info, player, timeline. When it is null,
 * save sends a null event.
 */
public interface VoiceoverEditorHolder {
    void setPlayer(SSZBusinessVideoPlayer player);
    VoiceoverDataManager getDataManager();
    VoiceoverInfo getVoiceoverInfo();
    void release();
    TrimSeekController getTrimSeekController();
    List<MediaSegment> getMediaSegments();
    SSPEditorTimeline getTimeline();
}
