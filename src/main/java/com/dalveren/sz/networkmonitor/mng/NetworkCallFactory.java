package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szhttp.HttpConfig;

import okhttp3.Request;

/**
 * Makes, for every call of the monitor's HTTP config, an observer that logs how the call went.
 */
public class NetworkCallFactory implements HttpConfig.CallFactory {
    public final NetworkHttpConfig config;

    public NetworkCallFactory(NetworkHttpConfig config) {
        this.config = config;
    }

    @Override
    public HttpConfig create() {
        return new HttpConfig() {
            @Override
            public void onStart(Request request, String tag) {
                PlayerUtils.logNetworkMonitorInfo("NetworkHttpConfig", "start " + request.url());
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int httpCode, int errCode, int networkErrorCode, String errMsg, String extra) {
                PlayerUtils.logNetworkMonitorInfo("NetworkHttpConfig", "failure " + httpCode + "," + errCode + "," + networkErrorCode + " " + errMsg);
            }
        };
    }
}
