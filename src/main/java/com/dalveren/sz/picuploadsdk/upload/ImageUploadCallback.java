/*
 * Handles the result of one image's notify step in a multi-image upload. It writes timing and
 * error details into the task's report, then does one of four things: retries the notify, fails
 * the task, starts the next image, or builds the final result after the last one. Progress and
 * retry counters live on the shared PicUploadManager, so each result updates that task before the
 * next call starts.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.os.SystemClock;

import com.dalveren.sz.picuploadsdk.strategy.ConfigStrategy;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.LinkedList;

/**
 * Per-attempt holder; its ids and URL go unchanged into a retried notify, so the retry targets the
 * same image.
 */
public class ImageUploadCallback implements UploadNetworkWorker.UploadCallback {

    public final long startTime;
    public final PicUploadManager task;
    public final String requestId;
    public final String imageId;
    public final String bizId;
    public final String fileUrl;

    public ImageUploadCallback(PicUploadManager task, long startTime,String requestId,String bizId,String imageId,String fileUrl) {
        this.task = task;
        this.startTime = startTime;
        this.requestId = requestId;
        this.imageId = imageId;
        this.bizId = bizId;
        this.fileUrl = fileUrl;

    }

    public void onUploadResult(final String result, final int error) {
        // Uses the same monotonic clock as startTime, so wall-clock changes do not skew the
        // elapsed time.
        long useTime = SystemClock.elapsedRealtime() - startTime;
        // Report writes are wrapped so that a failure there cannot block the retry or completion
        // logic below.
        try {
            task.reporter.reportData.putLong(34, useTime);
            task.reporter.reportData.putInt(35, error);
            task.reporter.reportData.putInt(17, error);
            task.reporter.reportData.stringValues.put(9, requestId);
            task.reporter.reportData.stringValues.put(22, bizId);
            if (ConfigStrategy.getInstance().loadImgData()!=null&&ConfigStrategy.getInstance().loadImgData().mmsImg!=null&&ConfigStrategy.getInstance().loadImgData().mmsImg.data!=null) {
                task.reporter.reportData.putLong(33,ConfigStrategy.getInstance().loadImgData().mmsImg.data.ver);
            }
            task.reporter.reportData.putInt(43, task.publishRetryCount);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (error != 0) {
            // Retries while the count is below the configured limit. With a limit of 2, failures
            // at counts 0 and 1 retry and the third failure ends the task.
            if (task.publishRetryCount<ConfigStrategy.getInstance().updateUploadConfig(task.bizType)){
                XlogLogger.warn("UploadSDKManager", "uploadNotifyRetryCount retry: " + task.publishRetryCount);
                task.publishRetryCount ++;
                PicUploadManager.notifyServer(task, imageId, requestId, bizId, fileUrl);

            }else {
                task.clearUploadDir();
                if (task.listener != null) {
                    //report
                    task.reporter.reportCommon();
                    task.publishRetryCount = 0;
                    task.uploadRetryCount = 0;
                    UploadErrors.ImagePublishResult publishResult = new UploadErrors.ImagePublishResult();
                    publishResult.retCode = error;
                    publishResult.descMsg = result;
                    // Recorded before uploadResults is attached, so the list handed to the
                    // listener includes this failed attempt.
                    task.recordUploadResult(error,result,null);
                    publishResult.resultModels = task.uploadResults;
                    task.listener.onFailure(publishResult);
                }
            }

        } else {
            task.reporter.reportCommon();
            task.publishRetryCount = 0;
            task.uploadRetryCount = 0;
            // The uploaded URL takes the same index as its local path, keeping fileNames and
            // videoPaths aligned.
            task.fileNames[task.currentIndex] = fileUrl;
            task.recordUploadResult(error,result,fileUrl);
            // With three images, indexes 0 and 1 start the next upload; only index 2 builds the
            // final result.
            if (task.currentIndex < task.videoPaths.length - 1) {
                XlogLogger.warn("UploadSDKManager",
                        "下一章图片---");
                task.startUploadByIndex(++task.currentIndex);
            } else {
                XlogLogger.warn("UploadSDKManager",
                        "上传成功---");

                task.clearUploadDir();
                if (task.listener != null) {
                    XlogLogger.warn("UploadSDKManager",
                            "回调---");
                    UploadErrors.ImagePublishResult publishResult = new UploadErrors.ImagePublishResult();
                    publishResult.retCode = 0;
                    publishResult.imageUrls = task.fileNames;
                    publishResult.imageOriginUrls = task.videoPaths;
                    LinkedList<UploadErrors.FileInfo> fileInfos = new LinkedList<>();
                    for (int i = 0; i < task.videoPaths.length; i++) {
                        // The file name is the last path segment, e.g. "/sdcard/pics/a.jpg" gives
                        // "a.jpg", and a path without "/" is used whole. Image ids are read by the
                        // same index, so their array must match videoPaths in order and length.
                        String[] split = task.videoPaths[i].split("/");
                        fileInfos.add(new UploadErrors.FileInfo(split[split.length - 1], task.signatureInfo.getmImgIds()[i]));
                    }
                    publishResult.fileInfos = fileInfos;
                    publishResult.resultModels = task.uploadResults;
                    task.listener.onFailure(publishResult);
                }
            }
        }
        String tag = XlogConfig.TAG;
        XlogConfig.XlogConfigHolder.instance.flush(false);
    }

}
