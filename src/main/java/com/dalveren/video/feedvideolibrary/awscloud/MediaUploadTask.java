/*
 * Sends the prepared video or audio file with an HTTP PUT to the manager's token URL and records
 * the outcome in the manager's shared result. Progress goes to the listener while the body
 * streams. A failure ends the upload at once with code 1003. A success either finishes the upload,
 * when no cover path or cover token is set, or queues a CoverUploadTask on the same executor,
 * which then delivers the final result.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.text.TextUtils;

import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.upload.PublishHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaUploadTask implements Runnable {

    public final AwsUploadVideoManager manager;
    public final File file;


    public MediaUploadTask(AwsUploadVideoManager awsUploadVideoManager, File file) {
        this.manager = awsUploadVideoManager;
        this.file = file;
    }

    @Override
    public void run() {
        // upload
        OkHttpClient client = PublishHelper.getHttpClient();

        ProgressRequestBody.ProgressListener2 awsUploadCallBack = new ProgressRequestBody.ProgressListener2() {

            @Override
            public void onProgress(long bytesWritten, long contentLength) {

                // Stores the file length on every callback so the cover task can add it to its own
                // totals.
                manager.videoSize = contentLength;

                if (manager.listener != null)
                {
                    // With a video, the total also includes the cover size measured in start; an
                    // audio-only upload reports against its own length alone.
                    if (!TextUtils.isEmpty(manager.videoPath))
                    {
                        //Cover
                        manager.listener.onProgress(bytesWritten, manager.coverSize + manager.videoSize);
                    }
                    else
                    {
                        //audio
                        manager.listener.onProgress(bytesWritten, manager.videoSize);
                    }
                }

                // contentLength equals videoSize here, so a positive value also keeps the
                // percentage divisors above zero.
                if (contentLength > 0)
                {
                    if (!TextUtils.isEmpty(manager.videoPath))
                    {
                        //Cover
                        XlogLogger.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" +
                                bytesWritten
                                + " totalBytes: " + contentLength + "  progress:" + "mCoverFileSize: " + manager.coverSize +
                                " " + (bytesWritten * 100 / (manager.coverSize + manager.videoSize)) + "%"
                        );
                    }
                    else
                    {
                        //audio
                        XlogLogger.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" +
                                bytesWritten
                                + " totalBytes: " + contentLength + "  progress: " + (bytesWritten * 100 / manager.videoSize) + "%"
                        );
                    }
                }
            }
        };

        ProgressRequestBody videoRequestBody;
        // The media type follows the path that start chose: mp4 when videoPath is set, aac for
        // audio.
        if (!TextUtils.isEmpty(manager.videoPath))
            videoRequestBody = new ProgressRequestBody(MediaType.parse("video/mp4"), file, awsUploadCallBack);
        else
            videoRequestBody = new ProgressRequestBody(MediaType.parse("audio/aac"), file, awsUploadCallBack);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(manager.token);
        requestBuilder.put(videoRequestBody);
        Request request = requestBuilder.build();

        Response response = null;
        try {
            // A synchronous call on the executor thread, so the task blocks until the server
            // replies.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            XlogLogger.warn("AWSUploadVideoManager", "request failed.");
            e.printStackTrace();
        }

        // A thrown IOException leaves response null and lands here as well; only a non-null
        // response is closed and supplies descMsg.
        if (response == null || !response.isSuccessful())
        {
            manager.result.serverId = manager.signature.getServiceid();
            manager.result.videoURL = "";
            manager.result.retCode = 1003;

            if (response != null) {
                manager.result.descMsg = response.message();
                response.close();
            }

            manager.result.videoSize = manager.videoSize;
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;

            if(manager.listener != null) {
                manager.listener.onPublishComplete(manager.result);
                manager.listener = null;
            }
            return;
        }
        else
        {
            manager.result.serverId = manager.signature.getServiceid();
            manager.result.retCode = 0;
            // The body is not needed, so it is closed before the result is filled in.
            response.close();
            manager.result.videoSize = manager.videoSize;
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;

            if (!TextUtils.isEmpty(manager.videoName))
                manager.result.videoId = manager.videoName;
            else if (!TextUtils.isEmpty(manager.audioName))
                manager.result.videoId = manager.audioName + "";

            // With domain d and videoName v1 this gives d/v1.ori.mp4; audioName a1 on its own
            // gives d/a1.ori.aac.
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
        }

        // Without both a cover path and a cover token, the media result is final: videoId and
        // videoURL are already set, and no coverURL is written.
        if (MediaHelper.isEmptyString(manager.coverPath) || MediaHelper.isEmptyString(manager.coverToken))
        {
            if (manager.listener != null)
            {
                manager.listener.onPublishComplete(manager.result);
                manager.listener = null;
            }
            return;
        }

        //start to upload cover
        String coverPath = manager.coverPath;
        File coverFile = new File(coverPath);
        XlogLogger.debug("AWSUploadVideoManager","file exists " + coverFile.exists()  + " can read " +coverFile.canRead());

        // Queued rather than run inline, so the cover upload starts once this task returns and
        // frees the single executor thread.
        if (AwsUploadVideoManager.uploadExecutor.isShutdown() || AwsUploadVideoManager.uploadExecutor == null)
            AwsUploadVideoManager.uploadExecutor = Executors.newSingleThreadExecutor();

        AwsUploadVideoManager.uploadExecutor.submit(new CoverUploadTask(manager, coverFile));
    }
}
