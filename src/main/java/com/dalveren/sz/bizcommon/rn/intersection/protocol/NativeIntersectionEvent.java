package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/**
 * Sent to JS (as JSON) when a watched child crosses one of its thresholds: isIntersecting is true
 * once the child has stayed visible at the threshold's ratio for its duration, false when it
 * falls below again.
 */
public class NativeIntersectionEvent {
    public final int containerId;
    public final int childId;
    public final float threshold;
    public final int duration;
    public final float intersectionRatio;
    public final boolean isIntersecting;
    public final long time;

    public NativeIntersectionEvent(int containerId, int childId, float threshold, int duration,
                                   float intersectionRatio, boolean isIntersecting, long time) {
        this.containerId = containerId;
        this.childId = childId;
        this.threshold = threshold;
        this.duration = duration;
        this.intersectionRatio = intersectionRatio;
        this.isIntersecting = isIntersecting;
        this.time = time;
    }
}
