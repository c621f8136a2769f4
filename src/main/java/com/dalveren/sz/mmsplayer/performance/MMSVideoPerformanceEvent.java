/*
 * Holds a play type, URL and player view for one performance event in final fields, and toString
 * prints all three for logging.
 */
package com.dalveren.sz.mmsplayer.performance;

import com.dalveren.sz.mmsplayer.player.common.PlayerView2;

public class MMSVideoPerformanceEvent {
    public final int playType;
    public final String playUrl;
    /**
     * Only the reference is stored, so the event keeps the view reachable for as long as the event
     * exists.
     */
    public final PlayerView2 videoView;

    public MMSVideoPerformanceEvent(int playType, String playUrl, PlayerView2 videoView) {
        this.playType = playType;
        this.playUrl = playUrl;
        this.videoView = videoView;
    }

    @Override
    public String toString() {
        return "MMSVideoPerformanceEvent{" +
                "playType=" + playType +
                ", playUrl='" + playUrl + '\'' +
                ", videoView=" + videoView +
                '}';
    }
}
