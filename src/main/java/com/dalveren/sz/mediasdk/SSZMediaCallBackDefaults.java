/*
 * Gives static fallbacks for five SSZMediaCallBack methods, each taking the callback as its first
 * argument and ignoring it. shouldInterceptMediaOperation answers false, and the four others do
 * nothing.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

/* Default implementations of the optional SSZMediaCallBack methods. */
public final class SSZMediaCallBackDefaults {
    /**
     * Returning false means the operation goes ahead unless some callback supplies its own answer.
     */
    public static boolean shouldInterceptMediaOperation(SSZMediaCallBack callBack, Context context, int operationId,
            String jobId, Object params) {
        return false;
    }

    public static void mediaOpenStitchFail(SSZMediaCallBack callBack, Context context, String jobId, int errorCode) {
    }

    public static void mediaOpenDuetFail(SSZMediaCallBack callBack, Context context, String jobId, int errorCode) {
    }

    public static void mediaDidReceivePageTrackEvent(SSZMediaCallBack callBack, int eventId, String jobId,
            SSZMediaBaseTrackEvent trackEvent) {
    }

    public static void mediaDidCompressFirstFrame(SSZMediaCallBack callBack, String jobId, int sourceIndex,
            boolean isSuccess, String coverPath, long coverTimestampMillis) {
    }
}
