/*
 * Front end for image uploads that drives a lower-level uploader and reuses a cached upload
 * signature while it is fresh. uploadImages either starts the upload at once with the cached
 * token, or builds a signed JSON body and asks the uploader for a new token.
 * ForwardingUploadCallback stores the returned info here before the inner callback starts the
 * upload. Results reach the caller's Callback2 through UploadListenerAdapter, set as the
 * uploader's listener on every call. Each upload start clears the cache, so a cached token serves
 * one batch.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.PicUploadReporter;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;

/**
 * 库使用类
 */
public class PicUploadManager {
    /**
     * Lower-level uploader, a different class with the same simple name; it holds the per-batch
     * state that uploadImages resets and fills.
     */
    public com.dalveren.sz.picuploadsdk.upload.PicUploadManager uploader = null;
    /**
     * Public so ForwardingUploadCallback can write it; a call that finds it fresh consumes it and
     * sets it back to null.
     */
    public UploadSignatureInfo signatureInfo = null;

    public PicUploadManager(Context context, int bizType) {
        uploader = new com.dalveren.sz.picuploadsdk.upload.PicUploadManager(context, bizType);
    }

    public void uploadImages(int bizType, String[] paths, UploadSignatureInfo uploadInfo, final Callback2 callback) {
        // Null or empty input is reported with code 2007, and the method returns before touching
        // any uploader state.
        if (paths == null || paths.length < 1) {
            if (callback != null) {
                callback.onPublishFailure(2007);
            }
            return;
        }

        // Works on a local copy, so the freshness check and the upload below see one object even
        // if the field is reassigned meanwhile.
        UploadSignatureInfo tempSignatureInfo = signatureInfo;

        // Set before either path, so this batch's results go to this call's callback.
        uploader.listener = new UploadListenerAdapter(this, callback);
        uploader.bizType = bizType;
        boolean tokenAvailable = false;
        if (tempSignatureInfo != null) {
            // Treats expire as milliseconds on the elapsedRealtime clock; for example start 10000
            // and expire 5000 is fresh up to 15000 and expired at 15001.
            if ((SystemClock.elapsedRealtime() - tempSignatureInfo.getTokenStartTime()) <= tempSignatureInfo.getExpire()) {
                tokenAvailable = true;
                XlogLogger.error("SZUploadVideo", " token 时间未过期 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime "
                        + tempSignatureInfo.getTokenStartTime() + " Expire " + tempSignatureInfo.getExpire());
            } else {
                XlogLogger.error("SZUploadVideo", " token 时间过期了 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime "
                        + tempSignatureInfo.getTokenStartTime() + " Expire " + tempSignatureInfo.getExpire());
                tokenAvailable = false;
            }
        }
        // A null cache leaves tokenAvailable false, so a new token is requested.
        if (tokenAvailable) {
            uploader.initUploadParams(paths, tempSignatureInfo);
            uploader.startUpload();
            signatureInfo = null;
        } else {
            // Runs after ForwardingUploadCallback has cached the info; on success it starts the
            // upload with the new signature and clears the cache again, on failure it passes the
            // result code to the caller.
            com.dalveren.sz.picuploadsdk.upload.PicUploadManager.PreuploadCallback preuploadCallback = new com.dalveren.sz.picuploadsdk.upload.PicUploadManager.PreuploadCallback() {
                @Override
                public void onPreuploadComplete(UploadSignatureInfo signatureInfo, int result) {
                    if (result == 0) {
                        uploader.initUploadParams(paths, signatureInfo);
                        uploader.startUpload();
                        PicUploadManager.this.signatureInfo = null;
                    } else {
                        if (callback != null) {
                            callback.onPublishFailure(result);
                        }
                    }
                }
            };
            ForwardingUploadCallback forwardingUploadCallback = new ForwardingUploadCallback(PicUploadManager.this, preuploadCallback);

            // Reset the uploader state for this batch of files
            uploader.videoPaths = paths;
            // One slot per path in each array, so index i in every array refers to paths[i].
            uploader.fileNames = new String[paths.length];
            uploader.uploadResults = new UploadErrors.ImageUploadResultModel[paths.length];
            uploader.compressedPaths = new String[paths.length];
            int length = paths.length;
            // Created once and kept for later batches.
            if (uploader.reporter == null) {
                uploader.reporter = new PicUploadReporter(uploader.context, bizType);
            }
            uploader.bizType = bizType;
            uploader.currentIndex = 0;

            // UUID with dashes removed, giving 32 hex characters; the same id goes into the
            // header, the sign and the token request.
            String requestId = UUID.randomUUID().toString().replaceAll("-", "");
            MediaType mediaType = UploadNetworkWorker.jsonMediaType;
            HashMap<String, Object> header = new HashMap<>();
            Integer one = 1;
            header.put("version", one);
            header.put("biz", bizType);
            // Unix seconds, used only to compute the sign; the header itself carries no timestamp.
            long timestamp = System.currentTimeMillis() / 1000L;
            header.put("request_id", requestId);
            header.put("sign", UploadNetworkWorker.generateSign(timestamp, bizType, requestId));
            header.put("sdk_version", "1.0");
            header.put("os_type", 0);
            header.put("uid", (int) CommonUtilsApi.getUserId());
            // A null or empty app version is sent as "1".
            if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
                header.put("app_version", "1");
            } else {
                header.put("app_version", CommonUtilsApi.getAppVersion());
            }
            header.put("device_id", CommonUtilsApi.getDeviceId());
            header.put("os_version", CommonUtilsApi.getOsVersion());
            header.put("platform", one);
            header.put("support_sdk", "0,1");
            header.put("device_model", CommonUtilsApi.getDeviceModel());
            header.put("cpu_model", PlayerUtils.readCpuModel());

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lets Gson write non-string map keys as JSON arrays instead of using toString; every
            // key built here is a string.
            gsonBuilder.enableComplexMapKeySerialization();
            Gson gson = gsonBuilder.create();
            HashMap<String, Object> body = new HashMap<>();
            body.put("_header", header);
            // Always true here, since empty input returned earlier, so count is always sent.
            if (length > 0) {
                body.put("count", length);
            }
            // The token result arrives at the forwarding callback, which caches it and then runs
            // the inner callback above.
            uploader.requestPreuploadToken(gson.toJson(body), forwardingUploadCallback, requestId, uploader.preuploadRetryCount);
        }
    }


    /**
     * Failure codes reaching the caller are 2007 for no paths, the token request's result code, or
     * a non-zero retCode passed on by UploadListenerAdapter.
     */
    public interface Callback2 {
        void onPublishComplete(UploadErrors.ImagePublishResult result);

        void onPublishFailure(int code);
    }

 }
