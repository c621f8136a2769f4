/*
 * Translates a finished upload from the storage SDK's callback into the feed library's
 * PublishResult and hands it to the UploadHelper listener. Fields the SDK result lacks (connection
 * IP, rotation, duration, dimensions, bitrate, cover id) are filled with null or zero. The voice
 * fields depend on whether the paired UssUploader was prepared for voice.
 */
package com.dalveren.video.feedvideolibrary.ussupload;

import com.dalveren.sz.common.ussupload.UploadCallback;
import com.dalveren.sz.common.ussupload.UploadResult;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;

public class UssUploadAdapter implements UploadCallback {

    public final UploadHelper.UploadListener listener;
    public final UssUploader uploader;

    public UssUploadAdapter(UssUploader ussUploader, UploadHelper.UploadListener listener) {
        this.uploader = ussUploader;
        this.listener = listener;
    }

    @Override
    public void onUploadComplete(UploadResult uploadResult) {
        UploadHelper.PublishResult publishResult = new UploadHelper.PublishResult();
        publishResult.retCode = uploadResult.retCode;
        publishResult.videoSize = uploadResult.videoSize;
        publishResult.taskId = uploadResult.vid;
        publishResult.connectionIp = null;
        publishResult.coverURL = uploadResult.coverUrl;
        publishResult.descMsg = uploadResult.descMsg;
        publishResult.rotation = 0;
        publishResult.duration = 0;
        publishResult.serverId = uploadResult.serverId;
        publishResult.fileId = uploadResult.videoId;
        publishResult.videoURL = uploadResult.videoUrl;
        publishResult.videoW = 0;
        publishResult.videoH = 0;
        publishResult.vbitrate = 0;
        publishResult.videoId = uploadResult.videoId;
        // voiceName is only assigned by prepareWithVoice, so on an uploader used just for video it
        // stays null and both voice fields are null. Otherwise the uploaded file's URL doubles as
        // the voice URL.
        publishResult.voiceUrl = uploader.voiceName != null ? uploadResult.videoUrl : null;
        publishResult.coverId = null;
        publishResult.voiceFileKey = uploader.voiceName;
        listener.onPublishComplete(publishResult);
    }
}
