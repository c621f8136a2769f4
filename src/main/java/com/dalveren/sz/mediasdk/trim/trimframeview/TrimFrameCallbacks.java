/*
 * Static hooks that accept a trim callback but never use it, returning fixed answers.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;

public final class TrimFrameCallbacks {
    /**
     * Does nothing with the range.
     */
    public static void onRangeUpdate(MediaTrimFrameView.TrimFrameCallback2 callback, long leftMs, long rightMs) {
    }

    public static boolean onActionAccepted(
            MediaTrimFrameView.TrimFrameCallback2 callback,
            String actionKey,
            long actionTimestamp,
            boolean accepted) {
        // Always reports the action as not accepted.
        return false;
    }

    public static boolean onThumbDrag(
            MediaTrimFrameView.TrimFrameCallback2 callback,
            long leftMs,
            long rightMs,
            boolean fromLeft,
            boolean isFirstUpdate,
            RangeSeekBarView.Thumb thumb) {
        // Always returns false, whatever the drag values or thumb.
        return false;
    }

    public static boolean shouldIntercept(MediaTrimFrameView.TrimFrameCallback2 callback) {
        // Always asks for touch interception.
        return true;
    }
}
