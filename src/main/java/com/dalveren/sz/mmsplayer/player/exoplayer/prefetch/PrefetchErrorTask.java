/*
 * Carries an MMC result map, sceneId and bizId from the listener's onError callback to the
 * single-thread executor. It reports through the same reportPreDownload call as the completion
 * task, so any difference lies in the map's contents.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.HashMap;

public final class PrefetchErrorTask implements Runnable {
    public final HashMap result;
    public final int sceneId;
    public final int bizId;

    public PrefetchErrorTask(HashMap result, int sceneId, int bizId) {
        this.result = result;
        this.sceneId = sceneId;
        this.bizId = bizId;
    }

    @Override
    public final void run() {
        PlayerUtils.logMmsInfoWithTag("VideoCacheUtils", "prefetchVideoWithMMC onError: " + this.result);
        VideoCacheUtils.reportPreDownload(this.result, this.sceneId, this.bizId);
    }
}
