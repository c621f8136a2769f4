package com.dalveren.sz.mmsplayer.performance;

/**
 * Told once per play() when a player reports its largest contentful paint (see MmsPlayer.play).
 */
public interface LcpCallback {
    void onLcp(MMSVideoPerformanceEvent event);
}
