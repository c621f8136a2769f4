/*
 * Reports only failed requests. A nonzero error code calls onRequestFailed with the module name
 * and the response's message, and a zero code makes no listener call, so success is not signalled
 * from here.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamicso;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback;

/**
 * 错误回调
 */
public final class ErrorCallback implements DynamicFeaturesModuleCallback {
    public final DynamicSoListener listener;
    public final String moduleName;

    @Override
    public final void onResponse(ApiResponse response) {
        DynamicSoListener listener = this.listener;
        String moduleName = this.moduleName;
        if (response.getErrorCode() != 0) {
            listener.onRequestFailed(moduleName, response.getErrorMessage());
        }
    }

    public ErrorCallback(DynamicSoListener listener, String moduleName) {
        this.listener = listener;
        this.moduleName = moduleName;
    }
}
