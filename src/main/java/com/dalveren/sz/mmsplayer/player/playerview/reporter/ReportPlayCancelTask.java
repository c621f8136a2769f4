/*
 * Runnable that records a cancelled playback as two reports, both with event type 7. The first is
 * a video-error report built from current state. The second is a play-event report that adds the
 * captured start time, URL, end time and duration, resource readings, and bandwidth totals from
 * CacheDataSourceManager. The resource refresh runs only after the first report has been sent.
 * Speed and bitrate slots go out as -1, whereas ReportUserEndPlayTask sends the owner's measured
 * values.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;

public final class ReportPlayCancelTask implements Runnable {
    public ReportPlayCancelTask(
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
        // The cache flag captured here is used only by the play-event report; the error report
        // calls isHitLocalCache again, so the two reports can disagree if the cache changes
        // between the calls.
        final boolean isHitCache = state.isHitLocalCache();
        ((JsonEventReporter) state.eventReporter).reportVideoError(
                state.reportCount,
                7,
                state.urlResult,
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
        // Memory and temperature are refreshed just before they are read; cpuUsagePercent is not
        // refreshed here.
        state.refreshMemoryUsage();
        state.refreshCpuTemperature();
        // appBandwidth fills the upload slot and totalBandwidth the download slot. Both are read
        // from the shared CacheDataSourceManager singleton, not from this player's state.
        long totalUpload = CacheDataSourceManager.getInstance().appBandwidth;
        long totalDownload = CacheDataSourceManager.getInstance().totalBandwidth;
        ((JsonEventReporter) state.eventReporter).reportPlayEvent(
                state.reportCount,
                7,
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
                -1,
                -1,
                -1,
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
                "PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent cancel");
    }
    public final PlayerReporterState owner;
    public final long startTime;
    public final String url;
    public final long endTime;
    public final long duration;
}
