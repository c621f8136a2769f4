/*
 * Runnable that refreshes the owner's memory and temperature readings and then sends a play-event
 * report with event type 8. The report carries preload cost, stream URL, the downloaded-byte
 * count, transfer speeds, bitrate, resource usage and the shared bandwidth totals. It writes no
 * log line.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;

public final class ReportPlaybackStatsTask implements Runnable {
    public ReportPlaybackStatsTask(final PlayerReporterState owner, final long startTime, final long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        long startTime = this.startTime;
        long endTime = this.endTime;
        // Both refreshes run before the report so the memory and temperature values sent are
        // current. cpuUsagePercent is not refreshed here and keeps its last stored value, such as
        // the mean written by SampleAverageTask.
        state.refreshMemoryUsage();
        state.refreshCpuTemperature();
        // Upload and download totals come from the shared CacheDataSourceManager singleton, not
        // from this player.
        long totalUpload = CacheDataSourceManager.getInstance().appBandwidth;
        long totalDownload = CacheDataSourceManager.getInstance().totalBandwidth;
        ((JsonEventReporter) state.eventReporter).reportPlayEvent(
                state.reportCount,
                8,
                state.urlResult,
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.preloadCost,
                state.streamUrl,
                startTime,
                state.bytesDownloaded,
                endTime,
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
    }
    public final PlayerReporterState owner;
    public final long startTime;
    public final long endTime;
}
