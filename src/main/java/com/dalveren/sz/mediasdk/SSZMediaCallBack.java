/*
 * Callback contract a host implements to receive media results: completion, compression, upload
 * progress and result, plus page and track events. Five methods are abstract. The other five have
 * defaults that pass this and their arguments to SSZMediaCallBackDefaults, so implementers
 * override them only to change that behavior.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

public interface SSZMediaCallBack {
    /**
     * Unless overridden, whether an operation is intercepted is decided by
     * SSZMediaCallBackDefaults.
     */
    default boolean shouldInterceptMediaOperation(Context context, int currentPage, String operation, Object operationInfo) {
        return SSZMediaCallBackDefaults.shouldInterceptMediaOperation(this, context, currentPage, operation, operationInfo);
    }

    void mediaDidCompleteFromPage(String fromPage, SSZMediaResult result);

    default void mediaDidCompressFirstFrame(String fromPage, int requestCode, boolean isSuccess, String framePath, long frameTimeSecond) {
        SSZMediaCallBackDefaults.mediaDidCompressFirstFrame(this, fromPage, requestCode, isSuccess, framePath, frameTimeSecond);
    }

    void mediaDidCompleteCompress(String fromPage, SSZMediaResultFile resultFile, int errorCode);//压缩回调

    void mediaDidCompleteUpload(String fromPage, SSZMediaComposeModel composeModel);//上传回调

    void mediaDidReceiveUploadProcess(String fromPage, String taskId, float progress);

    default void mediaDidReceivePageTrackEvent(int eventType, String pageName, SSZMediaBaseTrackEvent sszMediaBaseEvent) {
        SSZMediaCallBackDefaults.mediaDidReceivePageTrackEvent(this, eventType, pageName, sszMediaBaseEvent);
    }

    void mediaDidReceiveEvent(String fromPage, String event, Object object);

    /**
     * Stitch and duet open failures take the same parameters and both default to
     * SSZMediaCallBackDefaults.
     */
    default void mediaOpenStitchFail (Context context,String fromPage, int currentPage) {
        SSZMediaCallBackDefaults.mediaOpenStitchFail(this, context, fromPage, currentPage);
    }

    default void mediaOpenDuetFail (Context context,String fromPage, int currentPage) {
        SSZMediaCallBackDefaults.mediaOpenDuetFail(this, context, fromPage, currentPage);
    }

}
