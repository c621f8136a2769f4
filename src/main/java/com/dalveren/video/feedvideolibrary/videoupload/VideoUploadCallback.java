/*
 * Receives upload errors from the video engine and turns them into a failed PublishResult for the
 * UploadHelper listener. The listener call is posted to the controller's handler, while the
 * controller's engine and uploading flag are cleared at once on the calling thread, so a new start
 * can proceed before the posted result is delivered.
 */
package com.dalveren.video.feedvideolibrary.videoupload;

import android.os.Handler;

import com.dalveren.video.feedvideolibrary.upload.UploadCallbackHolder;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.videoupload.impl.UploadStateListener;

public class VideoUploadCallback implements UploadStateListener {

    public final VideoUploadController controller;

    public VideoUploadCallback(VideoUploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(final int errorCode, final String errorMsg, final String connectionIp) {
        // With no handler nothing is posted and the listener never hears of the error, but the
        // controller state below is still reset.
        Handler handler = controller.handler;
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VideoUploadDelegate delegate = controller.delegate;
                    if (delegate != null) {
                        // These fields are read when the runnable runs, not when onError was
                        // called, so a prepare in between changes the reported task id, size and
                        // voice key.
                        VideoUploader uploader = ((VideoUploadBridge) delegate).uploader;
                        VideoUploader.UploadSessionRef session = uploader.session;
                        if (session != null) {
                            String taskId = uploader.taskId;
                            long fileSize = uploader.fileSize;
                            String voiceFileKey = uploader.voiceFileKey;
                            UploadCallbackHolder holder = (UploadCallbackHolder) session;
                            if (holder.listener != null) {
                                // A failure result: retCode carries the engine's error code, and
                                // the video id, video URL and cover URL are null.
                                UploadHelper.PublishResult result = new UploadHelper.PublishResult();
                                result.retCode = errorCode;
                                result.descMsg = errorMsg;
                                result.videoId = null;
                                result.videoURL = null;
                                result.coverURL = null;
                                result.connectionIp = connectionIp;
                                result.serverId = holder.signature.getServiceid();
                                result.videoSize = fileSize;
                                result.taskId = taskId;
                                result.voiceFileKey = voiceFileKey;
                                holder.listener.onPublishComplete(result);
                            }
                        }
                    }
                }
            });
        }

        // Dropping the engine makes the next start in VideoUploader build a fresh one instead of
        // reusing this instance.
        controller.engine = null;
        controller.uploading = false;
    }
}
