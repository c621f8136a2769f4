// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

import java.util.TimerTask;

/** The engine's progress poll; the stand-in sends no bytes, so there is no progress to post. */
public class UploadProgressTask extends TimerTask {
    public final VideoUploadEngine engine;

    public UploadProgressTask(VideoUploadEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.busy) {
            cancel();
        }
    }
}
