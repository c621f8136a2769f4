/*
 * Adapts the feed library's uploader contract to the storage SDK's UploadTask. prepare or
 * prepareWithVoice converts the signature and stores paths in the task through configure, and
 * start reads them back, validates them and launches an SDK engine for a video or voice upload.
 * Failures reach the UploadHelper listener through the task's callback, which start casts to
 * UssUploadAdapter, so that callback must be one. cancel reaches the engine that start stored on
 * the task, so it has an effect only after start has launched one.
 */
package com.dalveren.video.feedvideolibrary.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.common.ussupload.AudioUploadListener;
import com.dalveren.sz.common.ussupload.UploadConfig;
import com.dalveren.sz.common.ussupload.VideoUploadListener;
import com.dalveren.sz.common.ussupload.utils.UploadUtils;
import com.dalveren.video.feedvideolibrary.upload.BaseUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;

public class UssUploader extends BaseUploader {

    /**
     * Set to true once a QUIC config asks for it and never reset by this class, so later prepares
     * keep passing true to configure.
     */
    public boolean domainEnabled = false;
    public com.dalveren.sz.common.ussupload.UploadTask uploader;
    public String voiceName;

    public UssUploader(Context context) {
        uploader = new com.dalveren.sz.common.ussupload.UploadTask(context);
    }

    @Override
    public void release() {
    }

    @Override
    public void prepare(SignatureBean signatureBean, String videoPath, String coverPath, String videoName, String videoCoverImgSize, String taskId, UploadVideoSdkManager.QuicConfig quicConfig) {
        com.dalveren.sz.common.ussupload.bean.SignatureBean sdkBean = convertBean(signatureBean);
        // With QUIC on, the config's upload domain replaces the one copied from the signature
        // before configure sees it.
        if (quicConfig != null && quicConfig.useQuic) {
            domainEnabled = quicConfig.useQuic;
            sdkBean.setUploaddomain(quicConfig.quicUploadDomain);
        }
        // Video mode: the empty strings and -1 fill the slots that prepareWithVoice fills with
        // voice data, and the reverse holds there.
        uploader.configure(sdkBean, videoPath, "", coverPath,
                videoName, "", videoCoverImgSize, taskId, -1, domainEnabled);
    }

    @Override
    public void prepareWithVoice(SignatureBean signatureBean, String voiceLocalPath, String voiceCoverPath, String voiceSubPath, String voiceCoverImgSize, long voiceSize, String voiceFilePath, UploadVideoSdkManager.QuicConfig quicConfig) {
        com.dalveren.sz.common.ussupload.bean.SignatureBean sdkBean = convertBean(signatureBean);
        // Kept so UssUploadAdapter can report it as the voice file key and set the voice URL.
        this.voiceName = voiceFilePath;
        if (quicConfig != null && quicConfig.useQuic) {
            domainEnabled = quicConfig.useQuic;
            sdkBean.setUploaddomain(quicConfig.quicUploadDomain);
        }
        uploader.configure(sdkBean, "", voiceLocalPath, voiceCoverPath,
                "", voiceSubPath, voiceCoverImgSize, "", voiceSize, domainEnabled);
    }

    @Override
    public boolean isUploading() {
        if (uploader != null) {
            return uploader.cancelled;
        } else {
            return domainEnabled;
        }
    }

    @Override
    public void cancel() {
        if (uploader != null) {
            com.dalveren.sz.common.ussupload.ussupload.UploadTask engine = uploader.uploadTask;
            if (engine != null) {
                engine.cancel();
            }
        }
    }

