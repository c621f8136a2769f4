/*
 * Builds and sends one signed POST to the configs API as a step in an Rx chain. apply checks
 * connectivity and the shared in-requesting flag. It then assembles a header map (request id,
 * nonce-based MD5 sign, user, app, device, CPU and network details) and the md5s of the stored
 * config, serializes both with Gson and queues the call on an OkHttpClient. The callback receives
 * the request, the start time, the retry count, the source type and an EndPointProcessCallback
 * over the shared EndPointFetchState.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.endpoint.endpointservice.utils.CountryBaseUrl;
import com.dalveren.sz.livelogreport.utils.CommonUtilsApi;

import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rx map step that sends one endpoint config request. The result arrives later through
 * GetEndPointNetCallback. The input value is returned unchanged either way.
 */
public final class EndPointListFetcher implements Function<Integer, Integer> {
    public final EndPointRetriever owner;
    public final int sourceType;

    public EndPointListFetcher(EndPointRetriever manager, int source) {
        this.owner = manager;
        this.sourceType = source;
    }

    @Override
    public final Integer apply(Integer it) {
        EndPointRetriever manager = this.owner;
        int source = this.sourceType;
        // The fetch state is shared with the owning EndPointRetriever, so retry count changes made
        // here are seen by later calls and by resetRetryCount.
        EndPointFetchState state = manager.fetcher;
        XlogLogger.warn("GetEndPointProcess", "GetEndPointProcess getEndPointList");
        // With no network, or with a request already outstanding, nothing is sent and no state
        // changes.
        if (NetworkMonitor.isNetworkConnected()) {
            if (EndRetriverCache.getInstance().isInRequestingEndPointData()) {
                XlogLogger.warn("GetEndPointProcess", "getEndPointList is in requesting");
            } else {
                // Drops every message and callback still pending on the shared handler before a
                // new request starts, so nothing posted earlier runs alongside it.
                state.handler.removeCallbacksAndMessages(null);
                // A random UUID with its dashes removed gives a 32-character hex request id, used
                // both in the header and in the sign.
                String requestId = UUID.randomUUID().toString().replaceAll("-", "");
                // Wraps the retry count back to 0 once it exceeds the configured fail retry count
                // plus one: with a configured count of 3, a stored count of 5 is reset while 4 is
                // kept.
                if (state.retryCount > EndRetriverCache.getInstance().getNetworkFailRetryCount() + 1) {
                    state.retryCount = 0;
                }
                EndPointRequest endPointRequest = state.request;
                HashMap<String, Object> header = new HashMap<>();
                header.put("version", 1);
                header.put("biz", 101);
                long timestamp = System.currentTimeMillis() / 1000L;
                header.put("request_id", requestId);

                // random six-character nonce that is part of the request signature
                SecureRandom random = new SecureRandom();
                StringBuilder nonceBuilder = new StringBuilder(6);
                for (int i = 0; i < 6; i++) {
                    // Each of the six characters is drawn uniformly from the 36 digits and
                    // lowercase letters in the literal.
                    nonceBuilder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
                }
                String nonce = nonceBuilder.toString();
                // The sign source joins nonce, request id, biz 101, a fixed literal and the
                // timestamp in seconds with @; the sign field then repeats nonce and timestamp in
                // plain text around the digest.
                String signSource = nonce + "@" + requestId + "@" + 101 + "@" + "acme" + "@" + timestamp;
                String signDigest;
                if (!TextUtils.isEmpty(signSource)) {
                    try {
                        // MD5 yields 16 bytes, which become 32 lowercase hex characters: masking
                        // turns byte -1 into 255, giving ff, and byte 5 gives 5, padded to 05 so
                        // each byte takes exactly two characters.
                        byte[] digest = MessageDigest.getInstance("MD5").digest(signSource.getBytes());
                        String hex = "";
                        for (byte value : digest) {
                            String part = Integer.toHexString(value & 0xff);
                            if (part.length() == 1) {
                                part = "0" + part;
                            }
                            hex = hex + part;
                        }
                        signDigest = hex.toLowerCase();
                    } catch (NoSuchAlgorithmException e) {
                        // If MD5 is unavailable, the digest part is empty and the sign becomes the
                        // nonce, two dashes and the timestamp.
                        e.printStackTrace();
                        signDigest = "";
                    }
                } else {
                    signDigest = "";
                }
                header.put("sign", nonce + "-" + signDigest + "-" + timestamp);
                header.put("sdk_version", "1.0");
                header.put("os_type", 0);

                ModuleRegistry userModules = SdkUtilsKt.moduleRegistry;
                UserInfoProvider userInfoProvider;
                long uid;
                // A missing registry or user provider sends uid 0.
                if (userModules != null && (userInfoProvider = userModules.userInfoProvider) != null) {
                    userInfoProvider.getUserInfo();
                    uid = userInfoProvider.getUserInfo().userId;
                } else {
                    uid = 0L;
                }
                // The long user id is narrowed to int, so only its low 32 bits are sent.
                header.put("uid", (int) uid);
                if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
                    header.put("app_version", "1");
                } else {
                    header.put("app_version", CommonUtilsApi.getAppVersion());
                }

                ModuleRegistry deviceModules = SdkUtilsKt.moduleRegistry;
                AppInfoProvider deviceInfoProvider;
                AppInfo2 deviceAppInfo;
                // Device id and OS version each look up the registry separately and fall back to
                // an empty string when the registry, provider or app info is missing.
                if (deviceModules != null && (deviceInfoProvider = deviceModules.appInfoProvider) != null) {
                    deviceAppInfo = deviceInfoProvider.getAppInfo();
                } else {
                    deviceAppInfo = null;
                }
                header.put("device_id", deviceAppInfo != null ? deviceAppInfo.deviceId : "");

                ModuleRegistry osModules = SdkUtilsKt.moduleRegistry;
                AppInfoProvider osInfoProvider;
                AppInfo2 osAppInfo;
                if (osModules != null && (osInfoProvider = osModules.appInfoProvider) != null) {
                    osAppInfo = osInfoProvider.getAppInfo();
                } else {
                    osAppInfo = null;
                }
                header.put("os_version", osAppInfo != null ? osAppInfo.osVersion : "");
                header.put("platform", 1);
                header.put("support_sdk", "0,1,2");
                header.put("device_model", Build.BRAND + " " + Build.DEVICE);

                // first line of /proc/cpuinfo, value after the colon
                String cpuModel;
                // Splitting the first line on a colon plus whitespace, into at most two parts,
                // keeps the text after the first colon, so a line reading model : X1 gives X1; a
                // missing file or a read error leaves cpu_model null.
                try (FileReader reader = new FileReader("/proc/cpuinfo")) {
                    String[] parts = new BufferedReader(reader).readLine().split(":\\s+", 2);
                    for (int i = 0; i < parts.length; i++) {
                    }
                    cpuModel = parts[1];
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    cpuModel = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    cpuModel = null;
                }
                header.put("cpu_model", cpuModel);
                try {
                    // The network type is added only when the library context is set, and any
                    // exception from the lookup is printed and skipped, so the key may be absent.
                    Context appContext = MmsPlayerLibrary.appContext;
                    if (appContext != null) {
                        header.put("network", NetworkMonitor.getNetworkType(appContext));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Gson gson = new GsonBuilder().create();
                HashMap<String, Object> body = new HashMap<>();
                body.put("_header", header);
                HashMap<String, Object> md5s = new HashMap<>();
                // md5s stays empty when no config is stored or it is not valid JSON, since the
                // constructor throws before any put; a key missing from a valid config is sent as
                // an empty string by optString.
                if (!TextUtils.isEmpty(MMSDataManager.getInstance().getConfigContent())) {
                    try {
                        JSONObject config = new JSONObject(MMSDataManager.getInstance().getConfigContent());
                        md5s.put("mms_image", config.optString("mms_image"));
                        md5s.put("mms_vod", config.optString("mms_vod"));
                        md5s.put("rtc", config.optString("rtc"));
                        md5s.put("core_player", config.optString("core_player"));
                        md5s.put("livelog", config.optString("livelog"));
                        md5s.put("upload", config.optString("upload"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                body.put("md5s", md5s);
                // The JSON body holds the header map under _header, with the md5s map beside it.
                String requestBody = gson.toJson(body);

                EndPointProcessCallback processCallback = new EndPointProcessCallback(state);
                int retryCount = state.retryCount;
                XlogLogger.warn("GetEndPointNet", "getEndPointData in retryCount: " + retryCount);
                // The flag is set before the call is queued, so another apply arriving meanwhile
                // takes the in-requesting branch and sends nothing.
                EndRetriverCache.getInstance().setInRequestingEndPointData(true);
                long startTime = System.currentTimeMillis();
                XlogLogger.debug("GetEndPointNet", "getStrategy requestBody: " + requestBody);
                CacheControl control = new CacheControl.Builder().noCache().build();
                Request.Builder requestBuilder = new Request.Builder();
                String url = CountryBaseUrl.baseUrl + "api/v1/configs";
                XlogLogger.debug("MmsCountryApi", "getEndPoint Config Url: " + url);
                requestBuilder.url(url);
                requestBuilder.cacheControl(control);
                requestBuilder.post(RequestBody.create(EndPointRequest.JSON_MEDIA_TYPE, requestBody));
                Request httpRequest = requestBuilder.build();
                OkHttpClient client;
                // Any failure to reach the shared client, including a missing registry or network
                // module, is caught, and a new client with 60-second connect, read and write
                // timeouts is built instead.
                try {
                    client = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
                } catch (Exception e) {
                    e.printStackTrace();
                    client = null;
                }
                if (client == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    client = clientBuilder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build();
                }
                // enqueue runs the call on OkHttp's dispatcher threads, so apply returns at once
                // and the response reaches only GetEndPointNetCallback.
                client.newCall(httpRequest).enqueue(
                        new GetEndPointNetCallback(endPointRequest, startTime, retryCount, source, processCallback));
            }
        }
        return it;
    }
}
