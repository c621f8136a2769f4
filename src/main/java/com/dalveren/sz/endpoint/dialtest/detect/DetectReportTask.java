/*
 * Turns one probe's raw results into an MMCDetectReportModel and queues it for sending. run
 * normalises the server IP and DNS time, joins each trace container's loss rate, average delay and
 * hop IP into three semicolon-separated strings, and hands the model to a ReportSendTask on the
 * cached executor, using the detector's reporter.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

import android.text.TextUtils;

import com.dalveren.sz.endpoint.dialtest.defaultdetect.DefaultDetector;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.dialtest.reporter.DetectReporter2;
import com.dalveren.sz.endpoint.dialtest.reporter.ReportSendTask;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectReportTask implements Runnable {
    public final Detector manager;
    public final String serverIp;
    public final float dnsCost;
    public final CopyOnWriteArrayList traceContainers;
    public final String domain;
    public final long pingCost;

    public DetectReportTask(Detector manager, String serverIp, float dnsCost, CopyOnWriteArrayList traceContainers, String domain, long pingCost) {
        this.manager = manager;
        this.serverIp = serverIp;
        this.dnsCost = dnsCost;
        this.traceContainers = traceContainers;
        this.domain = domain;
        this.pingCost = pingCost;
    }

    @Override
    public final void run() {
        String ip = serverIp;
        int dnsCostMs;
        // An empty or null IP becomes "" and forces DNS time to 0; otherwise the float time is
        // truncated, e.g. 12.9 becomes 12.
        if (!TextUtils.isEmpty(ip)) {
            dnsCostMs = (int) dnsCost;
        } else {
            ip = "";
            dnsCostMs = 0;
        }
        StringBuilder lossRateBuilder = new StringBuilder();
        StringBuilder delayBuilder = new StringBuilder();
        StringBuilder routerBuilder = new StringBuilder();
        if (traceContainers != null) {
            // Unchecked cast: each element must be a BaseTraceContainer or iteration throws
            // ClassCastException. Each value is skipped separately when empty, so the three lists
            // can differ in length and position i need not refer to the same hop.
            for (BaseTraceContainer container : (CopyOnWriteArrayList<BaseTraceContainer>) traceContainers) {
                String mtrLossRate = container.getMtrLossRate();
                if (!TextUtils.isEmpty(mtrLossRate)) {
                    // Percent signs are removed, e.g. "20%" is appended as "20".
                    if (mtrLossRate.contains("%")) {
                        mtrLossRate = mtrLossRate.replace("%", "");
                    }
                    lossRateBuilder.append(mtrLossRate);
                    lossRateBuilder.append(";");
                }
                String mtrAvgDelay = container.getMtrAvgDelay();
                if (!TextUtils.isEmpty(mtrAvgDelay)) {
                    delayBuilder.append(mtrAvgDelay);
                    delayBuilder.append(";");
                }
                String routerIp = container.getIp();
                if (!TextUtils.isEmpty(routerIp)) {
                    routerBuilder.append(routerIp);
                    routerBuilder.append(";");
                }
            }
        }
        MMCDetectReportModel model = new MMCDetectReportModel();
        model.dnsCost = dnsCostMs;
        model.domain = domain;
        model.serverIp = ip;
        // pingCost is narrowed from long to int.
        model.pingCost = (int) pingCost;
        // 去掉末尾的分隔符
        String delays = delayBuilder.toString();
        if (!TextUtils.isEmpty(delays)) {
            // e.g. "12;15;" becomes "12;15"; with no delays collected the field is left unset.
            model.mtrCost = delays.substring(0, delays.length() - 1);
        }
        String routers = routerBuilder.toString();
        if (!TextUtils.isEmpty(routers)) {
            model.mtrRouters = routers.substring(0, routers.length() - 1);
        }
        String lossRates = lossRateBuilder.toString();
        if (!TextUtils.isEmpty(lossRates)) {
            model.mtrLostRate = lossRates.substring(0, lossRates.length() - 1);
        }
        // manager must be a DefaultDetector, or the cast throws. With no reporter the result is
        // dropped.
        DetectReporter2 reporter = ((DefaultDetector) manager).reporter;
        if (reporter != null) {
            // Sending runs as a separate executor task, so this run returns without waiting for
            // the upload.
            MediaHelper.getCachedExecutor().execute(new ReportSendTask(reporter, model));
        }
    }
}
