/*
 * Builds an OkHttp request from a URL, headers and either a JSON or a multipart body, sends it,
 * and parses the JSON reply into an SSZNetWorkResult for a ResultCallback, optionally on the main
 * thread. execute picks the HTTP verb from the lowercase method string. Depending on requestType,
 * it then either enqueues the call directly or first runs a RequestRunnable, which serves a cached
 * result from the listener before enqueueing. enqueue fills a NetworkReportRecorder with URL,
 * method, parameters and start time, and each outcome writes its codes into it. Builder.build3
 * adds device and app parameters and the client-info header before creating the instance.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.network.report.NetworkReportRecorder;
import com.dalveren.sz.mediasdk.mediautils.network.report.SSZNetworkReportEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest {

    static {
        new HashMap<>();
    }


    /**
     * Static and bound to the main looper, so every instance shares it for callOnMain deliveries,
     * reports and posted retries.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Complex map key serialization makes Gson write a Map with object keys as a JSON array of
     * key-value pairs instead of using the keys' toString.
     */
    public final Gson gson;
    public Map<String, String> headers;
    public String url;
    public Map<String, String> formFields;
    public Map<String, String> files;
    public SSZNetCallback listener;
    /**
     * Key for the listener's cache lookups and responses; when null, the url is used instead.
     */
    public String cacheKey;
    /**
     * For non-GET requests in execute: 1 and 2 read the cache and then call the network, 3 and 4
     * call the network only, 5 reads the cache only; 1 and 4 also hand successful results to the
     * listener. Any other value sends nothing.
     */
    public int requestType;
    public boolean reportEnabled = false;
    /**
     * Above zero, a successful response reaches the listener through onResponseCode with this
     * page; otherwise it goes through onResponse.
     */
    public int page;
    /**
     * When true, success and error callbacks are posted to the main thread instead of running on
     * the network or executor thread.
     */
    public boolean callOnMain = false;
    public String tag;
    public ResultCallback<SSZNetWorkResult> callback;
    public CacheControl cacheControl;
    public String method;
    public boolean jsonBody;
    public Object bodyObject;

    /**
     * cacheKey, files and tag are set to null whatever is passed, and updateCache is not stored.
     */
    public NetworkRequest(String url, Map<String, String> headers, Map<String, String> formFields, boolean reportEnabled, boolean callOnMain, SSZNetCallback listener, String cacheKey, int page, boolean jsonBody, Object bodyObject, ResultCallback<SSZNetWorkResult> callback, ResultCallback<SSZNetWorkResult> updateCache, Map<String, String> files, String tag, CacheControl cacheControl, int requestType, String method) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        this.gson = gsonBuilder.create();
        this.url = url;
        this.headers = headers;
        this.formFields = formFields;
        this.reportEnabled = reportEnabled;
        this.listener = listener;
        this.callOnMain = callOnMain;
        this.cacheKey = null;
        this.page = page;
        this.callback = callback;
        this.files = null;
        this.tag = null;
        this.cacheControl = cacheControl;
        this.requestType = requestType;
        this.method = method;
        this.jsonBody = jsonBody;
        this.bodyObject = bodyObject;
    }


    /**
     * Shared by all instances: a copy of the module's client with a 10-second ping interval for
     * HTTP/2 and web socket connections; its dispatcher's executor also runs RequestRunnable.
     */
    public static OkHttpClient client = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient().newBuilder().pingInterval(10L, TimeUnit.SECONDS).build();


    /**
     * Method strings are compared in lower case only.
     */
    public void execute() {
        Request request = null;
        if ("get".equals(method)) {
            Request.Builder newRequestBuilder = newRequestBuilder();
            newRequestBuilder.get();
            request = newRequestBuilder.build();
        } else if ("post".equals(method)) {
            Request.Builder newRequestBuilder = newRequestBuilder();
            if (jsonBody) {
                newRequestBuilder.post(buildJsonBody());
            } else {
                newRequestBuilder.post(buildMultipartBody());
            }
            request = newRequestBuilder.build();
        } else if ("put".equals(method)) {
            Request.Builder newRequestBuilder = newRequestBuilder();
            if (jsonBody) {
                newRequestBuilder.put(buildJsonBody());
            } else {
                newRequestBuilder.put(buildMultipartBody());
            }
            request = newRequestBuilder.build();
        } else if ("delete".equals(method)) {
            Request.Builder newRequestBuilder = newRequestBuilder();
            if (jsonBody) {
                newRequestBuilder.delete(buildJsonBody());
            } else {
                // Without jsonBody, a DELETE carries no body, whereas post and put fall back to
                // the multipart form.
                newRequestBuilder.delete();
            }
            request = newRequestBuilder.build();
        }

        // GET ignores requestType: it is enqueued at once and never reports to the listener.
        if (this.method.equals("get")) {
            enqueue(request, callback, false);
        } else {
            switch (this.requestType) {
                case 1:
                    executeAsync(request, callback, true, true);
                    break;
                case 2:
                    executeAsync(request, callback, true, false);
                    break;
                case 3:
                    enqueue(request, callback, false);
                    break;
                case 4:
                    enqueue(request, callback, true);
                    break;
                case 5:
                    executeAsync(request, callback, false, false);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Treats 0 as success. Any other code, e.g. 401 with msg "expired", is logged with the url and
     * sent to callback.onError(401, "expired") before false is returned, so enqueue only has the
     * report left to fill.
     */
    public static boolean checkResponseCode(NetworkRequest request, int code, String msg, ResultCallback<SSZNetWorkResult> callback) {
        boolean dataCheck = true;
        if (code != 0) {
            dataCheck = false;
            MediaUtils.logInfo("PostStoryTask", "request failure : code : " + code + " url : " + request.url + " msg : " + msg);
            request.notifyError(callback, code, msg);
        }
        return dataCheck;
    }


    /**
     * With callOnMain the error is posted to the main thread; on the direct path a null callback
     * is skipped.
     */
    public void notifyError(final ResultCallback<SSZNetWorkResult> callback, final int code, final String msg) {
        if (this.callOnMain) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, msg);
                }
            });
        } else if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * source is "from_network" or "from_cache"; cache deliveries pass a null recorder, so only
     * network results are reported.
     */
    public void notifySuccess(final ResultCallback<SSZNetWorkResult> callback, final SSZNetWorkResult result, final String source, final NetworkReportRecorder reportRecorder) {
        if (this.callOnMain) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportResult(callback, result, source, reportRecorder);
                }
            });
        } else {
            reportResult(callback, result, source, reportRecorder);
        }
    }

    public final void reportResult(ResultCallback<SSZNetWorkResult> callback, SSZNetWorkResult result, String source, NetworkReportRecorder reportRecorder) {
        // The callback's boolean says whether it accepted the data, and that decides how the
        // report is filled.
        boolean isDataValid = callback.onSuccess(result, source);
        if (reportRecorder != null) {
            if (isDataValid) {
                try {
                    // Milliseconds from the elapsedRealtime taken in enqueue to this call, so with
                    // callOnMain it includes the wait for the main thread.
                    reportRecorder.entity.setDuration((int) (SystemClock.elapsedRealtime() - reportRecorder.startTime));
                    reportRecorder.entity.setHttp_code(String.valueOf(200));
                    reportRecorder.entity.setBusiness_code(String.valueOf(0));
                    reportRecorder.entity.setClient_err_code(String.valueOf(0));
                } catch (Throwable throwable) {
                    MediaUtils.logException(throwable, "report error");
                }
            } else {
                // Rejected data is reported as HTTP 200, business 0, client code -1, with the raw
                // data or an empty string when data was absent.
                String responseData = result.getData();
                reportRecorder.fillReport(200, 0, -1, "data validate error", responseData == null ? "" : responseData);
            }
        }
    }


    /**
     * Headers are added rather than set, so each map entry becomes its own header line; build3's
     * default FORCE_NETWORK bypasses OkHttp's response cache.
     */
    public Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        if (this.headers != null) {
            for (Map.Entry<String, String> stringStringEntry : this.headers.entrySet()) {
                builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        builder.cacheControl(this.cacheControl);
        if (this.tag != null) {
            builder.tag(this.tag);
        }
        return builder;
    }

    /**
     * Files are considered only when formFields is non-null. Each existing file becomes a part
     * named "file" with its own name and octet-stream type; paths go through stripFileScheme
     * first, and missing files are skipped.
     */
    public final RequestBody buildMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (this.formFields != null) {
            for (Map.Entry<String, String> param : formFields.entrySet()) {
                // FORM type is set inside the loop, so it applies only when at least one field
                // exists.
                builder.setType(MultipartBody.FORM).addFormDataPart(param.getKey(), param.getValue());
            }
            File file;
            if (this.files != null) {
                for (Map.Entry<String, String> param : files.entrySet()) {
                    file = new File(MediaUtils.stripFileScheme(param.getValue()));
                    if (file.exists()) {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                }
            }
        }
        // OkHttp's build throws IllegalStateException when no part was added, as with null or
        // empty formFields.
        return builder.build();
    }


    /**
     * Returns null when bodyObject is null or serializes to an empty string; otherwise returns a
     * UTF-8 JSON body.
     */
    public final RequestBody buildJsonBody() {
        if (bodyObject != null) {
            String body = gson.toJson(bodyObject);
            if (!TextUtils.isEmpty(body)) {
                return RequestBody.create(JSON_MEDIA_TYPE, body);
            }
        }
        return null;
    }


    /**
     * Also called on the main thread by RetryRunnable and CacheResultRunnable after a cache read.
     * When responseCode is true, successful results go to the listener before the callback.
     */
    public void enqueue(Request request, final ResultCallback<SSZNetWorkResult> callback, final boolean responseCode) {
        final NetworkReportRecorder reportRecorder = new NetworkReportRecorder();
        String bodyParams = "";
        if (this.bodyObject != null) {
            // Serialized again here only for the report, separately from the request body.
            bodyParams = gson.toJson(this.bodyObject);
        }
        SSZNetworkReportEntity entity = reportRecorder.entity = new SSZNetworkReportEntity();
        // Report the url without its query string
        String requestUrl = request.url().toString();
        if (requestUrl != null && requestUrl.length() != 0) {
            int queryIndex = requestUrl.indexOf("?");
            if (queryIndex >= 0 && queryIndex <= requestUrl.length()) {
                requestUrl = requestUrl.substring(0, queryIndex);
            }
        }
        entity.setUrl(requestUrl);
        reportRecorder.entity.setHttp_method(request.method());
        if ("POST".equalsIgnoreCase(request.method())) {
            if (bodyParams != null) {
                reportRecorder.entity.setParams(bodyParams);
            }
        } else {
            String queryParams = "";
            String fullUrl = request.url().toString();
            if (fullUrl != null && fullUrl.length() != 0) {
                int queryIndex = fullUrl.indexOf("?");
                if (queryIndex >= 0 && queryIndex < fullUrl.length()) {
                    queryParams = fullUrl.substring(queryIndex);
                }
            }
            reportRecorder.entity.setParams(queryParams);
        }
        // Taken just before enqueueing, so the duration covers queueing, network time and parsing.
        reportRecorder.startTime = SystemClock.elapsedRealtime();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Client error -2 means a network was reported available and -3 that none was; the
                // callback gets -100400 with an empty message.
                if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                    reportRecorder.report(-1, -1, -2, e.getMessage());
                } else {
                    reportRecorder.report(-1, -1, -3, e.getMessage());
                }
                NetworkRequest.scheduleReport(NetworkRequest.this);
                MediaUtils.logException(e, "network error :  url : " + NetworkRequest.this.url);
                if (callback != null) {
                    NetworkRequest.this.notifyError(callback, -100400, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs before the body is read, for every response.
                NetworkRequest.scheduleReport(NetworkRequest.this);
                ResponseBody body = response.body();
                if (body == null) {
                    reportRecorder.report(-1, -2, -999, "response body is null");
                    notifyError(callback, -2, null);
                } else {
                    String responseString = body.string();
                    if (MediaUtils.isEmptyString(responseString)) {
                        reportRecorder.report(-1, -3, -999, "response body is empty");
                        notifyError(callback, -3, null);
                    } else {
                        // Declared outside the try so that the parse-error report can include a
                        // code read before the failure.
                        int errorCode = 0;
                        try {
                            JSONObject object = new JSONObject(responseString);
                            SSZNetWorkResult result = new SSZNetWorkResult();
                            result.setResponseString(responseString);

                            // Taken from the first key present among code, status and error, else
                            // 0; for example {"status":5} gives 5. A non-integer value throws
                            // JSONException and ends as error -4.
                            if (object.has("code")) {
                                errorCode = object.getInt("code");
                            } else if (object.has("status")) {
                                errorCode = object.getInt("status");
                            } else if (object.has("error")) {
                                errorCode = object.getInt("error");
                            }
                            result.setStatus(errorCode);

                            String message = "";
                            if (object.has("msg")) {
                                message = object.getString("msg");
                            } else if (object.has("message")) {
                                message = object.getString("message");
                            } else if (object.has("error_msg")) {
                                message = object.getString("error_msg");
                            }
                            result.setMsg(message);

                            // Kept as a string, so an object arrives as JSON text and a missing
                            // key as null.
                            result.setData(object.has("data") ? object.getString("data") : null);

                            // Only code 0 succeeds; the HTTP status goes only into reports, so a
                            // non-2xx reply with code 0 still reaches onSuccess.
                            if (checkResponseCode(NetworkRequest.this, errorCode, message, callback)) {
                                if (responseCode) {
                                    if (page > 0) {
                                        // The listener key is cacheKey or, when that is null, url.
                                        listener.onResponseCode(cacheKey == null ? url : cacheKey, result, page);
                                    } else {
                                        listener.onResponse(cacheKey == null ? url : cacheKey, result);
                                    }
                                }
                                MediaUtils.logInfo("PostStoryTask", "request success :  url : " + NetworkRequest.this.url);
                                NetworkRequest.this.notifySuccess(callback, result, "from_network", reportRecorder);
                            } else {
                                // The error callback has already run inside checkResponseCode.
                                reportRecorder.report(response.code(), errorCode, -999, message);
                            }
                        } catch (JSONException e) {
                            // A parse failure gives error -4 and a report holding the raw response
                            // text.
                            notifyError(callback, -4, null);
                            MediaUtils.logException(e, "realExcute onResponse error");
                            reportRecorder.fillReport(response.code(), errorCode, -1, e.getMessage(), responseString);

                        }
                    }
                }
            }
        });
    }


    /**
     * useCache becomes RequestRunnable's retry flag: true reads the cache and then enqueues, false
     * only reads the cache, all on the dispatcher's executor rather than the calling thread.
     */
    public void executeAsync(final Request request, final ResultCallback<SSZNetWorkResult> callback, final boolean useCache, final boolean responseCode) {
        client.dispatcher().executorService().submit(new RequestRunnable(this, callback, useCache, request, responseCode));
    }

    /**
     * Does nothing unless reportEnabled is set, which build3 always passes as false; otherwise it
     * posts a NoOpRunnable to the main thread.
     */
    public static void scheduleReport(NetworkRequest request) {
        if (request.reportEnabled) {
            mainHandler.post(new NoOpRunnable(request));
        }
    }

    /**
     * Collects options for build3; maps set in params and headers are modified in place by build3.
     */
    public static class Builder {


        public String url;

        public boolean callOnMain = false;

        /**
         * Becomes formFields, the multipart form data.
         */
        public Map<String, String> params;

        public Map<String, String> headers;

        public ResultCallback<SSZNetWorkResult> callback;
        public CacheControl cacheControl;

        public int requestType;

        public String method;

        public boolean jsonBody;
        public Object bodyObject;

        public Builder() {
        }

        public Builder setUrl(String url) {
            // A null url throws NullPointerException at once.
            Objects.requireNonNull(url, "请求链接不能为空");
            this.url = url;
            return this;
        }


        /**
         * Always sets client-info and passes reportEnabled false, no listener, no cache key and
         * page 0.
         */
        public NetworkRequest build3() {
            if ("post".equals(method)) {
                if (params == null) {
                    params = new HashMap<>();
                }
                // pushtime is milliseconds since the epoch at build time, not at send time; null
                // app values become empty strings.
                params.put("pushtime", String.valueOf(System.currentTimeMillis()));
                params.put("network_type", NetworkUtils.getNetworkType().name());
                AppInfo2 appInfo = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo();
                params.put("system_os", "Android");
                params.put("system_version", appInfo.osVersion == null ? "" : appInfo.osVersion);
                params.put("app_version", appInfo.appVersion == null ? "" : appInfo.appVersion);
                params.put("device_model", appInfo.deviceModel == null ? "" : appInfo.deviceModel);
            }

            if (headers == null) {
                headers = new HashMap<>();
            }
            // client-info is always set, replacing any caller value. For example:
            // "device_id=d1;device_model=m1;os=0;os_version=14;client_version=1.2;network=1;platform=1".
            // Device id and name are URL-encoded, the versions are not, and all four are empty
            // when there is no app info.
            AppInfo2 appInfo = SSZNetUtils.applicationModule.getAppInfo();
            String deviceId = "";
            String osVersion = "";
            String version = "";
            String deviceModel = "";
            if (appInfo != null) {
                deviceId = SSZNetUtils.urlEncode(appInfo.deviceId);
                deviceModel = SSZNetUtils.urlEncode(appInfo.deviceName);
                osVersion = appInfo.osVersion;
                version = appInfo.appVersion;
            }
            int appNetwork = MediaHelper.getNetworkType(DynamicSoManager.appContext);
            StringBuilder sb = new StringBuilder();
            sb.append("device_id=").append(deviceId).append(";")
                    .append("device_model=").append(deviceModel).append(";")
                    .append("os=").append(0).append(";")
                    .append("os_version=").append(osVersion).append(";")
                    .append("client_version=").append(version).append(";")
                    .append("network=").append(appNetwork).append(";")
                    .append("platform=").append(1);
            headers.put("client-info", sb.toString());

            // A null or empty method becomes get, so execute sends a GET.
            if (TextUtils.isEmpty(method)) {
                method = "get";
            }

            if (params != null) {
                new JSONObject(params).toString();
            }
            if (cacheControl == null) {
                cacheControl = CacheControl.FORCE_NETWORK;
            }
            return new NetworkRequest(url, headers, params, false, callOnMain, null, null, 0, jsonBody, bodyObject, callback, null, null, null, cacheControl, requestType, method);
        }
    }


}
