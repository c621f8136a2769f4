package com.dalveren.sz.mediasdk.ui.view.speed;

/**
 * One choice of the recording speed panel: its label ("0.5X") and the speed factor.
 */
public class SpeedOption {
    public final String label;
    public final float speed;

    public SpeedOption(String label, float speed) {
        this.label = label;
        this.speed = speed;
    }
}
