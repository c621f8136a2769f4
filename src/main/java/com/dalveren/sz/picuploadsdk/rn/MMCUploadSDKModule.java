/*
 * Exposes image upload to React Native JavaScript under the module name MMCUploadSDKModule. upload
 * parses a JSON request holding a biz number and an imgsPath array, passes the paths to a new
 * PicUploadManager, and answers through the JS promise by resolving it with a JSON string; no path
 * shown here rejects it. On completion the string carries the result code, message, image ids and
 * a reportdata block filled from the user and app info providers in SdkUtilsKt.moduleRegistry,
 * while on failure it holds only the code. sendJSEvent pushes an integer progress value to JS as
 * the SZUploadSDKImageProgress event.
 */
package com.dalveren.sz.picuploadsdk.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.PicUploadManager;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCUploadSDKModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MMCUploadSDKModule";

    public MMCUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this exact string, so renaming it breaks the JS side.
        return "MMCUploadSDKModule";
    }

    /**
     * Nothing is sent when the React context is null; otherwise JS listeners subscribed to
     * SZUploadSDKImageProgress get the raw integer.
     */
    public final void sendJSEvent(int progress) {
        final ReactContext reactContext = getReactApplicationContext();
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SZUploadSDKImageProgress", progress);
        }
    }

    /**
     * Expects data like {"biz":3,"imgsPath":["/a.jpg","/b.jpg"]}; a missing biz becomes -1.
     */
    @ReactMethod
    public void upload(final String data, final Promise promise) {
        String[] images = null;
        int biz = -1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            biz = jsonObject.optInt("biz", -1);
            JSONArray imgsPath = jsonObject.optJSONArray("imgsPath");
            if (imgsPath != null && imgsPath.length() > 0) {
                images = new String[imgsPath.length()];
                for (int i = 0; i < imgsPath.length(); i++) {
                    images[i] = imgsPath.optString(i);
                }
            }
            // An empty or missing imgsPath resolves at once with {"code":2007} and returns before
            // any PicUploadManager is made, but only when a promise was passed.
            if (images == null || images.length < 1) {
                if (promise != null) {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("code", 2007);
                    promise.resolve(jsonResult.toString());
                    return;
                }
            }
        } catch (Exception e) {
            // A malformed request is only printed; execution goes on below with biz and images as
            // far as parsing had set them, so biz is -1 and images null if the string was not JSON
            // at all.
            e.printStackTrace();
        }
        // biz is reassigned above, so it is not effectively final; this copy lets the anonymous
        // callback capture it.
        final int bizId = biz;
        PicUploadManager picUploadManager = new PicUploadManager(getReactApplicationContext(), biz);
        // The third argument is passed as null; the callback is tied to this module through
        // UploadCallback.
        picUploadManager.uploadImages(biz, images, null, new UploadCallback(this) {

            @Override
            public void onPublishComplete(UploadErrors.ImagePublishResult result) {
                if (promise != null) {
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("biz", bizId);
                    parameters.put("ver", 1);
                    parameters.put("code", result.retCode);
                    parameters.put("msg", result.descMsg);
                    // imgIds takes the image URL array from the result, so JS sees URLs under that
                    // key.
                    parameters.put("imgIds", result.imageUrls);
                    parameters.put("cpu_model", PlayerUtils.readCpuModel());
                    Map<String, Object> common = new HashMap<>();
                    common.put("sdkversion", "1.0");
                    common.put("ostype", "android");
                    ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo();
                    // The user id is sent as a decimal string, e.g. 12345 becomes "12345".
                    long mUserId = ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo().userId;
                    common.put("userid", String.valueOf(mUserId));
                    common.put("reporttime", System.currentTimeMillis());
                    Map<String, Object> extendparams = new HashMap<>();
                    common.put("extendparams", new Gson().toJson(extendparams));
                    // These stay empty strings when the app info provider or its AppInfo2 is null,
                    // so the report still has osversion and appversion keys.
                    String mOsVersion = "";
                    String mAppVersion = "";
                    String mCountry = "";
                    AppInfoProvider appInfoProvider = SdkUtilsKt.moduleRegistry.appInfoProvider;
                    if (appInfoProvider != null) {
                        AppInfo2 appInfo2 = appInfoProvider.getAppInfo();
                        if (appInfo2 != null) {
                            mOsVersion = appInfo2.osVersion;
                            mAppVersion = appInfo2.appVersion;
                            mCountry = appInfo2.country;
                        }
                    }
                    common.put("osversion", mOsVersion);
                    common.put("appversion", mAppVersion);
                    // region sits at the top level of the result, not inside reportdata.
                    parameters.put("region", mCountry);
                    parameters.put("reportdata", common);

                    Map<String, Object> extsdk = new HashMap<>();
                    if (!extsdk.isEmpty()) {
                        parameters.put("fileinfos", extsdk);
                    }

                    GsonBuilder gson = new GsonBuilder();
                    gson.enableComplexMapKeySerialization();
                    gson.disableHtmlEscaping();
                    Gson json = gson.create();
                    String resultStr = json.toJson(parameters);
                    XlogLogger.error(TAG, " PublishComplete resultStr " + resultStr);
                    // A Throwable from resolve is printed and not thrown back into the uploader's
                    // callback.
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPublishFailure(int code) {
                Objects.requireNonNull(picUploadManager.uploader);
                if (promise != null) {
                    // The failure result holds only the code, e.g. {"code":4001}, with no biz,
                    // message or report block.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resultStr = jsonObject.toString();
                    XlogLogger.error(TAG, " onPublishFailure resultStr " + resultStr);
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** The upload callback of one upload call; the uploader's progress goes to JS through module. */
    public abstract static class UploadCallback implements PicUploadManager.Callback2 {
        /**
         * Set once from the module that creates the callback, giving subclasses access to it, for
         * example to call sendJSEvent.
         */
        public final MMCUploadSDKModule module;

        public UploadCallback(MMCUploadSDKModule module) {
            this.module = module;
        }
    }
}
