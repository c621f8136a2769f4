package com.dalveren.design.tooltip;

import android.graphics.Color;
import android.view.View;

/**
 * Collects a tooltip's settings: the anchor view, text and listener, and how it looks.
 */
public class TooltipBuilder {
    public final View targetView;
    public CharSequence text = "";
    /** Pixels the bubble is moved up from the anchor's top (negative moves it down). */
    public int offsetY;
    public boolean clickable;
    public BubbleListener listener;
    public int maxLines = 2;
    public int backgroundColor = 0xFFEE4D2D;
    public int shadowColor = Color.argb(60, 0, 0, 0);
    public long animationDuration = 300L;

    public TooltipBuilder(View targetView) {
        this.targetView = targetView;
    }
}
