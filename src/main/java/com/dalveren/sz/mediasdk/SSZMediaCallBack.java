package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

/**
 * Implemented by the host to receive results and events from the media pages; most calls name
 * their source page as fromPage.
 */
public interface SSZMediaCallBack {
    boolean shouldInterceptMediaOperation(Context context, int currentPage, String operation, Object operationInfo);

    void mediaDidCompleteFromPage(String fromPage, SSZMediaResult result);

    void mediaDidCompressFirstFrame(String fromPage, int requestCode, boolean isSuccess, String framePath, long frameTimeSecond);

    /**
     * Called when compression ends, with errorCode for the outcome.
     */
    void mediaDidCompleteCompress(String fromPage, SSZMediaResultFile resultFile, int errorCode);//压缩回调

    /**
     * Called when upload ends, with the composed model.
     */
    void mediaDidCompleteUpload(String fromPage, SSZMediaComposeModel composeModel);//上传回调

    void mediaDidReceiveUploadProcess(String fromPage, String taskId, float progress);

    void mediaDidReceivePageTrackEvent(int eventType, String pageName, SSZMediaBaseTrackEvent sszMediaBaseEvent);

    void mediaDidReceiveEvent(String fromPage, String event, Object object);

    void mediaOpenStitchFail (Context context,String fromPage, int currentPage);

    void mediaOpenDuetFail (Context context,String fromPage, int currentPage);

}
