/*
 * Drives video or voice uploads through the VideoUploadEngine held by a VideoUploadController.
 * prepare or prepareWithVoice stores the paths and token; start validates them, configures the
 * engine, restores any saved resume state and begins the request; cancel stops it. Progress and
 * errors come back through VideoUploadCallback and UploadProgressRunnable to the listener held by
 * session. The controller's uploading flag blocks a second start while one runs, and the network
 * receiver registered in the constructor is removed by release.
 */
package com.dalveren.video.feedvideolibrary.videoupload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.upload.BaseUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadCallbackHolder;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.videoupload.impl.NetworkChangeReceiver;
import com.dalveren.video.feedvideolibrary.videoupload.impl.UploadProgressTask;
import com.dalveren.video.feedvideolibrary.videoupload.impl.UploadSignature;
import com.dalveren.video.feedvideolibrary.videoupload.impl.UploadStateListener;
import com.dalveren.video.feedvideolibrary.videoupload.impl.UploadTracker;
import com.dalveren.video.feedvideolibrary.videoupload.impl.VideoUploadEngine;
import com.dalveren.video.feedvideolibrary.videoupload.impl.VideoUploadParams;

import java.io.File;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * TXUploadVideoManager
 */
public class VideoUploader extends BaseUploader {

    /**
     * Holds the UploadHelper listener; every use casts it to UploadCallbackHolder, and while it is
     * null all results are dropped.
     */
    public UploadSessionRef session;
    public VideoUploadController controller = null;
    public Context context;
    public String token;
    /**
     * -1 after prepare and the voice size after prepareWithVoice; VideoUploadCallback reports it
     * as videoSize.
     */
    public long fileSize;
    public String videoPath;
    public String voicePath;
    public String coverPath;
    public String taskId;
    public String videoName;
    public String voiceName;
    public String voiceFileKey;
    /**
     * Registered in the constructor and unregistered by release, which nulls it so a second
     * release does nothing.
     */
    public NetworkChangeReceiver networkReceiver;


