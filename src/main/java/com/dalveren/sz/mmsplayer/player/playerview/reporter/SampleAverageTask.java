/*
 * Runnable that appends one CPU usage reading from CpuUsageMonitor to the owner's sample list,
 * then stores the mean of the whole list as cpuUsagePercent.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuUsageMonitor;

import java.util.List;

public final class SampleAverageTask implements Runnable {
    public SampleAverageTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        PlayerReporterState task = this.owner;
        task.samples.add(CpuUsageMonitor.getCpuUsage());
        // The sample is added before averaging, so the list holds at least one entry and the
        // division never divides by zero. For example, readings of 20.0, 30.0 and 40.0 give 90.0 /
        // 3 = 30.0.
        average(task);
    }
    // Stores the mean of all collected samples as the current CPU percentage.
    private void average(PlayerReporterState state) {
        List<Double> cpuPercentHistory = state.samples;
        double total = 0;
        for (Double percent : cpuPercentHistory) {
            total += percent;
        }
        double average = total / cpuPercentHistory.size();
        double result = average;
        state.cpuUsagePercent = result;
    }
    public final PlayerReporterState owner;
}
