/*
 * Adapts HTTP detection results to the FreqCheckTask listener. A failure reports error code 1 at
 * once. A success hands the model to DetectRunnable on the cached executor, so the listener runs
 * on an executor thread rather than inside this callback. Both paths cast the listener to
 * DetectResultCallback.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.DetectGetter.DetectListener;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.task.FreqCheckTask.DetectResultCallback;
import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class DetectCallback implements Callback2<NetworkDetectResModel> {
    public final DetectListener callback;

    public DetectCallback(DetectGetter detectGetter,DetectListener listener) {
        callback = listener;
    }

    @Override
    public void onFailure(HttpException exception) {
        PlayerUtils.logNetworkMonitorInfo("NetworkDetectGetter",
                "getDetectData onFailure");
        ((DetectResultCallback) callback).onError(1, "");
    }

    @Override
    public void onSuccess(NetworkDetectResModel dataResModel) {
        MediaHelper.getCachedExecutor().execute(new DetectRunnable(this,dataResModel));
    }
}
