package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a music list asks to trim a music, for the page named
 * targetPageTag.
 */
public class MusicCutEvent {

    public final MusicInfo musicInfo;
    public final String targetPageTag;

    public MusicCutEvent(MusicInfo musicInfo, String targetPageTag) {
        this.musicInfo = musicInfo;
        this.targetPageTag = targetPageTag;
    }
}
