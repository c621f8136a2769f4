package com.dalveren.sz.bizcommon.rn.intersection.view;

import com.dalveren.sz.bizcommon.rn.intersection.ObservedChild;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.NativeIntersectionEvent;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.Threshold;

/**
 * Watches one threshold of a child. The tracker is fed each measured ratio; once the ratio has
 * stayed at or above the threshold's ratio for its duration, an intersecting event is sent, and
 * when it falls below after that, a leaving one.
 */
public class ThresholdWatcher {

    /** The child whose thresholds are watched; ObservedChild is the one the module creates. */
    public interface ThresholdListener {
    }

    public final Threshold threshold;
    public final ThresholdListener listener;
    public final Tracker tracker = new Tracker();

    public ThresholdWatcher(Threshold threshold, ThresholdListener listener) {
        this.threshold = threshold;
        this.listener = listener;
    }

    public final class Tracker {
        /** When the ratio last rose to the threshold; -1 while below it. */
        public long visibleSince = -1L;
        /** Whether the intersecting event was sent and no leaving one since. */
        public boolean reported;

        public void update(float ratio, long time) {
            boolean visible = ratio > 0f && ratio >= threshold.ratio;
            if (visible) {
                if (visibleSince < 0L) {
                    visibleSince = time;
                }
                if (!reported && time - visibleSince >= threshold.duration) {
                    reported = true;
                    dispatch(ratio, true, time);
                }
            } else {
                visibleSince = -1L;
                if (reported) {
                    reported = false;
                    dispatch(ratio, false, time);
                }
            }
        }
    }

    private void dispatch(float ratio, boolean intersecting, long time) {
        if (listener instanceof ObservedChild) {
            ObservedChild child = (ObservedChild) listener;
            child.eventListener.notifyObserve(new NativeIntersectionEvent(child.params.containerId,
                    child.params.childId, threshold.ratio, threshold.duration, ratio, intersecting, time));
        }
    }
}
