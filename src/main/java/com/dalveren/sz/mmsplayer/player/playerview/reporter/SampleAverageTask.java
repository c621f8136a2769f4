package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuUsageMonitor;

import java.util.List;

public final class SampleAverageTask implements Runnable {
    public SampleAverageTask(final PlayerReporterState.SampleTask owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        PlayerReporterState.SampleTask task = this.owner;
        // Samples pile up without limit, and each run adds one, so the mean covers every sample
        // taken so far.
        task.owner.bitrateHistory.add(CpuUsageMonitor.getCpuUsage());
        average(task.owner);
    }
    // Stores the mean of all collected samples as the current CPU percentage.
    private void average(PlayerReporterState state) {
        CpuUsageMonitor.Listener callback = state.listener;
        List<Double> cpuPercentHistory = state.bitrateHistory;
        double total = 0;
        for (Double percent : cpuPercentHistory) {
            total += percent;
        }
        // Reached from run() only after an add, so the list is never empty here; an empty list
        // would give NaN.
        double average = total / cpuPercentHistory.size();
        double result = average;
        ((PlayerReporterState.AverageSampler) callback).owner.cpuPercent = result;
    }
    public final PlayerReporterState.SampleTask owner;
}
