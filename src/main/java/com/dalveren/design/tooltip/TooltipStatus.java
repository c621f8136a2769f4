package com.dalveren.design.tooltip;

/**
 * Where a Tooltip is in its life.
 */
public final class TooltipStatus {
    public enum State {
        NOT_SHOWN,
        SHOWING,
        SHOWN,
        DISMISSING,
        DISMISSED
    }

    private TooltipStatus() {
    }
}
