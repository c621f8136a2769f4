/*
 * Runnable that reports a playback failure as a video-error report with event type 6, using the
 * captured PlaybackException's error type and message, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlaybackException;

public final class ReportPlayFailTask implements Runnable {
    public ReportPlayFailTask(final PlayerReporterState owner, final PlaybackException playerInfo) {
        this.owner = owner;
        this.playerInfo = playerInfo;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        PlaybackException playerInfo = this.playerInfo;
        // The code sent is 1000 plus errorType, so an errorType of 4 becomes 1004; for
        // non-negative types this puts failure codes at 1000 and above, where other video-error
        // reports send 0. playerInfo must be non-null.
        final boolean isHitCache = state.isHitLocalCache();
        ((JsonEventReporter) state.eventReporter).reportVideoError(
                state.reportCount,
                6,
                state.urlResult,
                1000 + playerInfo.errorType,
                playerInfo.errorMessage,
                isHitCache,
                state.urlIndex,
                state.isLive,
                state.isLive ? state.codec : state.deviceModel,
                state.streamCodec,
                state.width,
                state.height,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent fail");
    }
    public final PlayerReporterState owner;
    public final PlaybackException playerInfo;
}
