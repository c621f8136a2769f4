// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

public interface UploadStateListener {
    void onError(int errorCode, String errorMsg, String connectionIp);
}
