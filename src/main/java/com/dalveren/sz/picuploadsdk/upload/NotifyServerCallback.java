/*
 * Turns the HTTP outcome of a notify request into a single code and message, writes that code into
 * the report, and hands both to ImageUploadCallback.onUploadResult, which decides on retry or
 * completion. The callback passed in must be an ImageUploadCallback, because every result is
 * delivered through that cast.
 */
package com.dalveren.sz.picuploadsdk.upload;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;

public class NotifyServerCallback implements Callback {
    public final ReportData report;
    public final UploadNetworkWorker.UploadCallback callback;

    public NotifyServerCallback(
        final ReportData report,
        final UploadNetworkWorker.UploadCallback callback) {
        this.report = report;
        this.callback=callback;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        XlogLogger.info("UploadNetworkWorker",
                "notifyServer onFailure: " + e.getMessage());
        if (this.report != null) {
            this.report.putInt(35, 5001);
        }
        ((ImageUploadCallback) callback).onUploadResult(null, 5001);
    }
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body != null) {
            // The body can be read only once, so the string is kept for both logging and parsing.
            String bodyString = body.string();
            XlogLogger.info("UploadNetworkWorker",
                    "notifyServer body " + bodyString);
            // Stays 5001 if the body is not JSON or has no code field; a body of {"code":0} gives
            // success with a null message.
            int code = 5001;
            JSONObject dataJson = null;
            try {
                final JSONObject jsonObject = new JSONObject(bodyString);
                code = jsonObject.optInt("code", 5001);
                dataJson = jsonObject.optJSONObject("data");
                XlogLogger.info("UploadNetworkWorker",
                        "code:" + code + "  msg: " + jsonObject.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code == 0) {
                if (this.report != null) {
                    this.report.putInt(35, 0);
                }
                if (callback != null) {
                    ((ImageUploadCallback) callback).onUploadResult(null, 0);
                }
            } else {
                if (this.report != null) {
                    this.report.putInt(35, code);
                    if (code != -1) {
                        this.report.putInt(35, code);
                    }
                }
                if (callback != null) {
                    // For failures the message comes from data.msg; without a data object an empty
                    // string is passed.
                    String errorMsg = "";
                    if (dataJson != null) {
                        errorMsg = dataJson.optString("msg");
                    }
                    ((ImageUploadCallback) callback).onUploadResult(errorMsg, code);
                }
            }
        } else {
            if (this.report != null) {
                this.report.putInt(35, 5001);
            }
            if (callback != null) {
                ((ImageUploadCallback) callback).onUploadResult(null, 5001);
            }
        }
    }
}
