/*
 * Runnable that reports a user-ended playback as a play-event report with event type 3, then logs
 * it. The report carries the captured start time, URL, end time and duration, the owner's speeds,
 * bitrate and resource readings, and the shared bandwidth totals. Unlike ReportPlayCancelTask, it
 * sends no separate video-error report and passes measured speed and bitrate instead of -1.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;

public final class ReportUserEndPlayTask implements Runnable {
    public ReportUserEndPlayTask(
            final PlayerReporterState owner, final long startTime, final String url, final long endTime, final long duration) {
        this.owner = owner;
        this.startTime = startTime;
        this.url = url;
        this.endTime = endTime;
        this.duration = duration;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        long startTime = this.startTime;
        String url = this.url;
        long endTime = this.endTime;
        long duration = this.duration;
        // Memory and temperature are refreshed first so the report sends current values, while
        // cpuUsagePercent goes out as last stored.
        state.refreshMemoryUsage();
        state.refreshCpuTemperature();
        // The cache flag is read once and reused for the report, and the slot after duration is
        // fixed at -1.
        final boolean isHitCache = state.isHitLocalCache();
        long totalUpload = CacheDataSourceManager.getInstance().appBandwidth;
        long totalDownload = CacheDataSourceManager.getInstance().totalBandwidth;
        ((JsonEventReporter) state.eventReporter).reportPlayEvent(
                state.reportCount,
                3,
                state.urlResult,
                isHitCache,
                state.urlIndex,
                state.isLive,
                startTime,
                url,
                endTime,
                duration,
                -1,
                state.isLive ? state.codec : state.deviceModel,
                state.appTransferSpeed,
                state.deviceTransferSpeed,
                state.videoBitrate,
                state.processMemoryPercent,
                state.cpuUsagePercent,
                state.machineMemoryPercent,
                state.cpuTemperature,
                totalUpload,
                totalDownload,
                state.streamCodec,
                state.width,
                state.height,
                state.player.getSpcdnLabels());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportUserEndPlayEvent success");
    }
    public final PlayerReporterState owner;
    public final long startTime;
    public final String url;
    public final long endTime;
    public final long duration;
}
