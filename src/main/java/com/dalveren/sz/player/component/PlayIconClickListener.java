package com.dalveren.sz.player.component;

import android.view.View;

/**
 * A tap on the play icon toggles playback through its control wrapper, unless the icon's control
 * event listener takes the tap.
 */
public final class PlayIconClickListener implements View.OnClickListener {

    public final PlayIconView owner;

    public PlayIconClickListener(PlayIconView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PlayIconView.ControlEventListener listener = owner.mControlEventListener;
        if (listener != null && listener.onInterceptTap()) {
            return;
        }
        if (owner.mControlWrapper != null) {
            owner.mControlWrapper.togglePlayback();
        }
    }
}
