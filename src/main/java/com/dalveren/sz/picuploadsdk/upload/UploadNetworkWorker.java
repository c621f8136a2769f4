/*
 * Holds the shared network plumbing for the picture upload flow: two lazily created, statically
 * cached OkHttp clients, a builder for the JSON body of the notify request with its signed header,
 * the asynchronous prepare call that obtains an upload id, and the callback interfaces these steps
 * report through. getPreuploadId enqueues its request and answers from OkHttp's callback. It turns
 * every outcome into one onUploadResult call, carrying either the upload id and 0 or null and an
 * error code. Messages from the app's network layer reach a weakly held NetworkListener once
 * getNetworkClient has installed its interceptor.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.bean.PreUploadIdInfo;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploadCallback;
import com.dalveren.shopeenetwork.common.MessageSink;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UploadNetworkWorker {

    public static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Media type of the prepare request body sent by getPreuploadId.
     */
    public static MediaType jpegMediaType = MediaType.parse("image/jpeg");

    /**
     * Cache for getOkHttpClient; once set, it is returned without further checks.
     */
    public static OkHttpClient okHttpClient = null;

    /**
     * Cache for getNetworkClient; stays null while the network service or its manager cannot be
     * resolved, so later calls try again.
     */
    public static OkHttpClient networkClient = null;

    /**
     * Held weakly so the interceptor never keeps a listener alive. It is read on every message, so
     * replacing it takes effect at once.
     */
    public static WeakReference<NetworkListener> listener;

    /**
     * Returns the app network manager's client, resolved through ServiceRouter on first use. At
     * the same time it registers an interceptor that forwards trace messages to the listener's
     * onSuccess and warn messages to onError. Returns null when the provider or manager is missing
     * or when resolution throws.
     */
    public static OkHttpClient getNetworkClient() {
        if (networkClient != null) {
            return networkClient;
        }
        try {
            final NetworkServiceProvider provider =
                    ServiceRouter.instance.resolveService(NetworkServiceProvider.class);
            if (provider == null) {
                return networkClient;
            }
            final NetworkManager manager = provider.getNetworkManager();
            if (manager == null) {
                return networkClient;
            }
            networkClient = manager.getHttpClient();
            manager.addInterceptor(
                    new MessageSink() {
                        @Override
                        public void trace(final String message) {
                            // Copied to a local so that a concurrent change of the static field
                            // cannot swap the reference between the null check and get().
                            WeakReference<NetworkListener> weakNetworkListener = listener;
                            if (weakNetworkListener != null) {
                                final NetworkListener _listener = weakNetworkListener.get();
                                if (_listener != null) {
                                    _listener.onSuccess(message);
                                }
                            }
                        }

                        @Override
                        public void warn(final String message) {
                            WeakReference<NetworkListener> weakNetworkListener = listener;
                            if (weakNetworkListener != null) {
                                final NetworkListener _listener = weakNetworkListener.get();
                                if (_listener != null) {
                                    _listener.onError(message);
                                }
                            }
                        }
                    });
            return networkClient;
        } catch (Exception e) {
            XlogLogger.warn("UploadNetworkWorker", "getNetworkOkHttpClient: e = " + e.toString());
            return networkClient;
        }
    }

    /**
     * Builds the notify body: a _header map with identity, device and signature fields, plus the
     * uploaded image's service id, image id, URL and size. finish_time is converted from
     * milliseconds to seconds by integer division, e.g. 5999 becomes 5.
     */
    public static String getNotifyRequestBody(
            int biz,
            String serviceId,
            String requestId,
            String imgId,
            String url,
            long fileSize,
            long finishTime) {
        HashMap<String, Object> header = new HashMap<>();
        Integer one = 1;
        header.put("version", one);
        header.put("biz", biz);
        // Seconds since the epoch. It is not a header field of its own and reaches the body only
        // as the last dash-separated part of the sign string.
        long timestamp = System.currentTimeMillis() / 1000L;
        header.put("request_id", requestId);
        header.put("sign", generateSign(timestamp, biz, requestId));
        header.put("sdk_version", "1.0");
        header.put("os_type", 0);
        header.put("cpu_model", PlayerUtils.readCpuModel());
        header.put("uid", (int) CommonUtilsApi.getUserId());
        // An empty or null app version is sent as "1", so the field is never blank.
        if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
            header.put("app_version", "1");
        } else {
            header.put("app_version", CommonUtilsApi.getAppVersion());
        }
        header.put("device_id", CommonUtilsApi.getDeviceId());
        header.put("os_version", CommonUtilsApi.getOsVersion());
        header.put("platform", one);
        header.put("support_sdk", "0,1");
        header.put("device_model", CommonUtilsApi.getDeviceModel());
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        HashMap<String, Object> body = new HashMap<>();
        body.put("_header", header);
        body.put("service_id", serviceId);
        body.put("img_id", imgId);
        body.put("url", url);
        body.put("fsize", fileSize);
        body.put("finish_time", finishTime / 1000L);
        return gson.toJson(body);
    }

    /**
     * Prefers the client from the app's network module. If that lookup throws or yields null, it
     * builds and caches a plain client with 60-second connect, read and write timeouts.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        try {
            okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (okHttpClient != null) {
            return (okHttpClient);
        } else {

            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            return okHttpClient;
        }
    }

    /**
     * Posts requestBody to baseUrl/api/v3/prepare/{bizId}/{imgId} with the auth and request-id
     * headers and completes asynchronously. The callback must be a UssUploadCallback, since
     * results are delivered through that cast; a null callback is skipped on every path.
     */
    public static void getPreuploadId(
            final String requestBody,
            final UploadTaskCallback callback,
            String bizId,
            String imgId,
            String baseUrl,
            String signAuth,
            String requestId) {
        XlogLogger.info("UploadNetworkWorker", "getPreuploadId requestBody: " + requestBody);
        // No-cache, so each prepare call reaches the server instead of reusing a stored response.
        final CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        final Request.Builder builder = new Request.Builder();

        builder.addHeader("Authorization", signAuth);
        builder.addHeader("X-Request-Id", requestId);
        builder.addHeader("Content-Type", "image/jpeg");

        String url = baseUrl + "/api/v3/prepare/" + bizId + "/" + imgId;
        XlogLogger.warn("UploadApi", "getUploadSPreUploadIdUrl: " + url);
        builder.url(url)
                .tag("getPreuploadId")
                .cacheControl(cacheControl)
                .post(RequestBody.create(jpegMediaType, requestBody));

        // Transport failure, a missing body, unparsable JSON or a missing upload id each give
        // 4004. A nonzero server code is passed through, and success passes the upload id with 0.
        final Callback responseCallback =
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        XlogLogger.info(
                                "UploadNetworkWorker",
                                "getPreuploadId onFailure: " + e.getMessage());
                        if (callback != null) {
                            ((UssUploadCallback) callback).onUploadResult(null, 4004);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyString = body.string();
                            XlogLogger.info(
                                    "UploadNetworkWorker", "getPreuploadId body " + bodyString);
                            int code = 4004;
                            JSONObject dataJson = null;
                            try {
                                final JSONObject jsonObject = new JSONObject(bodyString);
                                code = jsonObject.optInt("code", 4004);
                                dataJson = jsonObject.optJSONObject("data");
                                XlogLogger.info(
                                        "UploadNetworkWorker",
                                        "code:" + code + "  msg: " + jsonObject.optString(
                                                "message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                code = 4004;
                            }
                            // The data object must parse into PreUploadIdInfo with a nonempty
                            // uploadId; e.g. {"code":0,"data":{}} ends with 4004.
                            if (code == 0 && dataJson != null) {
                                final Gson gson = new Gson();
                                PreUploadIdInfo preUploadIdInfo = null;
                                try {
                                    preUploadIdInfo =
                                            gson.fromJson(dataJson.toString(), PreUploadIdInfo.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (preUploadIdInfo == null
                                        || TextUtils.isEmpty(preUploadIdInfo.uploadId)) {
                                    if (callback != null) {
                                        ((UssUploadCallback) callback)
                                                .onUploadResult(null, 4004);
                                    }
                                    return;
                                }
                                if (callback != null) {
                                    String uploadId = preUploadIdInfo.uploadId;
                                    ((UssUploadCallback) callback)
                                            .onUploadResult(uploadId, 0);
                                }
                            } else {
                                if (callback != null) {
                                    ((UssUploadCallback) callback)
                                            .onUploadResult(null, code);
                                }
                            }
                        } else {
                            if (callback != null) {
                                ((UssUploadCallback) callback)
                                        .onUploadResult(null, 4004);
                            }
                        }
                    }
                };
        final Request request = builder.build();
        getOkHttpClient().newCall(request).enqueue(responseCallback);
    }

    /**
     * Builds the request signature as salt-hash-timestamp. A 6-character random salt drawn from 36
     * lowercase letters and digits is joined by "@" with requestId, bizId, a constant part and the
     * timestamp. That text is then MD5-hashed to 32 lowercase hex characters. A fresh salt on each
     * call means two calls with the same arguments give different signs.
     */
    public static String generateSign(long timestamp, int bizId, String requestId) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(6);
        String str = "0123456789qwertyuiopasdfghjklzxcvbnm";
        for (int i = 0; i < 6; i++) {
            // nextInt(36) spans exactly the alphabet's 36 indexes, so charAt never goes out of
            // range.
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        String salt = sb.toString();
        String sign = "";
        String MD5 = salt + "@" + requestId + "@" + bizId + "@" + "SIGN_SECRET" + "@" + timestamp;
        // the shared secret part of the signed text is masked in the log
        XlogLogger.warn("UploadNetworkWorker",
                "MD5: " + salt + "@" + requestId + "@" + bizId + "@***@" + timestamp);
        if (!TextUtils.isEmpty(MD5)) {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
                byte[] md5Bytes = md5.digest(MD5.getBytes());
                StringBuffer hexValue = new StringBuffer();
                for (byte md5Byte : md5Bytes) {
                    // Masking maps a signed byte to 0–255, e.g. -1 becomes 255 and prints as "ff".
                    // Values below 16, such as 10, get a leading zero to give "0a", keeping every
                    // byte two characters.
                    int val = ((int) md5Byte) & 0xFF;
                    if (val < 0x10) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                sign = hexValue.toString().toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // If MD5 is unavailable, the hash part stays empty and the result is salt--timestamp.
        return salt + "-" + sign + "-" + timestamp;
    }

    /**
     * Marker type with no methods; NotifyServerCallback casts it to ImageUploadCallback before
     * use.
     */
    public interface UploadCallback {
    }

    /**
     * Result of the prepare step: res is the upload id when err is 0; when err is nonzero,
     * getPreuploadId passes null.
     */
    public interface UploadTaskCallback {
        void onUploadResult(String res, int err);
    }

    public interface UploadStepCallback {
    }

    /**
     * The preupload token request's result: the signature info (null on failure) and the code,
     * where 0 means success.
     */
    public interface ResultCallback {
        void onResult(UploadSignatureInfo info, int error);
    }

    /**
     * Receives the network layer's messages, trace ones through onSuccess and warn ones through
     * onError.
     */
    public interface NetworkListener {
        public void onSuccess(String type);

        public void onError(String type);
    }

}
