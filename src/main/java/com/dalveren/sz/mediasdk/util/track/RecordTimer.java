/*
 * Accumulates time over repeated start and end pairs using SystemClock.uptimeMillis. startRecord
 * opens an interval only when none is open. endRecord adds the span since that start to
 * totalDuration and closes the interval. Unmatched calls are logged and ignored.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.os.SystemClock;
import android.util.Log;

public class RecordTimer {
    public final String tag;
    public final String name;
    /**
     * Zero means no interval is open; both startRecord and endRecord use this field as their state
     * flag.
     */
    public long startTimeMillis;
    public long totalDuration;

    public RecordTimer(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public long getTotalDuration() {
        if (totalDuration < 0) {
            return 0;
        }

        return totalDuration;
    }

    public void startRecord() {
        if (startTimeMillis > 0) {
            // 说明已经调用过，这次调用 startRecord 无效
            Log.d(tag, "startRecord: already called startRecord, startRecordTimeMillis = " + startTimeMillis);
            return;
        }

        startTimeMillis = SystemClock.uptimeMillis();
        Log.d(tag, "startRecord: startRecordTimeMillis = " + startTimeMillis);
    }

    public void endRecord() {
        long nowTimeMillis = SystemClock.uptimeMillis();
        if (startTimeMillis <= 0) {
            // 说明没有调用 startRecord
            Log.d(tag, "endRecord: has not called startRecord, startRecordTimeMillis = " + startTimeMillis);
            return;
        }
        // For example, a start at 1000 and an end at 1600 add 600. A later pair from 2000 to 2250
        // brings the total to 850.
        long addDuration = nowTimeMillis - startTimeMillis;
        totalDuration += addDuration;
        // Resetting to 0 lets the next startRecord be accepted and makes a repeated endRecord be
        // ignored.
        startTimeMillis = 0;
        Log.d(tag, "stopRecord: currentTime = " + nowTimeMillis + " addDuration = " + addDuration + " current duration = " + totalDuration);
    }
}
