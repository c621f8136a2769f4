/*
 * Handles the OkHttp reply to the upload report request. It writes a status into slot 21 of
 * ReportParams and passes the server code, vid and uploadId to the ReportCallback. With
 * strictCheck set, a reply that has neither a vid nor a mid counts as 5002 in the report.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.report.ReportParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReportUploadCallback implements Callback {

    public final UploadVideoSdkManager.ReportCallback callback;
    public final ReportParams reportCallback;
    public final int uploadId;
    public final boolean strictCheck;

    public ReportUploadCallback(ReportParams reportCallback, UploadVideoSdkManager.ReportCallback callback, int uploadId, boolean strictCheck) {
        this.reportCallback = reportCallback;
        this.callback = callback;
        this.uploadId = uploadId;
        this.strictCheck = strictCheck;
    }

    /**
     * A network failure records 5001 and gives the callback 1022 with no vid.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.info("UploadNetworkWorker", "reportupload onFailure: " + e.getMessage());
        if (reportCallback != null) {
            reportCallback.putInt(21, 5001);
        }
        if (callback != null) {
            callback.onReportResult(1022, null, uploadId);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (reportCallback != null) {
            // Set in advance, so a null body leaves 5001 in the report and 1022 as the code passed
            // to the callback.
            reportCallback.putInt(21, 5001);
        }
        int code = 1022;
        String vid = null;
        if (responseBody != null) {
            String str = responseBody.string();
            XlogLogger.info("UploadNetworkWorker", "reportupload responseBody:  " + str);
            try {
                JSONObject root = new JSONObject(str);
                // optInt returns 0 when "code" is absent.
                code = root.optInt("code");
                long midNum = -1;
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    // getString and getLong throw when a key is missing, which jumps to the catch
                    // that records 5002; the code, and the vid if it was already read, still go to
                    // the callback.
                    vid = data.getString("vid");
                    midNum = data.getLong("mid");
                }
                if (reportCallback != null) {
                    // midNum stays -1 when data is absent, so under strictCheck a reply without
                    // data reports 5002 even when its code is 0.
                    if (strictCheck && ((vid == null || vid.length() == 0) && midNum == -1)) {
                        reportCallback.putInt(21, 5002);
                    } else {
                        reportCallback.putInt(21, code);
                    }

                }
            } catch (Exception e) {
                if (reportCallback != null) {
                    reportCallback.putInt(21, 5002);
                }
                e.printStackTrace();
            }
        }

        // The callback receives the server code regardless of what slot 21 holds.
        if (callback != null) {
            callback.onReportResult(code, vid, uploadId);
        }

    }
}
