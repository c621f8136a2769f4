/*
 * Base frame for the video screen's controls, holding the activity, player controller, buttons,
 * URL and animations. The constructor stores the URL and then injects the activity through the
 * context's get(), so the context must implement ValueProvider and return a VideoViewerInjector.
 */
package com.dalveren.app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalveren.app.util.ValueProvider;

public class VideoControlsLayout extends FrameLayout {

    public Activity activity;

    public VideoPlayerView controller;

    public RelativeLayout controlsContainer;

    public ImageButton playButton;

    public String videoUrl;

    public Animation showAnimation;

    public Animation hideAnimation;

    public VideoControlsLayout(final Context context, String videoUrl) {
        super(context);
        this.videoUrl = videoUrl;
        ((VideoViewerInjector) ((ValueProvider) context).get()).injectControlsLayout(this);
    }
}
