package com.dalveren.app.network.request.login.util;

import android.content.Context;

/**
 * Asked by each login request while its message is still being built: it collects the device's
 * risk tags and hands them to the request's callback, before the message goes out.
 */
public interface LoginRequestSender {

    void collectRiskTags(Context context, RiskTagsCallback callback);

    /** Receives the collected risk tags of one login request. */
    interface RiskTagsCallback {
        void onResult(String riskTags);
    }
}
