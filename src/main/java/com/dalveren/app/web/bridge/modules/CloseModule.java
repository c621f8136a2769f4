package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.app.web.bridge.BaseBridgeModule;

/**
 * "closeWebview": closes the web page (finishes its activity) after answering the call.
 */
public class CloseModule extends BaseBridgeModule {

    public CloseModule(Context context) {
        super(context);
    }

    @Override
    public void onBridgeCalled(Object message) {
        if (activity == null) {
            return;
        }
        if (callback != null) {
            callback.succeed(ApiResponse.emptySuccess().toJsonObject());
        }
        activity.finish();
    }

    @Override
    public String getHandlerName() {
        return "closeWebview";
    }

    @Override
    public void onDestroy() {
    }
}
