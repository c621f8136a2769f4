package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a music is chosen and ready (downloaded or analysed), so the page
 * that asked for it can use it.
 */
public class MusicSelectedEvent {

    public final MusicInfo musicInfo;

    public MusicSelectedEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
