/*
 * Concrete VideoPlayerView that inflates the video viewer layout into itself and binds its
 * children through the AndroidAnnotations notifier. Both constructors run init_, which registers
 * this view as a listener on its own notifier and loads the slide animations. The first
 * onFinishInflate inflates the layout and fires the notifier, and the resulting onViewChanged
 * callback looks up the player view, seek bar, time labels, control button, controls group and
 * mute box.
 */
package com.dalveren.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtefen.videolib.player.PlayerView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoViewerView_ extends VideoPlayerView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and children are added only
     * once.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public VideoViewerView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void init_() {
        // Making this view's notifier current means the registration below attaches to it; the
        // notifier that was current before is restored at the end.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_bottom);

        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates into this view itself, and the notifier fires only afterward so that the
            // lookups in onViewChanged find the children.
            FrameLayout.inflate(getContext(), R.layout.video_viewer_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These fields are assigned only here, so they stay unset until the first onFinishInflate
        // has run.
        playerView = (PlayerView) finder.internalFindViewById(R.id.player_view);
        seekBar = (SeekBar) finder.internalFindViewById(R.id.video_seekbar);
        currentTimeView = (TextView) finder.internalFindViewById(R.id.current_time);
        lengthView = (TextView) finder.internalFindViewById(R.id.length);
        controlButton = (ImageView) finder.internalFindViewById(R.id.control);
        controlsView = (ViewGroup) finder.internalFindViewById(R.id.video_player_controls);
        muteCheckBox = (CheckBox) finder.internalFindViewById(R.id.btn_mute);
    }

    public VideoViewerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

}
