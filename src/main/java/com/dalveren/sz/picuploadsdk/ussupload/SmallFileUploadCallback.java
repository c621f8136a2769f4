/*
 * OkHttp callback for a single-request upload that retries by calling PlayerUtils.uploadSmallFile
 * again with attempt + 1 and otherwise the same arguments. A transport failure, a missing body, or
 * a JSON body whose code is not 0 or that has no data object all retry while attempt < maxRetries.
 * Once the retries are used up, the listener gets error code 2003. A good body first reports full
 * progress, then delivers an UploadResponse with the fid and etag taken from data.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SmallFileUploadCallback implements okhttp3.Callback {
    /**
     * Retry rule: a callback retries only while attempt < maxRetries; e.g. with maxRetries 2,
     * attempt 1 retries as attempt 2, and attempt 2 reports the error.
     */
    public final int attempt;
    public final int maxRetries;
    public final java.io.File file;
    public final byte[] fileBytes;
    public final HashMap formParams;
    public final String bizId;
    public final String authToken;
    public final String sliceSessionId;
    public final UploadListener listener;

    public SmallFileUploadCallback(int attempt, int maxRetries, File file, byte[] fileBytes, HashMap formParams,
                                   String bizId, String authToken, String sliceSessionId, UploadListener listener) {
        this.attempt = attempt;
        this.maxRetries = maxRetries;
        this.file = file;
        this.fileBytes = fileBytes;
        this.formParams = formParams;
        this.bizId = bizId;
        this.authToken = authToken;
        this.sliceSessionId = sliceSessionId;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.info("SmallFileUpload", "onFailure: " + e.getMessage());
        // A failure before any response is retried while attempts remain; otherwise the
        // IOException message is reported.
        if (attempt < maxRetries) {
            XlogLogger.info("SmallFileUpload", "onFailure retry: ");
            PlayerUtils.uploadSmallFile(attempt + 1, maxRetries, file, fileBytes, formParams, bizId, authToken, sliceSessionId, listener);
            return;
        }

        if (listener != null) {
            listener.onError(2003, "IOException: " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A response without a body falls through to the retry logic at the end of onResponse.
        ResponseBody bodyObj = response.body();
        if (bodyObj != null) {
            // string() reads the whole body and can be called only once per response.
            String body = bodyObj.string();
            XlogLogger.info("SmallFileUpload", "body " + body);
            JSONObject json = null;
            JSONObject data = null;
            // Starts at 2003 so a body that does not parse counts as a failure, and optInt falls
            // back to 2003 when the "code" field is missing.
            int code = 2003;
            try {
                json = new JSONObject(body);
                code = json.optInt("code", 2003);
                data = json.optJSONObject("data");
                XlogLogger.info("SmallFileUpload", "code:" + code + "  msg: " + json.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
                code = 2003;
            }

            // Success needs both code 0 and a data object; either one missing is treated like a
            // failed request.
            if (code != 0 || data == null) {
                if (attempt < maxRetries) {
                    XlogLogger.info("SmallFileUpload", "response null retry: ");
                    PlayerUtils.uploadSmallFile(attempt + 1, maxRetries, file, fileBytes, formParams, bizId, authToken, sliceSessionId, listener);
                    return;
                }

                if (null != listener) {
                    // json is non-null only if the body parsed, in which case the server's "msg"
                    // becomes the error text.
                    if (json != null) {
                        listener.onError(2003, json.optString("msg"));
                    } else {
                        listener.onError(2003, "upload file failed");
                    }
                }
                return;
            }

            if (null != listener) {
                // Reports the full file length as both written and total before success, so
                // listeners see completion first.
                listener.onProgress(fileBytes.length, fileBytes.length);
                UploadResponse createBody = new UploadResponse();
                // optString yields an empty string rather than null when a field is absent.
                createBody.fid = data.optString("fid");
                createBody.etag = data.optString("etag");
                data.optString("bucketName");
                listener.onSuccess(createBody);
            }
            return;
        }

        // Reached only when the response had no body.
        if (attempt < maxRetries) {
            XlogLogger.info("SmallFileUpload", "response null retry: ");
            PlayerUtils.uploadSmallFile(attempt + 1, maxRetries, file, fileBytes, formParams, bizId, authToken, sliceSessionId, listener);
            return;
        }

        if (null != listener) {
            listener.onError(2003, "上传失败");
        }
    }
}
