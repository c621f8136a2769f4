/*
 * Runnable that sends a server-info report with the owner's URL, cache flag and byte counter, plus
 * the captured code, URL, start time and duration, then logs the code as a lag. Apart from the
 * code slot, it differs from ReportPlayStatusTask only in passing 1 instead of 0 as the
 * second-to-last argument.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ReportLagTask implements Runnable {
    public ReportLagTask(
            final PlayerReporterState owner,
            final int code,
            final String url,
            final long startTime,
            final long duration) {
        this.owner = owner;
        this.code = code;
        this.url = url;
        this.startTime = startTime;
        this.duration = duration;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        int code = this.code;
        String url = this.url;
        long startTime = this.startTime;
        // The captured url is sent alongside state.urlResult, not in place of it, so both appear
        // in the report.
        long duration = this.duration;
        ((JsonEventReporter) state.eventReporter).reportServerInfo(
                state.reportCount,
                code,
                state.urlResult,
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.bytesDownloaded,
                url,
                startTime,
                duration,
                1,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportVideoLagEvent lag " + code + "ms");
    }
    public final PlayerReporterState owner;
    public final int code;
    public final String url;
    public final long startTime;
    public final long duration;
}
