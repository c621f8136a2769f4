package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a music is chosen in a music list; the page whose simple class name
 * is targetTag finishes with it.
 */
public class ChooseMusicEvent {

    public final MusicInfo musicInfo;
    public final String targetTag;

    public ChooseMusicEvent(MusicInfo musicInfo, String targetTag) {
        this.musicInfo = musicInfo;
        this.targetTag = targetTag;
    }
}
