/*
 * Runnable that reports the fixed stream event PLAY_EVT_PLAY_LOADING with code and cause type 0
 * and no message, reads the rest of its arguments from the owner at run time, and then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportPlayLoadingTask implements Runnable {
    public ReportPlayLoadingTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        // Live streams send codec in the codec slot and other streams send deviceModel; the log
        // tag carries the owner's playerId.
        PlayerReporterState state = this.owner;
        ((JsonEventReporter) state.eventReporter).reportStreamError(
                state.reportCount,
                "PLAY_EVT_PLAY_LOADING",
                state.urlResult,
                0,
                0,
                null,
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.isLive ? state.codec : state.deviceModel,
                state.streamCodec,
                state.width,
                state.height,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId,
                "#reportVideoExceptionEvent PLAY_EVT_PLAY_LOADING");
    }
    public final PlayerReporterState owner;
}
