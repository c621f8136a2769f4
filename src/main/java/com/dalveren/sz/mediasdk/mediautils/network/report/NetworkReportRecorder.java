package com.dalveren.sz.mediasdk.mediautils.network.report;

import android.os.SystemClock;

/**
 * Fills the report entity of one request when it ends: the time since startTime and the http,
 * business and client error codes with the message (and, for fillReport, the response text).
 */
public class NetworkReportRecorder {

    public SSZNetworkReportEntity entity;

    public long startTime;

    public void report(int httpCode, int businessCode, int clientErrCode, String message) {
        if (entity == null) {
            return;
        }
        entity.setDuration((int) (SystemClock.elapsedRealtime() - startTime));
        entity.setHttp_code(String.valueOf(httpCode));
        entity.setBusiness_code(String.valueOf(businessCode));
        entity.setClient_err_code(String.valueOf(clientErrCode));
        entity.setErr_msg(message == null ? "" : message);
    }

    public void fillReport(int httpCode, int businessCode, int clientErrCode, String message, String response) {
        report(httpCode, businessCode, clientErrCode, message);
        if (entity != null) {
            entity.setResponse(response);
        }
    }
}
