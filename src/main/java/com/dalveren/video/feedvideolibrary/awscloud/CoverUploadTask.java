/*
 * Uploads the cover image with an HTTP PUT to the coverToken URL, as the last step of an upload
 * whose media part has already succeeded. It runs on the manager's executor after MediaUploadTask
 * queues it. It writes the cover outcome into the shared result and hands the result to
 * onPublishComplete.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.upload.PublishHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CoverUploadTask implements Runnable {

    public final AwsUploadVideoManager manager;
    public final File file;

    public CoverUploadTask(AwsUploadVideoManager awsUploadVideoManager, File file) {
        this.manager = awsUploadVideoManager;
        this.file = file;
    }

    @Override
    public void run() {

        OkHttpClient client = PublishHelper.getHttpClient();

        // Continues the progress bar where the media upload stopped: with an 8000-byte video and a
        // 2000-byte cover, 1000 cover bytes report 9000 of 10000, which is 90%.
        ProgressRequestBody.ProgressListener2 coverUploadCallBack = new ProgressRequestBody.ProgressListener2() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                if (manager.listener != null)
                    manager.listener.onProgress(manager.videoSize + bytesWritten, manager.videoSize + manager.coverSize);

                if (contentLength > 0)
                {
                    XlogLogger.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" +
                            bytesWritten
                            + " totalBytes: " + contentLength + "  progress:" + ((manager.videoSize + bytesWritten) * 100 / (manager.videoSize + manager.coverSize)) + "%"
                    );
                }
            }
        };

        ProgressRequestBody coverRequestBody = new ProgressRequestBody(MediaType.parse("image/jpeg"), file, coverUploadCallBack);
        Request.Builder coverRequestBuilder = new Request.Builder();
        coverRequestBuilder.url(manager.coverToken);
        coverRequestBuilder.put(coverRequestBody);
        Request coverRequest = coverRequestBuilder.build();
        Response coverResponse = null;

        try {
            coverResponse = client.newCall(coverRequest).execute();
            // Closed right away because only the status and message are read afterwards.
            coverResponse.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A thrown IOException leaves coverResponse null, so it takes this branch too.
        if (coverResponse == null || !coverResponse.isSuccessful())
        {
            // The videoURL and videoSize written by the media task stay in the shared result, so a
            // cover failure with code 1004 still carries them.
            manager.result.serverId = manager.signature.getServiceid();
            manager.result.coverURL = "";
            manager.result.retCode = 1004;

            if (coverResponse != null)
                manager.result.descMsg = coverResponse.message();

            // The video name is preferred as videoId; the audio name is used only when the video
            // name is empty.
            if (!TextUtils.isEmpty(manager.videoName))
                manager.result.videoId = manager.videoName;
            else if (!TextUtils.isEmpty(manager.audioName))
                manager.result.videoId = manager.audioName + "";

            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;

            if (manager.listener != null)
            {
                manager.listener.onPublishComplete(manager.result);
                // Clearing the listener means later completion calls on this manager find no one
                // to notify.
                manager.listener = null;
            }

            return;
        }
        else
        {
            manager.result.serverId = manager.signature.getServiceid();
            manager.result.retCode = 0;
            // For domain d and objectName c1, the cover URL becomes d/c1.
            manager.result.coverURL = "" + manager.domain + "/" + manager.objectName + "";

            if (!TextUtils.isEmpty(manager.videoName))
                manager.result.videoId = manager.videoName;
            else if (!TextUtils.isEmpty(manager.audioName))
                manager.result.videoId = manager.audioName + "";

            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;

            // Same URL rule as the media task: videoName v1 gives d/v1.ori.mp4; otherwise
            // audioName a1 gives d/a1.ori.aac.
            if (!TextUtils.isEmpty(manager.videoName))
            {
                manager.result.videoURL = "" + manager.domain + "/"
                        + manager.videoName
                        + "" + ".ori.mp4";
            }
            else if (!TextUtils.isEmpty(manager.audioName))
            {
                manager.result.videoURL = "" + manager.domain + "/"
                        + manager.audioName
                        + "" + ".ori.aac";
            }
            else
            {
                XlogLogger.warn("AWSUploadVideoManager", "url cannot be fetched.");
            }

            if (manager.listener != null)
            {
                manager.listener.onPublishComplete(manager.result);
                manager.listener = null;
            }

            return;
        }
    }
}
