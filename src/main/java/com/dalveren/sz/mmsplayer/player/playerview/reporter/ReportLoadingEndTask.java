/*
 * Runnable that reports the fixed stream event PLAY_EVT_VOD_LOADING_END to the owner's
 * JsonEventReporter with the captured code, a cause type of 0 and no message, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportLoadingEndTask implements Runnable {
    public ReportLoadingEndTask(final PlayerReporterState owner, final int code) {
        this.owner = owner;
        this.code = code;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        // The code fills the slot that ReportExceptionTask sends as 0. Live streams send codec and
        // other streams send deviceModel.
        int code = this.code;
        ((JsonEventReporter) state.eventReporter).reportStreamError(
                state.reportCount,
                "PLAY_EVT_VOD_LOADING_END",
                state.urlResult,
                code,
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
                "#reportVideoExceptionEvent PLAY_EVT_VOD_LOADING_END");
    }
    public final PlayerReporterState owner;
    public final int code;
}
