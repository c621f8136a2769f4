package com.dalveren.sz.mediasdk.ui.view.pause;

/**
 * Posted when the record button reaches, or leaves, the timer pause point.
 */
public class SSZTimerHitStatusEvent {

    private final boolean hit;

    public SSZTimerHitStatusEvent(boolean hit) {
        this.hit = hit;
    }

    public boolean isHit() {
        return hit;
    }
}
