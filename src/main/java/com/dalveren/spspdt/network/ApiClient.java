/*
 * Lazily created singleton that sends POST requests through one NetworkClient and reports results
 * asynchronously through HttpCallback. setBaseUrl must be called before any send, or sendRequest
 * fails at once with code -1. resetDefaultParams fills a shared map with fixed fields, a fresh
 * UUID, the environment and device details. Each send copies that map into the request's
 * retry-policy object. The path helpers add one of two suffixes to the base URL, chosen by a
 * string argument, and then pass the result to sendRequest.
 */
package com.dalveren.spspdt.network;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.net.core.ExecutorPool;
import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.io.RequestBody2;
import com.dalveren.spspdt.http.impl.ConnectionBase;
import com.dalveren.spspdt.http.connection.ResponseCallback;
import com.dalveren.spspdt.net.request.HttpRequest;
import com.dalveren.spspdt.net.request.HttpParams;
import com.dalveren.spspdt.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;

public class ApiClient {

    private static final String TAG = "0O0Oo0ooo";

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built instance.
     */
    private volatile static ApiClient instance;

    private final NetworkClient networkClient;
    /**
     * Shared by all requests: resetDefaultParams rewrites it and buildDefaultParams copies it at
     * each send.
     */
    private final HashMap<String, String> defaultParams = new HashMap<>();

    /**
     * baseUrl holds the normalised form built by setBaseUrl, while rawUrl keeps the caller's
     * string unchanged.
     */
    private String baseUrl;
    private String rawUrl;

