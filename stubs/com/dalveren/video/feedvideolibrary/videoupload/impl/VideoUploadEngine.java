// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Timer;

public class VideoUploadEngine {
    public final Context context;
    public final String appId;
    public final UploadSignature signature;
    public final boolean enableResume;
    public final SharedPreferences resumePreferences;
    public volatile boolean busy;
    public String connectionIp;
    public VideoUploadParams uploadParams;
    public UploadStateListener listener;
    public String vodSession;
    public String uploadId;
    public long fileLastModTime;
    public Timer progressTimer;
    public UploadProgressTask progressTask;
    public long initStartTime;
    public long startTime;

    public VideoUploadEngine(Context context, String appId, String token, boolean enableResume, boolean enableHttps, int timeoutSeconds) {
        this.context = context;
        this.appId = appId;
        this.signature = new UploadSignature(token);
        this.enableResume = enableResume;
        this.resumePreferences = context == null ? null : context.getSharedPreferences("video_upload_resume", Context.MODE_PRIVATE);
    }

    /** The cloud service is not part of this build: the request fails at once through the listener. */
    public void requestUpload(VideoUploadParams params, String session, String host) {
        stop();
        if (params != null) {
            UploadTracker.getInstance().fileUploadingMap.put(params.filePath, Boolean.FALSE);
        }
        if (listener != null) {
            listener.onError(-1, "video upload service not available", connectionIp);
        }
    }

    public void cancel() {
        stop();
        if (uploadParams != null) {
            UploadTracker.getInstance().fileUploadingMap.put(uploadParams.filePath, Boolean.FALSE);
        }
    }

    public void reportEvent(int eventId, int errorCode, int vodErrorCode, String cosErrorCode, String errorMsg,
                            long reqTime, long costTime, long fileSize, String fileType, String fileName,
                            String fileId, String requestId, long tcpCost, long recvRespTimeCost) {
        Log.w("VideoUploadEngine", "event " + eventId + " code " + errorCode + " " + errorMsg + " file " + fileName);
    }

    private void stop() {
        busy = false;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTask = null;
    }
}
