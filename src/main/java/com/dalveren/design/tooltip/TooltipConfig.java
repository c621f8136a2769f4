package com.dalveren.design.tooltip;

import android.view.View;

/**
 * A tooltip's fixed settings, taken from a TooltipBuilder.
 */
public class TooltipConfig {
    public final View targetView;
    public final CharSequence text;
    public final int verticalOffset;
    public final boolean clickable;
    public final BubbleListener listener;
    public final int maxLines;
    public final int backgroundColor;
    public final int shadowColor;
    public final long animationDuration;

    public TooltipConfig(TooltipBuilder builder) {
        targetView = builder.targetView;
        text = builder.text;
        verticalOffset = builder.offsetY;
        clickable = builder.clickable;
        listener = builder.listener;
        maxLines = builder.maxLines;
        backgroundColor = builder.backgroundColor;
        shadowColor = builder.shadowColor;
        animationDuration = builder.animationDuration;
    }
}
