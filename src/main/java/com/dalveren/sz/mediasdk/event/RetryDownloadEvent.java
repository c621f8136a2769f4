package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus to download a music again after a failed download; the music lists find
 * its row by musicId.
 */
public class RetryDownloadEvent {

    public final MusicInfo musicInfo;

    public RetryDownloadEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
