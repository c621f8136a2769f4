package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus by the magic and same-music preparation when the state of the job's music
 * changes (downloaded, failed with state -1, or ready); the pages update the selected music from it.
 */
public class MusicInfoEvent {

    public final MusicInfo musicInfo;

    public MusicInfoEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
