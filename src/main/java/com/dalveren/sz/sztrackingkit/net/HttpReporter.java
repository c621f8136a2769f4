/*
 * Posts a serialized batch of tracking events as one multipart/form-data request to the configured
 * URL, synchronously on the caller's thread. Each outcome is reported back through the callback,
 * cast to EventUploader.ReportListener. A missing URL or client, a non-2xx response and an
 * IOException each call onReportFailed. Success posts a message to the uploader's worker handler
 * instead of calling a listener method.
 */
package com.dalveren.sz.sztrackingkit.net;

import android.text.TextUtils;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sztrackingkit.EventUploader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

public class HttpReporter {

    public static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    public String url;

    public OkHttpClient client;

    public HttpReporter(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    /**
     * The callback must be an EventUploader.ReportListener, or the casts below throw
     * ClassCastException. execute() blocks the calling thread until the response arrives or fails.
     */
    public void upload(ByteString data, ReportCallback callback) {
        // Checked before the request is built, because OkHttp's Request.Builder.url rejects a null
        // or empty URL, and a null client cannot make the call.
        if (TextUtils.isEmpty(url) || client == null) {
            Logger2.error("baseUrl or httpclient is null");
            ((EventUploader.ReportListener) callback).onReportFailed();
            return;
        }
        RequestBody requestBody = RequestBody.create(MULTIPART_MEDIA_TYPE, data);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            // isSuccessful is true only for status codes 200 through 299, so a 404 or a 500 is
            // reported as a failure.
            if (response.isSuccessful()) {
                EventUploader.ReportListener listener = (EventUploader.ReportListener) callback;
                ChatBaseUtils.logFormat("SZTrackingDBModel %s", "onReportSuccess");
                // tell the tracking worker that the upload went through
                listener.uploader.worker.handler.sendEmptyMessage(4);
            } else {
                ((EventUploader.ReportListener) callback).onReportFailed();
            }
            response.close();
        } catch (IOException e) {
            ((EventUploader.ReportListener) callback).onReportFailed();
            Logger2.report(e, "post sz tracking request failed.", false, false);
        }
    }

    public interface ReportCallback {
    }
}
