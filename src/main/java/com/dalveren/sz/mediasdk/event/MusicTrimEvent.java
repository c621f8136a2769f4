package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus to open the trim panel for a music on the page whose simple class name is
 * targetTag.
 */
public class MusicTrimEvent {

    public final MusicInfo musicInfo;
    public final String targetTag;

    public MusicTrimEvent(MusicInfo musicInfo, String targetTag) {
        this.musicInfo = musicInfo;
        this.targetTag = targetTag;
    }
}
