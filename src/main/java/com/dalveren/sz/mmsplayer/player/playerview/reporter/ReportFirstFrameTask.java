/*
 * Runnable that reports the first rendered frame using the owner's state and the captured frame
 * timestamp, then logs the start-to-frame gap.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportFirstFrameTask implements Runnable {
    public ReportFirstFrameTask(final PlayerReporterState owner, final long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        // The flag after the cache hit is true when startTime and startOffset differ by more than
        // 50. For example, startTime 1200 with startOffset 1100 gives 100, so the flag is true;
        // with 1180 the difference is 20, so it is false.
        long timestamp = this.timestamp;
        ((JsonEventReporter) state.eventReporter).reportFirstFrame(
                state.reportCount,
                state.urlResult,
                state.startTime,
                timestamp,
                state.isHitLocalCache(),
                ( Math.abs(state.startTime - state.startOffset) > 50 ),
                state.urlIndex,
                state.isLive,
                state.player.getSpcdnLabels(),
                state.surfaceType);
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId,
                "#reportVideoFirstFrameEvent time:"
                        + (timestamp - state.startTime)
                        + " (mClickPlayTime - firstPullTime):"
                        + (state.startTime - state.startOffset));
    }
    public final PlayerReporterState owner;
    public final long timestamp;
}
