/*
 * Handles the result of the remote resource config request. A successful SSZResourceConfig is
 * pushed to every function in FunctionManager.functionMap, and then PendingTaskRunner is started
 * on a background thread through bolts. An error also starts PendingTaskRunner, but without any
 * config update.
 */
package com.dalveren.sz.mediasdk.function;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.SSZResourceConfig;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Map;

public final class FunctionManagerCallback implements UploadCallback {

    @Override
    public void onSuccess(Object o, String objectFrom) {
        MediaUtils.logInfo("SSZFunctionManager", "onSuccess: objectFrom = " + objectFrom);
        // Any other result type is treated as null, so neither the config update nor
        // PendingTaskRunner runs in that case.
        if (!(o instanceof SSZResourceConfig)) {
            o = null;
        }
        SSZResourceConfig config = (SSZResourceConfig) o;
        if (config != null) {
            MediaUtils.logInfo("SSZFunctionManager", "onSuccess: onGetRemoteConfig");
            for (Map.Entry<Object, BaseFunction> entry : FunctionManager.functionMap.entrySet()) {
                entry.getValue().updateConfig(config);
            }

            bolts.Task.callInBackground(PendingTaskRunner.INSTANCE);
        }
    }

    @Override
    public void onError(int code, String hint) {
        MediaUtils.logWarning("SSZFunctionManager", "onError: code = " + code + ", hint = " + hint);

        bolts.Task.callInBackground(PendingTaskRunner.INSTANCE);
    }
}
