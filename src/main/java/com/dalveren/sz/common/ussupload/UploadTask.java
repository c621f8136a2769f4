/*
 * Shared state for one upload job, read and written by the audio, video and image listeners.
 * configure sets paths, suffixes, signature-derived token and domain, and a fresh UploadResult.
 * startUpload then starts the image step through the SDK's ussupload UploadTask with an
 * ImageUploadListener. The constructor registers this task's log listener in a static weak
 * reference, so each new task replaces the previous registration. The log listener can clear the
 * cancelled flag.
 */
package com.dalveren.sz.common.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.common.ussupload.bean.SignatureBean;
import com.dalveren.sz.common.ussupload.listener.UploadListener;
import com.dalveren.sz.common.ussupload.network.LogCallbacks;
import com.dalveren.sz.common.ussupload.utils.UploadUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UploadTask {
    public String videoPath;
    public String audioPath;
    public String imagePath;
    public String imageSuffix;
    public String videoSuffix;
    public String audioSuffix;
    public SignatureBean signature;
    public UploadResult result;
    public UploadCallback callback;
    /**
     * Set by the audio and video progress callbacks to their reported total, then read by the
     * image listener and stored as videoSize.
     */
    public long uploadedBytes = 0;
    /**
     * Starts at 0 and is added to the totals that progress callbacks forward.
     */
    public long progressOffset = 0;

    public String token;
    public String domain;
    /**
     * Volatile, so writes such as the one in onInfo are seen by other threads at once.
     */
    public volatile boolean cancelled = false;

    public long duration;
    public String bizId;
    /**
     * Current SDK upload, set by startUpload after it starts; onInfo reads its uploadUrl.
     */
    public com.dalveren.sz.common.ussupload.ussupload.UploadTask uploadTask = null;
    public Context context;
    /** Size of the cover image in bytes; 0 without a cover. */
    public long coverFileSize;

    public UploadTask(Context context) {
        this.context = context;
        // Field initializers run before this body, so listener is already non-null. The reference
        // is weak, so the task must stay reachable elsewhere or the registration can be cleared.
        LogCallbacks.listenerRef = new WeakReference<>(listener);
    }

    public final LogCallbacks.LogListener listener = new LogCallbacks.LogListener() {

        @Override
        public void onInfo(String msg) {
            try {
                // Acts only when an SDK upload exists and cancelled is true. For example, with
                // uploadUrl U, a message {"requestURL":"U","networkProtocolName":"h2"} clears
                // cancelled, while "h3" or a different URL leaves it set. Non-JSON messages throw
                // and are ignored.
                if (uploadTask == null || !cancelled) {
                    return;
                }
                String url = uploadTask.uploadUrl;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                JSONObject jo = new JSONObject(msg);
                if (jo.has("requestURL")) {
                    if ((url.equalsIgnoreCase(jo.optString("requestURL", "")) &&
                        jo.has("networkProtocolName") &&
                        !"h3".equalsIgnoreCase(jo.optString("networkProtocolName", "")))) {
                        cancelled = false;
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onWarning(String msg) {

        }
    };

    /**
     * Must run before startUpload or any listener callback, since it creates result and copies
     * token and domain. signature must be non-null.
     */
    public void configure(SignatureBean signature, String videoPath, String audioPath, String imagePath,
        String imageSuffix, String audioSuffix, String videoSuffix, String bizId, long duration, boolean cancelled) {
        this.signature = signature;
        this.audioSuffix = audioSuffix;
        this.audioPath = audioPath;
        this.duration = duration;
        this.cancelled = cancelled;

        this.videoPath = videoPath;
        this.imagePath = imagePath;
        this.token = signature.getToken();
        this.domain = signature.getDomain();

        this.bizId = bizId;

        // A video path sets videoSuffix to ".mp4" and leaves audioSuffix as passed. Otherwise an
        // audio path overrides audioSuffix with ".aac". videoSuffix is assigned only in the video
        // case.
        if (!UploadUtils.isEmpty(videoPath)) {
            this.videoSuffix = ".mp4";
        } else if (!UploadUtils.isEmpty(audioPath)) {
            this.audioSuffix = ".aac";
        }

        // imageSuffix is assigned only here, to ".jpg", when an image path is present.
        if (!UploadUtils.isEmpty(imagePath)) {
            this.imageSuffix = ".jpg";
        }

        // A fresh result each time, so reconfiguring discards earlier outcomes.
        result = new UploadResult();
    }

    /**
     * Always uploads task.imagePath as type "image"; the path must be non-null for the File
     * constructor.
     */
    public static void startUpload(UploadTask task) {
        String path = task.imagePath;
        File file = new File(path);
        boolean exits = file.exists();
        boolean exited = file.canRead();
        com.dalveren.sz.common.ussupload.ussupload.UploadTask uploadTask = new com.dalveren.sz.common.ussupload.ussupload.UploadTask();

        // Slice size and concurrency from the signature replace the SDK config only when both are
        // positive. If slicesize is 0, both defaults stay.
        if(task.signature.getSlicesize() > 0 && task.signature.getAndroidpoolsize() > 0)
        {
            int sliceSize = task.signature.getSlicesize();
            int poolSize = task.signature.getAndroidpoolsize();
            UploadConfig config = uploadTask.config;
            config.sliceSize = sliceSize;
            config.concurrency = poolSize;
        }

        String bizId = task.bizId;
        long reqid = task.duration;

        UploadListener listener = new ImageUploadListener(task);
        // The SDK request is tagged with bizId as trace id and duration as request id.
        uploadTask.traceId = bizId;
        uploadTask.requestId = reqid;
        uploadTask.start(task.signature.getUploaddomain(), task.token, task.signature.getBucket(), path, "image", listener);
        task.uploadTask = uploadTask;
    }
}
