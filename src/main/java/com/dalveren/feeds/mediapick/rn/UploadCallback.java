/*
 * Receives the events of one video upload started by FeedMediaSelectModule.upload. On failure it
 * removes the upload manager from the module's tracking map, finishes the track info with status 2
 * and the upload's own error, reports it, and resolves the stored promise with that code and hint
 * as JSON.
 */
package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.MediaUtils;
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.util.track.UploadTrackInfo;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadListener;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadManager;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class UploadCallback implements VideoUploadListener {

    private final FeedMediaSelectModule module;
    private final VideoUploadManager uploadManager;
    private final UploadTrackInfo tracker;
    private final String filePath;
    private final RnUploadParam uploadParam;
    /**
     * Raw PromiseResolver, the same instance built in upload.
     */
    private final PromiseResolver resolver;

    public UploadCallback(FeedMediaSelectModule module,
                   VideoUploadManager uploadManager,
                   UploadTrackInfo tracker,
                   String filePath,
                   RnUploadParam uploadParam,
                   PromiseResolver resolver) {
        this.module = module;
        this.uploadManager = uploadManager;
        this.tracker = tracker;
        this.filePath = filePath;
        this.uploadParam = uploadParam;
        this.resolver = resolver;
    }

    @Override
    public void onUploadFailed(int errorCode, String errorHint) {
        // Removed first, so a later clear call no longer cancels a failed upload.
        module.removeUploadManager(uploadManager);

        tracker.errorCode = errorCode;
        tracker.errorMessage = errorHint;
        // Status 2 separates upload failures from those before the upload starts, which use status
        // 1.
        tracker.status = 2;
        tracker.finish();

        MediaUtils.trackUploadResult(tracker);
        UploadRnResult result = new UploadRnResult(errorCode, errorHint);
        resolver.promise.resolve(JsonConfig.gson.toJson(result));

        MediaUtils.logInfo("FeedMediaSelectModule", "MediaUpload upload video failed, error hint: " + errorHint);
    }

}
