/*
 * Forwards media SDK compression callbacks to the React Native side as JSON; the upload,
 * page-completion and generic-event callbacks do nothing. Each of the two active callbacks builds
 * a JsonObject tagged with a numeric mediaCallbackType and wraps it in a success
 * SSZMediaBridgeResponse. It then sends that response to two independent sinks under the same
 * "MediaSDKCompressEvent" name: the BridgeModule host and the JS device event emitter. Each sink
 * is null-checked on its own, so either can be absent without affecting the other. Because both
 * callbacks share one event name, JS listeners tell them apart only by mediaCallbackType.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class BridgeMediaCallback implements SSZMediaCallBack {

    /**
     * May be null; when it is, only the device-emitter path delivers the event.
     */
    public final BridgeModule callbackHost;
    public final ReactApplicationContext reactContext;

    public BridgeMediaCallback(BridgeModule callbackHost, ReactApplicationContext reactContext) {
        this.callbackHost = callbackHost;
        this.reactContext = reactContext;
    }

    @Override
    public void mediaDidReceiveUploadProcess(String jobId, String msg, float process) {
        // 素材上传进度回调
    }

    @Override
    public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result) {
        // 上传并合成视频素材成功回调
    }

    @Override
    public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {
        // 页面完成回调
    }

    @Override
    public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile result, int totalProgress) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mediaCallbackType", 2);
        jsonObject.addProperty("jobId", jobId);
        // Boxing with Integer.valueOf (and Boolean/Long below) keeps each conditional's type a
        // reference, so a null result takes the null branch instead of failing on unboxing. With a
        // null result these keys are still added, but as JSON nulls.
        jsonObject.addProperty("sourceIndex", result != null ? Integer.valueOf(result.sourceIndex) : null);
        jsonObject.addProperty("compressedUri", result != null ? result.compressedUri : null);
        jsonObject.addProperty("isVideo", result != null ? Boolean.valueOf(result.isVideo) : null);
        jsonObject.addProperty("videoDuration", result != null ? Long.valueOf(result.videoDuration) : null);

        MediaUtils.logInfo("MediaSDKBridge", "mediaDidCompleteCompress: " + jsonObject);
        // The same response object goes to both sinks; the host receives the model itself, while
        // the emitter receives it serialized.
        SSZMediaBridgeResponse callBackCompatModel = SSZMediaBridgeResponse.Companion.success(jsonObject);
        if (this.callbackHost != null) {
            this.callbackHost.emitEvent("MediaSDKCompressEvent", callBackCompatModel);
        }

        if (this.reactContext != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule =
                    this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (jsModule != null) {
                // Serialized with the shared JsonUtils Gson instance into a String, so JS gets
                // JSON text rather than a native map.
                jsModule.emit("MediaSDKCompressEvent", JsonUtils.GSON.toJson(callBackCompatModel));
            }
        }
    }

    @Override
    public void mediaDidCompressFirstFrame(String jobId, int sourceIndex, boolean isVideo, String coverUri, long videoDuration) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mediaCallbackType", 1);
        jsonObject.addProperty("jobId", jobId);
        jsonObject.addProperty("sourceIndex", sourceIndex);
        jsonObject.addProperty("coverPath", coverUri);

        MediaUtils.logInfo("MediaSDKBridge", "mediaDidCompressFirstFrame: " + jsonObject);
        SSZMediaBridgeResponse callBackCompatModel = SSZMediaBridgeResponse.Companion.success(jsonObject);
        if (this.callbackHost != null) {
            this.callbackHost.emitEvent("MediaSDKCompressEvent", callBackCompatModel);
        }

        if (this.reactContext != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule =
                    this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (jsModule != null) {
                jsModule.emit("MediaSDKCompressEvent", JsonUtils.GSON.toJson(callBackCompatModel));
            }
        }
    }

    @Override
    public void mediaDidReceiveEvent(String jobId, String type, Object data) {
        // 事件回调
    }

}
