/*
 * Click handler that ViewPlayerComponent installs on its view. A tap toggles play and pause
 * through the owner's controller unless the owner's listener intercepts it, then reports the tap
 * to that listener.
 */
package com.dalveren.sz.player.component;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ViewPlayerComponent owner;

    public ClickForwarder(ViewPlayerComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewPlayerComponent.ViewControlListener listener = owner.controlEventListener;
        // With no listener set, the tap is not intercepted, so playback still toggles.
        final boolean intercepted = listener != null && listener.onInterceptTap();
        if (!intercepted && owner.controller != null) {
            owner.controller.togglePlayback();
        }

        // Reported whether or not the tap was intercepted, and after any toggle.
        if (owner.controlEventListener != null) {
            owner.controlEventListener.onControlTap(owner);
        }
    }
}
