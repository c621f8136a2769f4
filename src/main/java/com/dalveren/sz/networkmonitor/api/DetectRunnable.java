/*
 * Delivers one successful detection result to the listener held by a DetectCallback, casting that
 * listener to DetectResultCallback before calling it.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.DetectGetter.DetectListener;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.task.FreqCheckTask.DetectResultCallback;

public class DetectRunnable implements Runnable {
    public final DetectCallback detectCallback;
    public final NetworkDetectResModel model;
    public DetectRunnable(DetectCallback callback,NetworkDetectResModel dataResModel) {
        detectCallback = callback;
        model = dataResModel;
    }

    @Override
    public void run() {
        // A null model from a successful call is reported with the same code 1 that DetectCallback
        // sends for HTTP failures, so the listener sees both cases as one error.
        if (model == null) {
            PlayerUtils.logNetworkMonitorInfo("NetworkDetectGetter",
                    "getDetectData onSuccess empty ");
            ((DetectResultCallback) detectCallback.callback).onError(1, "");
            return;
        }
        // The full model is logged through toString before delivery.
        PlayerUtils.logNetworkMonitorInfo("NetworkDetectGetter",
                "getDetectData onSuccess " + model.toString());
        DetectListener listener = detectCallback.callback;
        ((DetectResultCallback) listener).onSuccess(model);
    }
}
