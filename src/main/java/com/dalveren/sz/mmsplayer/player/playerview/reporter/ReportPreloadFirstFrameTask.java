/*
 * Runnable that reports a first frame for preloaded content, then logs it. It passes the captured
 * timestamp as both the start time and the frame time, and fixes the offset flag to true.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportPreloadFirstFrameTask implements Runnable {
    public ReportPreloadFirstFrameTask(final PlayerReporterState owner, final long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        // Unlike ReportFirstFrameTask, this task never reads startTime or startOffset, so the two
        // time slots always hold the same value.
        long time = this.timestamp;
        ((JsonEventReporter) state.eventReporter).reportFirstFrame(
                state.reportCount,
                state.urlResult,
                time,
                time,
                state.isHitLocalCache(),
                true,
                state.urlIndex,
        state.isLive,
                state.player.getSpcdnLabels(),
                state.surfaceType);
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportVideoFirstFrameEvent preload");
    }
    public final PlayerReporterState owner;
    public final long timestamp;
}
