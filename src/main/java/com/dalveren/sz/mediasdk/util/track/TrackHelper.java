/*
 * Hands a finished JSON payload and its event entity to a Bolts background task that logs the
 * event.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

public class TrackHelper {
    /**
     * This field is created when the class is first loaded, which needs
     * MediaSDKSupportLibrary.get() to return a usable instance at that moment.
     */
    public static com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = new com.dalveren.sz.mediasdk.external.MediaTrackReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    public static void send(JsonObject params, SSZMediaTrackEventEntity paramsV1) {
        // send returns at once. The event is logged on a background thread, and a TaskErrorLogger
        // continuation then runs on the background executor with no cancellation token.
        bolts.Task.callInBackground(new TrackingEventTask(paramsV1, params)).continueWith(new TaskErrorLogger(), bolts.Task.BACKGROUND_EXECUTOR, null);
    }
}
