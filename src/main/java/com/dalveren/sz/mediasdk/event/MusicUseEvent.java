package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a music list's "use" is tapped for an analysed music, for the page
 * named targetPageTag.
 */
public class MusicUseEvent {

    public final MusicInfo musicInfo;
    public final String targetPageTag;

    public MusicUseEvent(MusicInfo musicInfo, String targetPageTag) {
        this.musicInfo = musicInfo;
        this.targetPageTag = targetPageTag;
    }
}
