/*
 * A web bridge named "showLoading" passes the request to the injected ProgressController to
 * display the loading overlay, then at once sends an empty success ApiResponse. The response does
 * not wait for the overlay to appear, and the controller must be a ProgressControllerImpl because
 * show is reached through a cast.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.addon.progress.ProgressController;
import com.dalveren.addon.progress.impl.ProgressControllerImpl;
import com.dalveren.addon.progress.proto.ShowLoadingRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

public class ShowLoadingBridge extends BridgeModule<ShowLoadingRequest, ApiResponse<Jsonable>> {

    public final ProgressController progressController;

    public ShowLoadingBridge(Context context,
            ProgressController progressController) {
        // The response type is given as the raw Jsonable class, cast through raw Class so that it
        // fits the ApiResponse generic parameter.
        super(context, ShowLoadingRequest.class,
                (Class<ApiResponse<Jsonable>>) (Class) Jsonable.class);
        this.progressController = progressController;
    }

    @Override
    public void onBridgeCalled(ShowLoadingRequest request) {
        ((ProgressControllerImpl) progressController).show(request);
        sendResponse(ApiResponse.emptySuccess());
    }

    @Override
    public String getModuleName() {
        return "showLoading";
    }
}