    /**
     * 构造函数
     */
    public VideoUploader(Context context) {
        this.context = context;
        // A registration failure is only printed and construction continues.
        try {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            this.context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller = new VideoUploadController(this.context, "independence_android");
        // The bridge lets controller callbacks find this uploader, which VideoUploadCallback and
        // UploadProgressRunnable rely on to reach session.
        controller.delegate = new VideoUploadBridge(this);
    }

    @Override
    public void release() {
        try {
            if (context != null && networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancel() {
        // The listener hears onCancel before the engine is stopped, and uploading is cleared so
        // start can run again.
        if (null != controller) {
            if (session != null) {
                UploadHelper.UploadListener listener = ((UploadCallbackHolder) session).listener;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            VideoUploadEngine engine = controller.engine;
            if (engine != null) {
                engine.cancel();
            }
            controller.uploading = false;
        }
    }

    @Override
    public void start() {
        if (controller == null) {
            controller = new VideoUploadController(context, "independence_android");
        }

        // The listener's onError receives the backend name before any check runs, even when this
        // start then fails.
        if (session != null) {
            UploadHelper.UploadListener listener = ((UploadCallbackHolder) session).listener;
            if (listener != null) {
                listener.onError("txcloud");
            }
        }

        String token = this.token;

        // Video wins over voice: voicePath is used only when videoPath is empty, which
        // prepareWithVoice ensures by clearing it.
        String videoPath = null;
        if (!TextUtils.isEmpty(this.videoPath)) {
            videoPath = this.videoPath;
        } else if (!TextUtils.isEmpty(this.voicePath)) {
            videoPath = this.voicePath;
        }

        String coverPath = null;
        if (this.coverPath != null && !this.coverPath.equals("")) {
            coverPath = this.coverPath;
        }

        // Same priority for the name: the voice name applies only when no video name is set.
        String videoName = null;
        if (this.videoName != null && !this.videoName.equals("")) {
            videoName = this.videoName;
        } else if (this.voiceName != null && !this.voiceName.equals("")) {
            videoName = this.voiceName;
        }

        XlogLogger.warn("TXUploadVideoManager", "startUpload mVideoPath " + this.videoPath + " mCoverPath " + this.coverPath
                + " mVideoName " + this.videoName + " mVoicePath: " + this.voicePath + " mVoiceName:" + this.voiceName);

        // The first matching check sets the code: 1009 already uploading, 1012 no token, 1013 no
        // file, 1014 not a regular file, 1016 cover missing, then 1007 engine busy and 1015 for a
        // bad file name; 0 means the request started.
        int uploadResult;
        if (controller.uploading) {
            uploadResult = 1009;
        } else if (TextUtils.isEmpty(token)) {
            uploadResult = 1012;
        } else if (TextUtils.isEmpty(videoPath)) {
            uploadResult = 1013;
        } else {
            boolean fileValid;
            try {
                File file = new File(videoPath);
                fileValid = file.isFile() && file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                fileValid = false;
            }
            if (!fileValid) {
                uploadResult = 1014;
            } else if (!TextUtils.isEmpty(coverPath) && !new File(coverPath).exists()) {
                uploadResult = 1016;
            } else {
                // An absent cover becomes an empty string, so the params always get a non-null
                // cover path and cover key.
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = "";
                }
                // An existing engine keeps its state but takes the latest token, so a refreshed
                // signature applies to the next request.
                VideoUploadEngine engine = controller.engine;
                if (engine == null) {
                    controller.engine = new VideoUploadEngine(controller.context, controller.appId, token, true, false, 10);
                } else {
                    UploadSignature signature = engine.signature;
                    if (signature != null) {
                        signature.token = token;
                    }
                }
                VideoUploadParams params = new VideoUploadParams(controller.buildFileKey(videoPath), videoPath,
                        controller.buildFileKey(coverPath), coverPath, videoName);
                engine = controller.engine;
                VideoUploadCallback callback = new VideoUploadCallback(controller);
                // A busy engine rejects the start with 1007 without its params or listener being
                // replaced.
                if (engine.busy) {
                    uploadResult = 1007;
                } else {
                    engine.busy = true;
                    engine.connectionIp = null;
                    engine.uploadParams = params;
                    engine.listener = callback;
                    String fileName = params.getFileName();
                    // The limit is on encoded bytes, not characters: with Android's UTF-8 default
                    // charset a name of 101 two-byte characters is 202 bytes and is rejected with
                    // 1015.
                    if (fileName != null && fileName.getBytes().length > 200) {
                        UploadStateListener listener = engine.listener;
                        // This goes to VideoUploadCallback, which posts an error result and clears
                        // the controller's engine and uploading flag.
                        listener.onError(1015, "file name too long", engine.connectionIp);
                        long currentTimeMillis = System.currentTimeMillis();
                        long fileSize = engine.uploadParams.getFileSize();
                        VideoUploadParams reportParams = engine.uploadParams;
                        engine.reportEvent(10001, 1015, 0, "", "file name too long", currentTimeMillis, 0L, fileSize,
                                reportParams.fileType, reportParams.getFileName(), "", "", 0L, 0L);
                        uploadResult = 1015;
                    } else if (!Pattern.compile("[/:*?\"<>]").matcher(fileName).find()) {
                        UploadTracker tracker = UploadTracker.getInstance();
                        String filePath = params.filePath;
                        // Restore the saved resume state only when this file is not already being uploaded
                        if ((tracker.fileUploadingMap.containsKey(filePath) ? !tracker.fileUploadingMap.get(filePath).booleanValue() : true)
                                && engine.enableResume) {
                            // Resume fields are cleared first, so a missing, expired or unreadable
                            // entry leaves the engine starting a fresh upload.
                            String resumeKey = params.filePath;
                            engine.vodSession = null;
                            engine.uploadId = null;
                            engine.fileLastModTime = 0L;
                            if (!TextUtils.isEmpty(resumeKey) && engine.enableResume) {
                                SharedPreferences preferences = engine.resumePreferences;
                                if (preferences != null && preferences.contains(resumeKey)) {
                                    try {
                                        JSONObject object = new JSONObject(engine.resumePreferences.getString(resumeKey, ""));
                                        // expiredTime is compared in whole seconds: a clock of
                                        // 5,500 ms gives 5 s, so an entry with expiredTime 6 is
                                        // restored and one with 5 is not.
                                        if (object.optLong("expiredTime", 0L) > System.currentTimeMillis() / 1000L) {
                                            engine.vodSession = object.optString("session", "");
                                            engine.uploadId = object.optString("uploadId", "");
                                            engine.fileLastModTime = object.optLong("fileLastModTime", 0L);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Marks the path as being uploaded, so another start of the same file
                        // skips restoring resume state.
                        UploadTracker.getInstance().fileUploadingMap.put(params.filePath, Boolean.TRUE);
                        String resumeSession = engine.vodSession;
                        // Any earlier timer is cancelled and a fresh task created, because a Java
                        // TimerTask that has been scheduled cannot be scheduled again.
                        Timer timer = engine.progressTimer;
                        if (timer != null) {
                            timer.cancel();
                            engine.progressTimer = null;
                        }
                        if (engine.progressTask != null) {
                            engine.progressTask = null;
                        }
                        if (engine.progressTask == null) {
                            engine.progressTask = new UploadProgressTask(engine);
                        }
                        (engine.progressTimer = new Timer()).schedule(engine.progressTask, 200L, 200L);
                        engine.initStartTime = engine.startTime = System.currentTimeMillis();
                        // The restored session, null when nothing was restored, goes with the
                        // request.
                        engine.requestUpload(params, resumeSession, "vod2.qcloud.com");
                        uploadResult = 0;
                    } else {
                        UploadStateListener listener = engine.listener;
                        listener.onError(1015, "file name contains special character / : * ? \" < >", engine.connectionIp);
                        long currentTimeMillis = System.currentTimeMillis();
                        long fileSize = engine.uploadParams.getFileSize();
                        VideoUploadParams reportParams = engine.uploadParams;
                        engine.reportEvent(10001, 1015, 0, "", "file name contains special character / : * ? \" < >",
                                currentTimeMillis, 0L, fileSize, reportParams.fileType, reportParams.getFileName(), "", "", 0L, 0L);
                        uploadResult = 1015;
                    }
                }
                // Only a started request leaves the controller marked as uploading; any rejection
                // clears the flag so start can be retried.
                controller.uploading = uploadResult == 0;
            }
        }

        if (uploadResult != 0) {
            //If the status obtained through parameters is failed, the upload failure interface will be called back directly
            if (session != null) {
                UploadHelper.UploadListener listener = ((UploadCallbackHolder) session).listener;
                if (listener != null) {
                    listener.onPublishFailure(uploadResult);
                }
            }
        }
    }

    @Override
    public void prepare(SignatureBean signatureBean, String videoPath, String coverPath, String videoName, String videoCoverImgSize, String taskId, UploadVideoSdkManager.QuicConfig quicConfig) {
        // Clearing the voice fields makes start use videoPath and videoName; of the signature only
        // the token is kept, and the QUIC config and cover size are not used.
        voiceName = "";
        voicePath = "";
        this.taskId = taskId;
        this.fileSize = -1L;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.videoName = videoName;
    }

    @Override
    public void prepareWithVoice(SignatureBean signatureBean, String voiceLocalPath, String voiceCoverPath, String voiceSubPath, String voiceCoverImgSize, long voiceSize, String voiceFilePath, UploadVideoSdkManager.QuicConfig quicConfig) {
        // Clearing the video fields makes start fall back to voicePath and voiceName; taskId is
        // emptied, so error results carry an empty task id.
        videoName = "";
        videoPath = "";
        taskId = "";
        this.fileSize = voiceSize;
        this.voicePath = voiceLocalPath;
        this.coverPath = voiceCoverPath;
        this.token = signatureBean.getToken();
        this.voiceName = voiceSubPath;
        this.voiceFileKey = voiceFilePath;
    }

    /**
     * Marker type for the session; every use casts it to UploadCallbackHolder to reach the
     * listener.
     */
    public interface UploadSessionRef {

    }

}
