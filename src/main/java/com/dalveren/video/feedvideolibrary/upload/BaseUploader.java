package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * Common contract for upload backends. A prepare method stores the parameters, start begins the
 * transfer, cancel stops it and release frees held resources.
 */
public abstract class BaseUploader {

    public SignatureBean signature;

    /**
     * Set the upload parameters
     */
    public abstract void prepare(SignatureBean signatureBean, String videoPath, String coverPath, String videoName, String videoCoverImgSize, String taskId, UploadVideoSdkManager.QuicConfig quicConfig);

    /**
     * Set the upload parameters
     */
    public abstract void prepareWithVoice(SignatureBean signatureBean, String voiceLocalPath, String voiceCoverPath, String voiceSubPath, String voiceCoverImgSize, long voiceSize, String voiceFilePath, UploadVideoSdkManager.QuicConfig quicConfig);

    /**Release resource*/
    public abstract void release();

    /**Cancel issuing task*/
    public abstract void cancel();

    /**Start issuing task*/
    public abstract void start();

    /**Is the task issued*/
    public boolean isUploading() {
        // Default for backends that keep no state, so callers always see "not uploading".
        return false;
    }

}
