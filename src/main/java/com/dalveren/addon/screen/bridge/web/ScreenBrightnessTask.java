/*
 * Runnable that applies the brightness from a parsed ScreenBrightnessRequest through the bridge's
 * device screen provider, then sends an empty success response. It reports an empty error when the
 * bridge context is not an Activity or when the provider throws.
 */
package com.dalveren.addon.screen.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.screen.proto.ScreenBrightnessRequest;

public final class ScreenBrightnessTask implements Runnable
{

    public final SetBrightnessBridge bridge;

    public final ScreenBrightnessRequest request;


    public ScreenBrightnessTask(SetBrightnessBridge bridge, ScreenBrightnessRequest request)
    {

        this.bridge = bridge;
        this.request = request;
    }

    @Override
    public final void run()
    {
        try
        {
            Activity activity=null;
            Context context = bridge.getContext();
            if (context instanceof Activity) {
                Activity obj = (Activity)context;
                activity=obj;
            }
            // Thrown inside the try, so the catch below turns it into an emptyError response
            // instead of letting it escape run().
            if (activity == null) {
                throw new IllegalArgumentException("Activity cannot be null");
            }
            bridge.getDeviceScreenProvider().setBrightness(activity, request);
            bridge.sendResponse(ApiResponse.emptySuccess());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bridge.sendResponse(ApiResponse.emptyError());
        }
    }

}
