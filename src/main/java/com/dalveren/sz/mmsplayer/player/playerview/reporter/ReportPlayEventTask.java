/*
 * Runnable that sends a video-error report with event type 2, code 0 and an empty message, built
 * from the owner's current state, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportPlayEventTask implements Runnable {
    public ReportPlayEventTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        // The message is an empty string, as in ReportPlaySuccessTask, while ReportPlayCancelTask
        // passes null in the same slot.
        PlayerReporterState state = this.owner;
        ((JsonEventReporter) state.eventReporter).reportVideoError(
                state.reportCount,
                2,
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
                "PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent");
    }
    public final PlayerReporterState owner;
}
