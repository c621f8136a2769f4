/*
 * Runnable that sends a video-error report with event type 3, code 0 and an empty message from the
 * owner's current state, then logs it as a successful play.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportPlaySuccessTask implements Runnable {
    public ReportPlaySuccessTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        // Live streams send codec in the codec slot and other streams send deviceModel; every
        // other argument is read from the owner when the task runs.
        PlayerReporterState state = this.owner;
        ((JsonEventReporter) state.eventReporter).reportVideoError(
                state.reportCount,
                3,
                state.urlResult,
                0,
                "",
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.isLive ? state.codec : state.deviceModel,
                state.streamCodec,
                state.width,
                state.height,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent success");
    }
    public final PlayerReporterState owner;
}
