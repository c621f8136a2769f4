// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

import java.util.HashMap;
import java.util.Map;

/** Which file paths are being uploaded now. */
public class UploadTracker {
    private static final UploadTracker INSTANCE = new UploadTracker();

    public final Map<String, Boolean> fileUploadingMap = new HashMap<>();

    public static UploadTracker getInstance() {
        return INSTANCE;
    }
}
