/*
 * Runnable carrying one probe's results (server IP, DNS time, trace containers, domain, ping
 * time); when run it passes them unchanged to a DetectReportTask on the shared cached executor, so
 * its own thread does not wait for report building.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectDispatchTask implements Runnable {
    public final Detector manager;
    public final String serverIp;
    public final float dnsCost;
    /**
     * Raw list; DetectReportTask treats each element as a BaseTraceContainer.
     */
    public final CopyOnWriteArrayList traceContainers;
    public final String domain;
    public final long pingCost;

    public DetectDispatchTask(Detector manager, String serverIp, float dnsCost, CopyOnWriteArrayList traceContainers, String domain, long pingCost) {
        this.manager = manager;
        this.serverIp = serverIp;
        this.dnsCost = dnsCost;
        this.traceContainers = traceContainers;
        this.domain = domain;
        this.pingCost = pingCost;
    }

    @Override
    public final void run() {
        // 在后台线程中整理并上报拨测结果
        MediaHelper.getCachedExecutor().execute(
                new DetectReportTask(manager, serverIp, dnsCost, traceContainers, domain, pingCost));
    }
}
