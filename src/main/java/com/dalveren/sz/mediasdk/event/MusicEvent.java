package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when the music of a media job changes: type 1 selects musicInfo for
 * capture (null clears it), type 2 comes from the edit page's music library; sourceType tells
 * where a selected music came from.
 */
public class MusicEvent {

    public final MusicInfo musicInfo;
    public final int type;
    public int sourceType;

    public MusicEvent(MusicInfo musicInfo, int type) {
        this.musicInfo = musicInfo;
        this.type = type;
    }

    public MusicEvent(MusicInfo musicInfo, int type, int sourceType) {
        this(musicInfo, type);
        this.sourceType = sourceType;
    }

    /**
     * Whether the event changes the music of the edited item: a music library result (type 2),
     * picked or cleared; a capture selection (type 1) does not.
     */
    public boolean isUpdate() {
        return type == 2;
    }
}
