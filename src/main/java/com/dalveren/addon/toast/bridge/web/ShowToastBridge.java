/*
 * Web bridge module named showToast that takes a legacy toast request, shows a toast through the
 * provider and replies with a success or error ToastResult.
 */
package com.dalveren.addon.toast.bridge.web;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.impl.ToastProviderImpl;
import com.dalveren.addon.toast.proto.ToastRequest;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.addon.toast.proto.legacy.LegacyShowToastRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

public class ShowToastBridge
        extends BridgeModule<LegacyShowToastRequest, ToastResult>
{

    /**
     * Used only through a cast to ToastProviderImpl; any other implementation throws
     * ClassCastException out of onBridgeCalled.
     */
    public final ToastProvider toastProvider;

    public ShowToastBridge(Context context, ToastProvider toastProvider)
    {
        super(context, LegacyShowToastRequest.class, ToastResult.class);
        this.toastProvider = toastProvider;
    }

    @Override
    public void onBridgeCalled(LegacyShowToastRequest request)
    {
        // With no error object, the request's own message is shown, and an empty or null message
        // yields an error result.
        if (request.getError() == null) {
            if (!TextUtils.isEmpty(request.getMessage())) {
                ((ToastProviderImpl) toastProvider).showToast(getContext(), request);
                sendResponse(ToastResult.success());
            } else {
                sendResponse(ToastResult.error());
            }
        } else if (request.getError() != null) {
            ToastRequest.Builder builder = new ToastRequest.Builder();
            builder.message = request.getError().getMessage();
            builder.iconType = request.getError().getIconType();
            ToastRequest request1 = new ToastRequest(builder);
            ((ToastProviderImpl) toastProvider).showToast(getContext(), request1);
            sendResponse(ToastResult.success());
        } else
            sendResponse(ToastResult.error());
    }

    @Override
    public String getModuleName()
    {
        return "showToast";
    }
}
