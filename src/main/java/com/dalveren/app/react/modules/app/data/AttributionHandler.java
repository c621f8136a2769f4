package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.application.MainApplication;

/**
 * Keeps the attribution that the SDK reports when the app is opened from a campaign, for the React
 * pages that read it through AppsFlyerAttributionBridge.
 */
public class AttributionHandler {

    public void handleAttribution(String data) {
        MainApplication.get().appComponent.attributionDataStore().saveAttributionData(data);
    }
}
