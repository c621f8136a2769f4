package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * Posted on the EventBus when the edit page's mute menu toggles the current video's sound; the
 * video edit page then sets its player's video track volume.
 */
public class EventMuteChanged {

    public final boolean muted;

    public EventMuteChanged(boolean muted) {
        this.muted = muted;
    }
}
