/*
 * Adapter that makes any existing View a player component. Its constructor replaces the view's
 * click listener with a ClickForwarder, so taps toggle playback through the attached controller
 * unless controlEventListener intercepts them. Play state 3 and play event 3910 drive the view's
 * selected state. Layout membership, lifecycle, attach and detach are handed to ComponentDefaults.
 */
package com.dalveren.sz.player.component;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.player.controller.ComponentDefaults;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerComponent;

public class ViewPlayerComponent implements PlayerComponent {

    public final View view;
    public PlaybackControlWrapper controller;
    /**
     * Optional; when null, taps always toggle playback and no tap callback runs.
     */
    public ViewControlListener controlEventListener;

    public interface ViewControlListener {

        /**
         * event when tap this view.
         */
        boolean onInterceptTap();
        void onControlTap(ViewPlayerComponent view);
    }

    public ViewPlayerComponent(View view) {
        this.view = view;
        // Overwrites any click listener the view already had.
        view.setOnClickListener(new ClickForwarder(this));
    }

    @Override
    public void attachController(final PlaybackControlWrapper wrapper) {
        this.controller = wrapper;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public boolean isAddedToLayout() {
        // Decided by ComponentDefaults, which as written returns false, so PlayerContainer does
        // not add this view to its layout.
        return ComponentDefaults.isComponentAttached(this);
    }

    @Override
    public void onLifecycleEvent(final Lifecycle.Event event) {
        ComponentDefaults.dispatchLifecycleEvent(this, event);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            case 3910: {
                // A missing key defaults to true, giving not selected.
                boolean isSelected = !bundle.getBoolean("KEY_HANDLE_PAUSE_STATE", true);
                view.setSelected(isSelected);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPlayStateChanged(final int playState) {
        // Only state 3 selects the view; other states leave it unchanged, and nothing here
        // deselects it.
        switch (playState) {
            case 3:
                view.setSelected(true);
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
}
