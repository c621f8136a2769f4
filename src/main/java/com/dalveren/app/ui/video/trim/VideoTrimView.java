/*
 * Holds the trim screen's shared state: the trimmer, the video URL, and the activity, overlay and
 * upload fields that other trim classes read.
 */
package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.video.VideoViewerInjector;
import com.dalveren.app.upload.data.UploadVideo;
import com.dalveren.app.util.ValueProvider;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimView extends FrameLayout implements life.knowledge4.videotrimmer.interfaces.c {
    public K4LVideoTrimmer trimmer;

    public VideoTrimView(Context context, String videoUrl) {
        super(context);
        this.videoUrl = videoUrl;
        ((VideoViewerInjector) ((ValueProvider) context).get()).injectTrimView(this);
    }

    public Activity activity;
    public LoadingOverlay loadingOverlay;
    public UploadVideo uploadVideo;
    public String videoUrl;
}
