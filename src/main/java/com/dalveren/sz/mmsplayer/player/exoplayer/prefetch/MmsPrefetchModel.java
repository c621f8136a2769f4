package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

/** One video the RN side asks to prefetch, as it sends it in JSON: size in KB, duration as given. */
public class MmsPrefetchModel extends MmsPrefetchAbortModel {
    private long size;
    private long duration;

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
