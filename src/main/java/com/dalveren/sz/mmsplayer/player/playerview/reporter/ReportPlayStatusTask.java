/*
 * Runnable that sends a server-info report built from the owner's URL, cache flag and byte counter
 * plus the captured timestamp, URL, start time and duration, and writes no log line. It differs
 * from ReportLagTask only in what fills the code slot and in passing 0 instead of 1 as the
 * second-to-last argument.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

public final class ReportPlayStatusTask implements Runnable {
    public ReportPlayStatusTask(
            final PlayerReporterState owner,
            final long timestamp,
            final String url,
            final long startTime,
            final long duration) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.url = url;
        this.startTime = startTime;
        this.duration = duration;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        long timestamp = this.timestamp;
        String url = this.url;
        long startTime = this.startTime;
        // The long timestamp is narrowed to int to fit the code slot, which keeps only its low 32
        // bits; 4294967396, for example, arrives as 100.
        long duration = this.duration;
        ((JsonEventReporter) state.eventReporter).reportServerInfo(
                state.reportCount,
                (int) timestamp,
                state.urlResult,
                state.isHitLocalCache(),
                state.urlIndex,
                state.isLive,
                state.bytesDownloaded,
                url,
                startTime,
                duration,
                0,
                state.player.getSpcdnLabels());
    }
    public final PlayerReporterState owner;
    public final long timestamp;
    public final String url;
    public final long startTime;
    public final long duration;
}
