/*
 * Runnable that reports a named stream error to the owner's JsonEventReporter and then logs it
 * under a tag built from the player id. The cause type and message come from the captured
 * PlaybackException. Every other value is read from the owner when the task runs, not when it is
 * built.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlaybackException;

public final class ReportExceptionTask implements Runnable {
    public ReportExceptionTask(
            final PlayerReporterState owner, final String name, final PlaybackException playerInfo) {
        this.owner = owner;
        this.name = name;
        this.playerInfo = playerInfo;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        String name = this.name;
        // playerInfo is dereferenced without a check, so it must be non-null. Live streams send
        // codec in the codec slot and other streams send deviceModel.
        PlaybackException playerInfo = this.playerInfo;
        ((JsonEventReporter) state.eventReporter).reportStreamError(
                state.reportCount,
                name,
                state.urlResult,
                0,
                playerInfo.causeType,
                playerInfo.causeMessage,
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.isLive ? state.codec : state.deviceModel,
                state.streamCodec,
                state.width,
                state.height,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportVideoExceptionEvent " + playerInfo);
    }
    public final PlayerReporterState owner;
    public final String name;
    public final PlaybackException playerInfo;
}
