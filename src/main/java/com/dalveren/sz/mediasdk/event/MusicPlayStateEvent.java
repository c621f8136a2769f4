package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a music starts or stops playing in one tab of a music page, so the
 * other tabs of the page named targetPageTag update the same track. isForceUpdate is set when the
 * lists must refresh the track even if it is unchanged (e.g. after the trim panel closes).
 */
public class MusicPlayStateEvent {

    public final MusicInfo musicInfo;
    public final String tabId;
    public final boolean isForceUpdate;
    public final String targetPageTag;

    public MusicPlayStateEvent(MusicInfo musicInfo, String tabId, boolean isForceUpdate, String targetPageTag) {
        this.musicInfo = musicInfo;
        this.tabId = tabId;
        this.isForceUpdate = isForceUpdate;
        this.targetPageTag = targetPageTag;
    }
}
