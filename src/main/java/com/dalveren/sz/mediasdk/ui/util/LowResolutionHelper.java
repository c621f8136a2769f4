/*
 * Downscales a batch of picked media while a loading dialog is shown: videos are transcoded one at
 * a time through VideoExporter engines, then the images in mediaList are recompressed to JPEG.
 * start shows the dialog and, on a background task, lets callback.onProcess fill engineQueue and
 * pathQueue, then calls onIncrease(0) to launch the first engine. Each finished transcode calls
 * onIncrease(1); when targetCount reaches zero, compressMedia handles the images and posts
 * CompletionRunnable. Failures route to cancelAll, which cancels running engines and dismisses the
 * dialog on the app handler.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;

public class LowResolutionHelper {

    private static final String TAG = "LowResolutionHelper";

    /**
     * Filled by callback.onProcess; onIncrease polls one path and one engine per launch, so both
     * queues must be enqueued in matching order for the nth path to belong to the nth engine.
     */
    public final Queue<String> pathQueue;
    public final Queue<VideoExporter> engineQueue;
    public final Context context;
    /**
     * Videos still to finish; each onIncrease(n) subtracts n, and reaching zero switches to image
     * compression.
     */
    public int targetCount;
    /**
     * Engines launched but not yet reported back; onIncrease launches a new engine only while this
     * is below one.
     */
    public int runningCount;
    /**
     * Read by cancelAll's posted runnable on the handler thread, so both that runnable and
     * onIncrease lock on this list itself.
     */
    public final LinkedList<VideoExporter> runningEngines;
    public Page1 callback;
    public final String tag;
    /**
     * Images handled by compressMedia after all videos finish; set it before start, which checks
     * it to decide whether there is any work.
     */
    public List<SSZLocalMedia> mediaList;

    /**
     * 是否需要取消
     */
    public boolean needsCancel = true;

    public Dialog loadingDialog = null;
    public LoadingDialog customLoadingDialog = null;

    /**
     * Exactly one dialog is created: LoadingDialog when useCustomDialog is true, otherwise a plain
     * Dialog that ignores back presses and outside touches, so it stays up until dismissDialogs
     * runs.
     */
    public LowResolutionHelper(Context context, int targetCount, final String tag, boolean useCustomDialog) {
        this.context = context;
        this.tag = tag;
        // 初始状态肯定还没有线程运行
        runningCount = 0;
        this.targetCount = targetCount;
        pathQueue = new LinkedList<>();
        engineQueue = new LinkedList<>();
        runningEngines = new LinkedList<>();

        if (useCustomDialog) {
            customLoadingDialog = new LoadingDialog(context);
        } else {
            loadingDialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }

    }
    /**
     * Mirrors the show logic in start: the custom dialog is only hidden, while the plain-dialog
     * path also fires callback.onDismiss, so onDismiss is not called when a custom dialog is in
     * use.
     */
    public static void dismissDialogs(LowResolutionHelper helper) {
        if (helper.customLoadingDialog != null) {
            helper.customLoadingDialog.dismissLoading();
        } else {
            if (helper.loadingDialog != null) {
                helper.loadingDialog.dismiss();
            }

            if (helper.callback != null) {
                helper.callback.onDismiss();
            }
        }
    }
    /**
     * 取消正在运行的Engine并关闭弹窗
     */
    public synchronized void cancelAll() {
        AppThreads.getInstance().handler.post(new Runnable() {

            @Override
            public void run() {
                MediaUtils.logInfo(TAG, "onFail");
                synchronized (runningEngines) {
                    if (runningEngines.size() > 0 && needsCancel) {
                        needsCancel = false;
                        for (VideoExporter e : runningEngines) {
                            if (e != null) {
                                e.cancel();
                            }
                        }
                    }
                }
                dismissDialogs(LowResolutionHelper.this);

            }
        });
    }

    /**
     * 线程数 - n，并按需启动下一个Engine
     */
    public synchronized void onIncrease(int plus) {
        MediaUtils.logInfo(TAG, String.format(Locale.CHINA, "调用onIncrease, runningThreads = %d, " +
                "needLowResolution = %d, in = %d", runningCount, targetCount, plus));
        targetCount -= plus;
        runningCount -= plus;
        if (targetCount == 0) {
            compressMedia();
        } else {
            if (runningCount < 1 && runningCount < targetCount) {
                while (runningCount < 1 && runningCount < targetCount) {
                    String path = pathQueue.poll();
                    VideoExporter engine = engineQueue.poll();
                    // The engine is counted and recorded before the path checks, so on a bad path
                    // it is still in runningEngines for cancelAll to cancel.
                    if (engine != null) {
                        runningCount++;
                        synchronized (runningEngines) {
                            runningEngines.add(engine);
                        }
                        MediaUtils.logInfo(TAG, String.format(Locale.CHINA, "启动一个Engine，runningThreads = %d, " +
                                "needLowResolution = %d", runningCount, targetCount));
                        // An empty or deleted source aborts the whole batch rather than skipping
                        // that entry.
                        if (TextUtils.isEmpty(path)) {
                            MediaUtils.logError(TAG, "队列中拿出的path为空", null);
                            cancelAll();
                            break;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            MediaUtils.logError(TAG, "需要压缩的视频已删除 path = " + path, null);
                            cancelAll();
                            break;
                        }
                        engine.start();
                    } else {
                        MediaUtils.logWarning(TAG, "队列中拿出的SSZMediaExportEngine 为空");
                        if (engineQueue.isEmpty()) {
                            cancelAll();
                            break;
                        }
                    }
                }
            } else {
                MediaUtils.logInfo(TAG, "这次onIncrease不启动Engine");

            }
        }
    }

    /**
     * 处理图片的转码
     */
    public void compressMedia() {
        if (mediaList != null && mediaList.size() > 0) {
            boolean success = true;
            MediaUtils.logInfo(TAG, "需要压缩的图片数量为: " + mediaList.size());
            for (SSZLocalMedia localMedia : mediaList) {
                if (!abstractTranscodeThumbCallback(localMedia)) {
                    success = false;
                    break;
                }
            }
            if(!success){
                cancelAll();
                return;
            }

        } else {
            MediaUtils.logInfo(TAG, "没有需要压缩的图片");
        }
        AppThreads.getInstance().handler.post(new CompletionRunnable(this));
    }

    /**
     * 启动降分辨率任务
     */
    public void start() {
        if (targetCount == 0) {
            MediaUtils.logInfo(TAG, "没有需要压缩的视频");
            if (mediaList == null || mediaList.size() == 0) {
                AppThreads.getInstance().handler.post(new CompletionRunnable(this));
                return;
            }
        }
        if (callback != null) {
            MediaUtils.logInfo(TAG, "尺寸过大的SSZLocalMedia数量为: " + targetCount);
            TimeStatisticsRecorder.Holder.INSTANCE.startResourceCompressDuration(tag, "compress");
            if (customLoadingDialog != null) {
                customLoadingDialog.showLoading();
            } else {

                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                if (callback != null) {
                    callback.onShow();
                }
            }
            // onProcess must have filled both queues before onIncrease(0) polls them.
            bolts.Task.callInBackground(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            callback.onProcess(engineQueue, pathQueue);
                            MediaUtils.logInfo(TAG, "实际需要压缩的SSZLocalMedia数量为: " + targetCount);
                            onIncrease(0);
                            return null;
                        }
                    });
        } else {
            MediaUtils.logError(TAG, "没有定义Interface的情况下，启动LowResolutionHelper", null);

        }
    }

    /**
     * onShow and onDismiss fire only with the plain dialog, onProcess runs on a background thread,
     * and onComplete arrives via CompletionRunnable.
     */
    public interface Page1 {
        default void onShow() {
            CallbackHelper.notifyStart(this);
        }

        void onProcess(Queue<VideoExporter> engines, Queue<String> paths);

        void onComplete();

        default void onDismiss() {
            CallbackHelper.notifyFinish(this);
        }
    }

    //压缩图片
    private boolean abstractTranscodeThumbCallback(SSZLocalMedia media) {
        // Returns true when media ends with a compressPath whose compress width and height, after
        // StickerUtils.fitCompressSize, are both below 4000. Cache names come from the source:
        // "/dir/img.png" gives fileName "img.png", baseName "img", cached as "img.jpeg" under
        // resource key 1002. A path without a separator or an extension fails the batch.
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            return false;
        }
        String path = media.getPath();
        String cacheDirPath = SSZMediaCacheManager.getInstance().controller.generateResourceRootPath(1002);
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        int separatorIndex = path.lastIndexOf(File.separator);
        if (separatorIndex == -1) {
            MediaUtils.logWarning("MediaSelectCheckUtil", "localMedia找不到 '\\', " + path);
            return false;
        }
        String fileName = path.substring(separatorIndex + 1);
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            MediaUtils.logWarning("MediaSelectCheckUtil", "localMedia找不到 '.', " + path);
            return false;
        }
        String baseName = fileName.substring(0, dotIndex);
        // 已有压缩缓存时直接复用，尺寸不合格则删除缓存后重新压缩
        if (!TextUtils.isEmpty(SSZMediaCacheManager.getInstance().controller.resourcePath(1002, path))) {
            String cacheImagePath = SSZMediaCacheManager.getInstance().controller
                    .getResourceFilePath(1002, path, baseName + ".jpeg");
            if (new File(cacheImagePath).exists()) {

                media.setCompressPath(cacheImagePath);
                // A cached file is reused only if fitting succeeds and both sides stay below 4000;
                // an oversized entry is removed and, if removal works, the code falls through to a
                // fresh compression.
                boolean flag = StickerUtils.fitCompressSize(media, 2000, 2000);

                MediaUtils.logInfo("MediaSelectCheckUtil", "Get Image: " + media.getCompressPath() + " , success? " + flag);
                if (!flag) {
                    return false;
                }
                if (media.getCompressWidth() < 4000 && media.getCompressHeight() < 4000) {
                    MediaUtils.logInfo("MediaSelectCheckUtil", "Compress Image Exist: " + cacheImagePath);
                    return true;
                }
                MediaUtils.logInfo("MediaSelectCheckUtil", "Image Broken");
                boolean removed = SSZMediaCacheManager.getInstance().controller.removeResource(1002, path);
                MediaUtils.logWarning("MediaSelectCheckUtil", "onTranscodeCanceled remove:" + removed);
                if (!removed) {
                    return false;
                }
            }
        }

        String cacheCompressImagePath = SSZMediaCacheManager.getInstance().controller
                .generateResourcePath(1002, media.getPath());
        File file = new File(cacheCompressImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File compressedImageFile = BitmapUtils.compressImage(
                context,
                path,
                Bitmap.CompressFormat.JPEG,
                Bitmap.Config.ARGB_8888,
                100, 2000.0F, cacheCompressImagePath, null, baseName);
        media.setCompressPath(compressedImageFile.getAbsolutePath());
        boolean flag = StickerUtils.fitCompressSize(media, 2000, 2000);

        MediaUtils.logInfo("MediaSelectCheckUtil", "Get Image after compress: " + media.getCompressPath() + " , success? " + flag);

        if (flag) {
            // A fresh compression is also rejected, and its cache entry removed, if either side
            // reaches 4000.
            if (media.getCompressWidth() >= 4000 || media.getCompressHeight() >= 4000) {
                MediaUtils.logInfo("MediaSelectCheckUtil", "Image compress failed");
                MediaUtils.logWarning("MediaSelectCheckUtil", "onTranscodeCanceled remove:" + SSZMediaCacheManager
                        .getInstance().controller.removeResource(1002, path));
                flag = false;
            }
        }
        return flag;
    }

}
