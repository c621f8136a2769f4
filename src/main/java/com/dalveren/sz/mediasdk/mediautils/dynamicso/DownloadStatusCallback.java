/*
 * Translates a download-session status response into DynamicSoListener calls for one module. A
 * nonzero error code becomes onFailed. Status 5 reports onInstalled and then loads the module
 * through DynamicSoManager. Status 6 becomes onFailed, and any other status produces no call at
 * all.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamicso;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;

/**
 * 查询模块下载状态回调
 */
public final class DownloadStatusCallback implements com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback {
    public final DynamicSoListener listener;
    public final String moduleName;

    @Override
    public final void onResponse(ApiResponse response) {
        DynamicSoListener listener = this.listener;
        String moduleName = this.moduleName;
        if (response.getErrorCode() != 0) {
            listener.onFailed(moduleName, response.getErrorMessage());
        } else {
            DynamicFeaturesGetDownloadSessionStatusResponse data =
                    (DynamicFeaturesGetDownloadSessionStatusResponse) response.getData();
            switch (data.getStatus()) {
                case 5:
                    listener.onInstalled(moduleName);
                    // The same listener is handed to the load step after onInstalled has returned,
                    // so it learns of the install before loading begins.
                    DynamicSoManager.loadDynamicSo(moduleName, listener);
                    return;
                case 6:  // 下载安装失败
                    listener.onFailed(moduleName, response.getErrorMessage());
            }
        }
    }

    public DownloadStatusCallback(DynamicSoListener listener, String moduleName) {
        this.listener = listener;
        this.moduleName = moduleName;
    }
}
