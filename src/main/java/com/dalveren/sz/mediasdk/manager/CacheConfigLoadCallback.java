/*
 * Turns the network response for the media cache config into a parsed SSZMediaCacheConfig and
 * reports the outcome to an UploadCallback. A parseable body yields onSuccess with the tag
 * "from_network". A null result, a null parse or an exception each yield onError with code -1.
 * Network errors pass on their own code with a localized message. The boolean returned from
 * onSuccess is true only when the config reached the callback.
 */
package com.dalveren.sz.mediasdk.manager;

import com.google.gson.Gson;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.network.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.network.SSZNetWorkResult;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class CacheConfigLoadCallback implements ResultCallback<SSZNetWorkResult> {

    public final UploadCallback uploadCallback;

    public CacheConfigLoadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public boolean onSuccess(SSZNetWorkResult result, String msg) {
        SSZNetWorkResult sszNetWorkResult = (SSZNetWorkResult) result;
        MediaUtils.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: result != null? " + (sszNetWorkResult != null) + " objectFrom != null? " + (msg != null));
        if (sszNetWorkResult == null) {
            MediaUtils.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: result is null");
            if (uploadCallback != null) {
                uploadCallback.onError(-1, "result null");
            }
            return false;
        }
        try {
            SSZMediaCacheConfig sSZMediaCacheConfig = new Gson().fromJson(sszNetWorkResult.getResponseString(), SSZMediaCacheConfig.class);

            // With no upload callback the parsed config has nowhere to go, so this branch also
            // returns false.
            if (sSZMediaCacheConfig == null || uploadCallback == null) {
                MediaUtils.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: config error");
                if (uploadCallback != null) {
                    uploadCallback.onError(-1, "config error");
                }
                return false;
            }
            MediaUtils.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: load config from network successfully");
            uploadCallback.onSuccess(sSZMediaCacheConfig, "from_network");
            return true;


        } catch (Throwable throwable) {
            // Any Throwable from parsing or from the callback's onSuccess lands here, and the
            // method then falls through to return false.
            MediaUtils.logError("SSZMediaCacheConfigLoadManager", "onSuccess: fail to parse config", throwable);
            if (uploadCallback != null) {
                uploadCallback.onError(-1, "exception message:" + throwable.getMessage());
            }
        }
        return false;
    }

    @Override
    public void onError(int retCode, String msg) {
        MediaUtils.logInfo("SSZMediaCacheConfigLoadManager", "onError: code = " + retCode + " hint: " + msg);
        if (uploadCallback != null) {
            // The server's hint is only logged; the callback gets the shared network-error string
            // instead, together with the original retCode.
            String errorMsg = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_network_error_toast);
            uploadCallback.onError(retCode, errorMsg);
        }
    }


}