    public static ApiClient getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        this.networkClient = new NetworkClient();
    }

    public void init(Context context) {
    }

    /**
     * The url is used exactly as given, and baseUrl only acts as a guard that it has been set. The
     * callback may be null, in which case results are dropped. The call is queued and returns
     * before any response arrives.
     */
    public void sendRequest(String url, RequestBody2 body, final HttpCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            if (callback != null) {
                callback.onFailure(-1, StringGuard.decrypt("275F3C3B10755D1F1B16", "o0OO000oo"));
            }
            return;
        }

        // The default params are copied at send time, so a later resetDefaultParams does not
        // change a request that is already queued.
        HttpParams.Backoff params = buildDefaultParams();
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .method(ConnectionBase.HttpMethod2.POST)
                .retryPolicy(params)
                .body(body)
                .build();

        networkClient.newCall(request).enqueue(new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse2 response) {
                if (callback == null) return;
                int code = response.getStatusCode();
                // Only 200 counts as success, so a 201 or 204 goes to onFailure with
                // response.toString() as the message.
                if (code == 200) {
                    callback.onResponse(response);
                } else {
                    callback.onFailure(code, response.toString());
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // -919 separates transport exceptions from real HTTP status codes and from the
                    // -1 used when no base URL is set.
                    callback.onFailure(-919, e.toString());
                }
            }
        });
    }

    private HttpParams.Backoff buildDefaultParams() {
        HttpParams.Backoff params = new HttpParams.Backoff();
        for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * The map is cleared, then the fixed entries are added, and the caller's map is added last
     * with putAll. A caller key that matches a fixed one therefore overrides it. A null or empty
     * argument leaves only the fixed set, and each call creates a new UUID.
     */
    public void resetDefaultParams(HashMap<String, String> params) {
        defaultParams.clear();
        defaultParams.put(StringGuard.decrypt("2C00013B555E3B623B161F0A", "oooO00OOo"),
                StringGuard.decrypt("1B0A171B4040230E0601", "ooooo0Ooo"));
        defaultParams.put(StringGuard.decrypt("1C07204055551D443D0E0C2A5954", "ooO00000O"), UUID.randomUUID().toString());
        defaultParams.put(StringGuard.decrypt("2E1F3F260B", "OoOoooOoO"), "" + SpsManager.getInstance().getEnvironment());
        defaultParams.put(StringGuard.decrypt("3C5424190A421C595F21", "O0OOo0o00"),
                StringGuard.decrypt("01575E5C", "0oooO0o0O"));

        defaultParams.put(StringGuard.decrypt("5F1C", "0oo0oo0oo"), StringGuard.decrypt("51010B3D5F062B", "0ooO0oOoO"));
        defaultParams.put(StringGuard.decrypt("5F3C392A42", "0OOO0o00O"), "" + DeviceInfoUtils.getSdkVersion());
        defaultParams.put(StringGuard.decrypt("5D20545503", "0O00oO0oo"), DeviceInfoUtils.getDeviceModel());
        defaultParams.put(StringGuard.decrypt("0D3D2E5E2B", "oOO0OOOoO"), DeviceInfoUtils.getDeviceBrand());

        if (params != null && !params.isEmpty()) {
            defaultParams.putAll(params);
        }
    }

    public void sendTypedRequest(String strategy, RequestBody2 body, final HttpCallback callback) {
        // If no base URL is set, base becomes "" and sendRequest then reports failure -1 rather
        // than throwing.
        String base = baseUrl == null ? "" : baseUrl;
        String suffix;
        // Any strategy other than the matching value, including null, falls through to the second
        // suffix.
        if (TextUtils.equals(strategy, StringGuard.decrypt("4603", "00ooOoooO"))) {
            suffix = StringGuard.decrypt("1F195C1F43271F1C2A53401D5540201D1B", "0oo00OooO");
        } else {
            suffix = StringGuard.decrypt("401902603C073F43550C40422A3F003D44", "oo0OOoO00");
        }
        sendRequest(base + suffix, body, callback);
    }

    public String getRawUrl() {
        return rawUrl;
    }

    /**
     * Passes null key managers, and a null or empty map is ignored by configureSsl.
     */
    public void setParams(HashMap<String, String> params) {
        configureSsl(params, null);
    }

    public void sendWithPath(String type, RequestBody2 body, final HttpCallback callback) {
        String base = baseUrl == null ? "" : baseUrl;
        String suffix;
        if (TextUtils.equals(type, StringGuard.decrypt("467C", "0O0O0OOoO"))) {
            suffix = StringGuard.decrypt("40467C1F1C27401C2A0C1F2A460A2144", "o0O0oO0oO");
        } else {
            suffix = StringGuard.decrypt("4046021F43273F3C2A0C1F554655213B", "o0000OOOO");
        }
        sendRequest(base + suffix, body, callback);
    }

    public void setBaseUrl(String url) {
        // An empty url is ignored, so an earlier base URL stays in effect.
        if (TextUtils.isEmpty(url)) return;
        rawUrl = url;
        // Lowercasing only affects the prefix check and the stored value when a prefix matches.
        // When neither prefix matches, the constant is put in front of the original url with its
        // case unchanged.
        baseUrl = url.toLowerCase();
        if (!baseUrl.startsWith(StringGuard.decrypt("271B443F430A4040", "Oo0O00oo0"))
                && !baseUrl.startsWith(StringGuard.decrypt("0744443F551F40", "o00Oo0ooo"))) {
            baseUrl = StringGuard.decrypt("07441B4043551F60", "o0o00o0Oo") + url;
        }
    }

    /**
     * Runs the task on NetworkClient's ExecutorPool. A null task, or a missing executor, is
     * silently skipped.
     */
    public void postToDispatcher(Runnable task) {
        if (task != null) {
            ExecutorPool executor = networkClient.getDispatcher();
            if (executor != null) {
                executor.execute(task);
            }
        }
    }

    public void sendWithSuffix(RequestBody2 body, final HttpCallback callback) {
        String base = baseUrl == null ? "" : baseUrl;
        sendRequest(base + StringGuard.decrypt("60467C40535F21292628", "O0Oo00OOO"), body, callback);
    }

    /**
     * A null or empty config leaves the existing SSL setup untouched.
     */
    public void configureSsl(HashMap<String, String> certConfig, KeyManager[] keyManagers) {
        if (certConfig != null && certConfig.size() > 0) {
            networkClient.configureSsl(certConfig, keyManagers);
        }
    }

    /**
     * Constant path strings decoded once when the class loads. The private constructor blocks
     * instantiation.
     */
    public static final class Endpoints {
        public static final String PATH_PRIMARY = StringGuard.decrypt("4046021F43581F432A0C1F4255405F1D44", "o00000o0O");
        public static final String PATH_SECONDARY = StringGuard.decrypt("60395C401C273F432A2C601D0A1F203D44", "OOoooOO0O");
        public static final String PATH_TERTIARY = StringGuard.decrypt("60467D1F43071F430A2C1F2A4655011B", "O0O00oo0o");
        public static final String PATH_QUATERNARY = StringGuard.decrypt("6039031F1C271F1C552C6055460A211B", "OO00oOoo0");
        public static final String PATH_QUINARY = StringGuard.decrypt("60197C602C2021092628", "OoOOOOOoO");

        private Endpoints() {}
    }
}
