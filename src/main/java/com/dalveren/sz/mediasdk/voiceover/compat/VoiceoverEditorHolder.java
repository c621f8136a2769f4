/*
 * Gives the voiceover screen one access point for its editing pieces: the segment data manager,
 * track info, trim view, media segments and editor timeline. It also covers binding a player and
 * releasing resources.
 */
package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.util.List;

public interface VoiceoverEditorHolder {
    void bindPlayer(SSZBusinessVideoPlayer player);
    VoiceoverDataManager getVoiceoverData();
    VoiceoverInfo getEditInfo();
    void release();
    TrimSeekController getTrimView();
    List<MediaSegment> getMediaList();
    SSPEditorTimeline getTimeline();
}
