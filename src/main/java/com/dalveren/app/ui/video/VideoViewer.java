/*
 * Builds a video viewer with a top bar on top of VideoControlsLayout and wires its child views
 * once the layout is inflated. The constructor briefly installs this view's own notifier, so init_
 * registers the view as its listener, and loads the show and hide slide animations.
 * onFinishInflate inflates the layout a single time and fires the notifier. That calls
 * onViewChanged, which looks up the button, player and toolbar, hooks up the back action and
 * starts loading videoUrl in the player.
 */
package com.dalveren.app.ui.video;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoViewer extends VideoControlsLayout implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public VideoViewer(Context context, String videoUrl) {
        super(context, videoUrl);
        // replaceNotifier returns the notifier that was active, and it is put back after init_, so
        // only listeners registered in between end up on viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag stops a second call from inflating the layout again and adding
        // duplicate children.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.video_viewer_layout_with_topbar, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews interfaces) {
        playButton = (ImageButton)interfaces.internalFindViewById(R.id.back_button);
        controller = (VideoPlayerView)interfaces.internalFindViewById(R.id.video_viewer);
        controlsContainer = (RelativeLayout)interfaces.internalFindViewById(R.id.video_player_toolbar);

        if (playButton != null) {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoViewer.this.activity.onBackPressed();
                }
            });
        }
        controller.setId(R.id.content_container);
        controller.loadVideo(videoUrl, false);
        controller.setTopBarStatusListener(new VideoTopBarStatusListener(this));
    }

}
