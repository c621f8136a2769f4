/*
 * Runnable that resets screen brightness through the owning bridge's device screen provider, then
 * answers the web caller with an empty success or an empty error response.
 */
package com.dalveren.addon.screen.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.ApiResponse;

public final class ScreenActivityTask implements Runnable
{

    public final ResetBrightnessBridge bridge;

    public ScreenActivityTask(ResetBrightnessBridge bridge)

    {
        this.bridge = bridge;
    }

    @Override
    public final void run()
    {
        try
        {
            Activity activity=null;
            Context context = bridge.getContext();
            // Brightness needs an Activity. Any other context type, or null, leaves activity null,
            // and the throw below is caught, so the caller gets an error response.
            if (context instanceof Activity) {
                Activity obj = (Activity)context;
                activity=obj;
            }
            if (activity == null) {
                throw new IllegalArgumentException("Activity cannot be null");
            }
            bridge.getDeviceScreenProvider().resetBrightness(activity);
            bridge.sendResponse(ApiResponse.emptySuccess());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bridge.sendResponse(ApiResponse.emptyError());
        }
    }

}
