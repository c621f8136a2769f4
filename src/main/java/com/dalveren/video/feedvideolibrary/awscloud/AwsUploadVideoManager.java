/*
 * Prepares and starts the upload of one video or audio file plus an optional cover image. prepare
 * or prepareWithVoice fills the public fields and creates a fresh result. start then checks the
 * inputs, measures the cover and queues a MediaUploadTask on the static executor. That task, and
 * the CoverUploadTask it later queues, read and write these same fields from the executor thread,
 * so this instance holds the shared state of one upload. Errors that start finds reach the
 * listener as onPublishFailure codes, while transfer outcomes arrive through onPublishComplete.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.upload.BaseUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AwsUploadVideoManager extends BaseUploader {
    /**
     * Static and single-threaded, so tasks from every instance run one after another, and the
     * cover task queued from inside the media task starts only after that task returns.
     */
    public static ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    public String videoPath;
    public String coverPath;
    public UploadHelper.UploadListener listener;
    /**
     * Byte counts that the tasks add up into progress totals; the upload body's content length
     * overwrites videoSize during the transfer.
     */
    public long videoSize = 0;
    public long coverSize = 0;
    /**
     * Copied into result.mid: -1 after prepare, or the caller's value after prepareWithVoice.
     */
    public long duration;
    public UploadHelper.PublishResult result;
    /**
     * Used as the PUT URL of the media file; coverToken plays the same role for the cover.
     */
    public String token;
    public String coverToken;
    public String domain;
    public String objectName;
    public String videoName;
    public String audioName;
    public String audioPath;

    public AwsUploadVideoManager(Context context) {
    }

    @Override
    public void prepare(SignatureBean signatureBean, String filePath, String coverImagePath, String edited, String objectName, String videoName, UploadVideoSdkManager.QuicConfig quicConfig) {
        // Clearing audioPath makes start pick videoPath as the file to send.
        audioPath = "";
        duration = -1;
        videoPath = filePath;
        coverPath = coverImagePath;
        token = signatureBean.getToken();
        coverToken = signatureBean.getCovertoken();
        domain = signatureBean.getDomain();
        this.objectName = objectName;
        this.videoName = videoName;
        result = new UploadHelper.PublishResult();
    }

    @Override
    public void prepareWithVoice(SignatureBean signatureBean, String filePath, String coverImagePath, String croppedFilePath, String objectName, long duration, String audioName, UploadVideoSdkManager.QuicConfig quicConfig) {
        // Clearing videoName and videoPath makes start fall back to audioPath, and makes both
        // tasks build the .aac URL from audioName.
        videoName = "";
        videoPath = "";
        audioPath = filePath;
        coverPath = coverImagePath;
        token = signatureBean.getToken();
        coverToken = signatureBean.getCovertoken();
        domain = signatureBean.getDomain();
        this.objectName = objectName;
        this.duration = duration;
        this.audioName = audioName;
        result = new UploadHelper.PublishResult();
    }

    @Override
    public void release() {

    }

    @Override
    public void cancel() {
        try {
            // Shuts down the executor that every instance shares, so queued tasks of other uploads
            // are dropped too; start and MediaUploadTask create a new one when they find it shut
            // down.
            if (AwsUploadVideoManager.uploadExecutor != null)
                AwsUploadVideoManager.uploadExecutor.shutdownNow();
        } catch (Exception e) {
            XlogLogger.warn("AWSUploadVideoManager", e.getMessage());
        }
    }

    @Override
    public void start() {
        // Only the prepare methods create result, so calling start before them does nothing and
        // reports nothing.
        if (result == null) {
            return;
        }

        // Measured before the upload is queued, so the media task's progress total already
        // includes the cover; a missing cover file leaves the size at 0.
        coverSize = 0;
        if (!MediaHelper.isEmptyString(coverPath))
        {
            File coverFile = new File(coverPath);
            if (coverFile.exists() && coverFile.isFile())
            {
                coverSize = coverFile.length();
                XlogLogger.error("AWSUploadVideoManager", "coverfileSize " + coverSize + "");
            }
            else
                XlogLogger.error("AWSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
        }

        int errCode = 0;
        // signature is inherited from the base class; without it the upload fails at once with
        // 1012, before any file check.
        if (signature == null) {
            if(listener!=null){
                listener.onPublishFailure(1012);
            }
            return;
        }
        if(listener!=null){
            listener.onError(signature.getServiceid());
        }

        // A video path wins over an audio path; if both are empty, the check below yields 1013.
        String filePath = "";
        if (!TextUtils.isEmpty(videoPath))
            filePath = videoPath;
        else if (!TextUtils.isEmpty(audioPath))
            filePath = audioPath;

        if (TextUtils.isEmpty(token)) {
            XlogLogger.warn("AWSUploadVideoManager", "publishVideo invalid UGCSignature");
            errCode = 1012;
        }
        else if (TextUtils.isEmpty(filePath)) {
            XlogLogger.warn("AWSUploadVideoManager", "publishVideo invalid filePath");
            errCode = 1013;
        }
        else
        {
            File file = null;

            boolean isFile = false;
            try {
                file = new File(filePath);
                String fileName = file.getName();
                XlogLogger.debug("AWSUploadVideoManager", "file exists " + file.exists()  + " can read " + file.canRead() + " fileName: " + fileName);
                isFile = file.isFile() && file.exists();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // Code 1014 means the media file is not a file that exists; in that case nothing is
            // queued.
            if (!isFile) {
                errCode = 1014;
            } else {
                // a cover path was given but does not pass the cover check
                if (!TextUtils.isEmpty(coverPath) && !new File(coverPath).exists()) {
                    errCode = 1016;
                }
                else
                {
                    if (AwsUploadVideoManager.uploadExecutor.isShutdown() || AwsUploadVideoManager.uploadExecutor == null)
                        AwsUploadVideoManager.uploadExecutor = Executors.newSingleThreadExecutor();

                    AwsUploadVideoManager.uploadExecutor.submit(new MediaUploadTask(this, file));
                }
            }
        }

        if (errCode != 0) {
            if(listener!=null){
                listener.onPublishFailure(errCode);
            }
        }

    }

}
