/*
 * A web bridge named "hideLoading" hides the loading overlay through the injected
 * ProgressController and then sends an empty success ApiResponse. The request's contents are not
 * read, and the controller must be a ProgressControllerImpl because hide is reached through a
 * cast.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.addon.progress.ProgressController;
import com.dalveren.addon.progress.impl.ProgressControllerImpl;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.loading.HideLoadingRequest;

public class HideLoadingBridge extends BridgeModule<HideLoadingRequest, ApiResponse<Jsonable>> {

    public final ProgressController progressController;

    public HideLoadingBridge(Context context,
            ProgressController progressController) {
        // The response type is given as the raw Jsonable class, cast through raw Class so that it
        // fits the ApiResponse generic parameter.
        super(context, HideLoadingRequest.class,
                (Class<ApiResponse<Jsonable>>) (Class) Jsonable.class);
        this.progressController = progressController;
    }

    @Override
    public void onBridgeCalled(HideLoadingRequest request) {
        ((ProgressControllerImpl) progressController).hide();
        sendResponse(ApiResponse.emptySuccess());
    }

    @Override
    public String getModuleName() {
        return "hideLoading";
    }
}
