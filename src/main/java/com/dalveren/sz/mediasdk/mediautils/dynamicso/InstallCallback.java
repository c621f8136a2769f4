/*
 * Maps one load response to exactly one listener call for its module. A nonzero error code gives
 * onInstallFailed with the response's message, and zero gives onInstallSucceeded; the listener and
 * module name are fixed at construction.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamicso;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback;

/**
 * 按需下载回调
 */
public final class InstallCallback implements DynamicFeaturesLoadCallback {
    public final DynamicSoListener listener;
    public final String moduleName;

    @Override
    public final void onResponse(ApiResponse response) {
        DynamicSoListener listener = this.listener;
        String moduleName = this.moduleName;
        if (response.getErrorCode() != 0) {
            listener.onInstallFailed(moduleName, response.getErrorMessage());
        } else {
            listener.onInstallSucceeded(moduleName);
        }
    }

    public InstallCallback(DynamicSoListener listener, String moduleName) {
        this.listener = listener;
        this.moduleName = moduleName;
    }
}