    @Override
    public void start() {
        // Without a task or its context, start returns without reporting anything to the listener.
        com.dalveren.sz.common.ussupload.UploadTask task = uploader;
        if (task == null || task.context == null) {
            return;
        }
        // The cover size is reset first, so a missing or non-file cover path leaves 0 rather than
        // a value from an earlier start.
        task.coverFileSize = 0L;
        if (!UploadUtils.isEmpty(task.imagePath)) {
            File coverFile = new File(task.imagePath);
            if (coverFile.exists() && coverFile.isFile()) {
                task.coverFileSize = coverFile.length();
            }
        }
        com.dalveren.sz.common.ussupload.bean.SignatureBean signature = task.signature;
        // 1012 is also the result when the task has no token: the validation block below is
        // skipped and this code is reported as a failure.
        int errorCode = 1012;
        // Without a signature there is nothing to upload against, so failure 1012 is reported and
        // start returns before any file check.
        if (signature == null) {
            if (task.callback != null) {
                ((UssUploadAdapter) task.callback).listener.onPublishFailure(1012);
            }
            return;
        }
        if (task.callback != null) {
            ((UssUploadAdapter) task.callback).listener.onError(signature.getServiceid());
        }
        // Video takes priority: the audio path is used only when the video path is empty, and an
        // empty result leads to code 1013.
        String filePath;
        if (!TextUtils.isEmpty(task.videoPath)) {
            filePath = task.videoPath;
        } else if (!TextUtils.isEmpty(task.audioPath)) {
            filePath = task.audioPath;
        } else {
            filePath = "";
        }
        // Validate the inputs; any non-zero code is reported as a failure
        if (!TextUtils.isEmpty(task.token)) {
            if (TextUtils.isEmpty(filePath)) {
                errorCode = 1013;
            } else {
                boolean fileValid;
                try {
                    File file = new File(filePath);
                    file.getName();
                    file.exists();
                    file.canRead();
                    fileValid = file.isFile() && file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileValid = false;
                }
                // The first failing check sets the code: 1014 for a missing or non-regular file,
                // then 1016 for a cover path that does not exist.
                if (!fileValid) {
                    errorCode = 1014;
                } else if (!TextUtils.isEmpty(task.imagePath) && !new File(task.imagePath).exists()) {
                    errorCode = 1016;
                } else {
                    com.dalveren.sz.common.ussupload.ussupload.UploadTask engine = new com.dalveren.sz.common.ussupload.ussupload.UploadTask();
                    // Slice size and concurrency from the signature replace the engine's config
                    // only when both are positive; for example slice size 0 with pool size 4 keeps
                    // the engine's defaults.
                    if (task.signature.getSlicesize() > 0 && task.signature.getAndroidpoolsize() > 0) {
                        int sliceSize = task.signature.getSlicesize();
                        int poolSize = task.signature.getAndroidpoolsize();
                        UploadConfig config = engine.config;
                        config.sliceSize = sliceSize;
                        config.concurrency = poolSize;
                    }
                    // A non-empty bizId selects a video upload traced by that id; otherwise a
                    // voice upload starts only when the task's duration is not -1, and that
                    // duration becomes the request id.
                    if (!TextUtils.isEmpty(task.bizId)) {
                        String taskId = task.bizId;
                        String uploadDomain = task.signature.getUploaddomain();
                        String token = task.token;
                        String bucket = task.signature.getBucket();
                        VideoUploadListener videoListener = new VideoUploadListener(task);
                        engine.traceId = taskId;
                        engine.requestId = -1L;
                        engine.start(uploadDomain, token, bucket, filePath, "video", videoListener);
                    } else {
                        long voiceSize = task.duration;
                        if (voiceSize != -1L) {
                            String uploadDomain = task.signature.getUploaddomain();
                            String token = task.token;
                            String bucket = task.signature.getBucket();
                            AudioUploadListener audioListener = new AudioUploadListener(task);
                            engine.requestId = voiceSize;
                            engine.traceId = "";
                            engine.start(uploadDomain, token, bucket, filePath, "voice", audioListener);
                        }
                    }
                    // Stored on the task so cancel can reach the running engine.
                    task.uploadTask = engine;
                    errorCode = 0;
                }
            }
        }
        if (errorCode != 0 && task.callback != null) {
            ((UssUploadAdapter) task.callback).listener.onPublishFailure(errorCode);
        }
    }


    /**
     * Copies the signature's fields into the SDK's own bean type; the argument is dereferenced, so
     * a null signature throws NullPointerException.
     */
    public final com.dalveren.sz.common.ussupload.bean.SignatureBean convertBean(SignatureBean signatureBean){
        com.dalveren.sz.common.ussupload.bean.SignatureBean sdkBean = new com.dalveren.sz.common.ussupload.bean.SignatureBean();
        sdkBean.setAccesskey(signatureBean.getAccesskey());
        sdkBean.setAndroidpoolsize(signatureBean.getAndroidpoolsize());
        sdkBean.setBucket(signatureBean.getBucket());
        sdkBean.setDomain(signatureBean.getDomain());
        sdkBean.setMode(signatureBean.getMode());
        sdkBean.setSecretkey(signatureBean.getServiceid());
        sdkBean.setServiceid(signatureBean.getServiceid());
        sdkBean.setSlicesize(signatureBean.getSlicesize());
        sdkBean.setToken(signatureBean.getToken());
        sdkBean.setUploaddomain(signatureBean.getUploaddomain());
        return sdkBean;
    }

}
