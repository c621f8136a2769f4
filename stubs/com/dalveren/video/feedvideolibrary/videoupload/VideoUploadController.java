// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.video.feedvideolibrary.videoupload.impl.VideoUploadEngine;

import java.io.File;

public class VideoUploadController {
    public final Context context;
    public final String appId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public VideoUploadDelegate delegate;
    public VideoUploadEngine engine;
    public boolean uploading;

    public VideoUploadController(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The key of a file is its name; an empty path gives "". */
    public String buildFileKey(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return new File(path).getName();
    }
}
