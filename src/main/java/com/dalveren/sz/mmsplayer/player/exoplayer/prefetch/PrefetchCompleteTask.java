/*
 * Carries an MMC prefetch result map, sceneId and bizId from MmcPrefetchTask's onCompleted
 * callback to the single-thread executor, where run logs the map and passes it to
 * VideoCacheUtils.reportPreDownload.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.HashMap;

public final class PrefetchCompleteTask implements Runnable {
    public final HashMap result;
    public final int sceneId;
    public final int bizId;

    public PrefetchCompleteTask(HashMap result, int sceneId, int bizId) {
        this.result = result;
        this.sceneId = sceneId;
        this.bizId = bizId;
    }

    @Override
    public final void run() {
        PlayerUtils.logMmsInfoWithTag("VideoCacheUtils", "prefetchVideoWithMMC onCompleted: " + this.result);
        VideoCacheUtils.reportPreDownload(this.result, this.sceneId, this.bizId);
    }
}
