/*
 * Play button drawn as a selector drawable whose state follows playback through setSelected. Play
 * state 3 marks it selected; play event 3910 sets it from the bundle's pause flag. Taps go to the
 * listener returned by getOnClickListener. A ControlEventListener can be stored for tap
 * interception and seek reports. Lifecycle, attach and detach are handed to ComponentDefaults.
 */
package com.dalveren.sz.player.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import com.dalveren.ar.R;
import com.dalveren.sz.player.controller.ComponentDefaults;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerComponent;

public class PlayIconView extends AppCompatImageView implements PlayerComponent {

    /**
     * Callback contract for a consumer of this icon's taps and seek positions;
     * setControlEventListener stores one.
     */
    public interface ControlEventListener {

        boolean onInterceptTap();

        void onSeek(PlayIconView view, long position);
    }

    public ControlEventListener mControlEventListener;
    public PlaybackControlWrapper mControlWrapper;

    public PlayIconView(Context context) {
        super(context, null, 0);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.mediasdk_ic_play_selector);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // getOnClickListener is public and can be overridden, but it runs inside the constructor,
        // before a subclass's own fields are initialised.
        setOnClickListener(getOnClickListener());
    }

    public OnClickListener getOnClickListener() {
        return new PlayIconClickListener(this);
    }

    @Override
    public void attachController(final PlaybackControlWrapper wrapper) {
        this.mControlWrapper = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isAddedToLayout() {
        return true;
    }

    @Override
    public void onLifecycleEvent(final Lifecycle.Event event) {
        ComponentDefaults.dispatchLifecycleEvent(this, event);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            case 3910: {
                // A bundle without the key counts as paused (true), so the icon is deselected;
                // false gives selected.
                boolean isSelected = !bundle.getBoolean("KEY_HANDLE_PAUSE_STATE", true);
                setSelected(isSelected);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPlayStateChanged(final int playState) {

        // Only state 3 changes the icon; every other state keeps its current selection.
        switch (playState) {
            case 3:
                setSelected(true);
                break;
        }
    }

    @Override
    public void onAttached() {
        ComponentDefaults.attachComponent(this);
    }

    @Override
    public void onDetached() {
        ComponentDefaults.detachComponent(this);
    }

    public void setControlEventListener(final ControlEventListener eventConsumer) {
        this.mControlEventListener = eventConsumer;
    }
}
