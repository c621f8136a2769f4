/*
 * Downloads the network monitor JSON config asynchronously with the app's shared OkHttp client,
 * picking the file by region code and environment. On a 200 response with a non-empty body it
 * parses NetworkConfigModel and persists the raw JSON through FileStore. It then converts the
 * model to a NetworkFrequecyModel and reports through the callback cast to ConfigResultCallback.
 * Error codes are -3 for a null parse, -2 when conversion yields null and -1 for an exception. A
 * missing client, a network failure or a non-200 response does not invoke the callback.
 */
package com.dalveren.sz.networkmonitor.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.task.InitNetworkTask.ConfigResultCallback;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigGetter {

    /**
     * Declares no methods; the response handler casts it to ConfigResultCallback to report
     * results.
     */
    public interface ConfigCallback {
    }

    public void fetchConfig(FileStore fileStore, ConfigCallback callback) {
        PlayerUtils.logNetworkMonitorInfo("DataGetter", "getConfigData start");
        OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
        // A CacheControl built with no options adds no cache directives to the request.
        CacheControl cacheControl = new CacheControl.Builder().build();
        // Without a client no request is made and the callback is not invoked.
        if (okHttpClient == null) {
            return;
        }

        String configUrl;
        String env = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().environment;
        String country = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().country;
        String str;
        // Listed country codes map to their lowercase path segment; any other or null country
        // falls back to the same segment as ID. Example: "MY" gives "my", while "US" gives "id".
        if ("SG".equals(country)) {
            str = "sg";
        } else if ("ID".equals(country)) {
            str = "id";
        } else if ("MY".equals(country)) {
            str = "my";
        } else if ("TW".equals(country)) {
            str = "tw";
        } else if ("TH".equals(country)) {
            str = "th";
        } else if ("VN".equals(country)) {
            str = "vn";
        } else if ("PH".equals(country)) {
            str = "ph";
        } else if ("BR".equals(country)) {
            str = "br";
        } else if ("IR".equals(country)) {
            str = "ir";
        } else if ("MM".equals(country)) {
            str = "mm";
        } else {
            str = "id";
        }

        // Only "uat" and "live" get their own files; "test", null or any other environment uses
        // the test file.
        if ("test".equals(env)) {
            configUrl = "https://cdn.example/app/feed-live-"
                    + str + "/biz/config/network_monitor_config_test.json";
        } else if ("uat".equals(env)) {
            configUrl = "https://cdn.example/app/feed-live-"
                    + str + "/biz/config/network_monitor_config_uat.json";
        } else if ("live".equals(env)) {
            configUrl = "https://cdn.example/app/feed-live-"
                    + str + "/biz/config/network_monitor_config.json";
        } else {
            configUrl = "https://cdn.example/app/feed-live-"
                    + str + "/biz/config/network_monitor_config_test.json";
        }

        PlayerUtils.logNetworkMonitorInfo("DataGetter", "getConfigApi " + configUrl);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(configUrl);
        requestBuilder.cacheControl(cacheControl);
        Request request = requestBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PlayerUtils.logNetworkMonitorInfo("DataGetter", "getConfigData onFailure");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                PlayerUtils.logNetworkMonitorInfo("DataGetter", "getConfigData onResponse");
                ResponseBody responseBody = response.body();
                // A null body returns without calling the callback.
                if (responseBody == null) {
                    return;
                }
                int responseCode = response.code();
                if (responseCode != 200) {
                    responseBody.close();
                    return;
                }
                if (responseCode == 200) {
                    // OkHttp's string() reads the whole body and closes it.
                    String jsonStr = responseBody.string();
                    if (jsonStr != null && callback != null && !TextUtils.isEmpty(jsonStr)) {
                        try {
                            PlayerUtils.logNetworkMonitorInfo("DataGetter", "getConfigData " + jsonStr);
                            NetworkConfigModel configModel = new Gson().fromJson(jsonStr, NetworkConfigModel.class);
                            if (configModel == null) {
                                ((ConfigResultCallback) callback).onError(-3, "");
                                return;
                            }
                            // The raw JSON is saved before conversion, so a config that parses but
                            // then fails conversion is still written to disk.
                            fileStore.writeConfig(jsonStr);
                            NetworkFrequecyModel frequecyModel = PlayerUtils.toNetworkQualityModel(configModel);
                            if (callback != null && frequecyModel != null) {
                                ((ConfigResultCallback) callback).onSuccess(frequecyModel);
                            } else {
                                ((ConfigResultCallback) callback).onError(-2, "");
                            }
                        } catch (Exception e) {
                            ((ConfigResultCallback) callback).onError(-1, "");
                            PlayerUtils.logNetworkMonitorError(e, "Internal Error!!!!");
                        }
                    }
                }
            }
        });
    }
}
