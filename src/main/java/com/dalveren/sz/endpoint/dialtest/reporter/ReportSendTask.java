package com.dalveren.sz.endpoint.dialtest.reporter;

import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;

/**
 * Fills one dial-test result into the reporter's slots and sends it as a tracking event built by
 * the reporter's event creator. Without a creator the result is only logged.
 */
public final class ReportSendTask implements Runnable {
    public final DetectReporter2 reporter;
    public final MMCDetectReportModel model;

    public ReportSendTask(DetectReporter2 reporter, MMCDetectReportModel model) {
        this.reporter = reporter;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            reporter.fillReport(model);
            if (reporter.eventCreator == null || MmsPlayerLibrary.appContext == null) {
                XlogLogger.info("MMCDetectManager", "detect result not sent: " + model.domain);
                return;
            }
            LiveTechTrackReporter.getInstance(MmsPlayerLibrary.appContext).report(reporter.eventCreator.buildEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
