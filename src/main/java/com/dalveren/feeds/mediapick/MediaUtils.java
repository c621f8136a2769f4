/*
 * Static helpers for the media picker: dp-to-pixel conversion, tagged logging, upload-result
 * tracking and saving an image file into the device gallery. Tracking builds a JSON object, maps
 * it on a cached background executor and delivers the result on the main thread. Saving inserts a
 * MediaStore image row, copies the file bytes into it, deletes the row on write failure, and on
 * Android 10 and later clears the pending flag only after a full copy.
 */
package com.dalveren.feeds.mediapick;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.feeds.mediapick.util.track.TrackErrorConsumer;
import com.dalveren.feeds.mediapick.util.track.TrackEventMapper;
import com.dalveren.feeds.mediapick.util.track.TrackResultConsumer;
import com.dalveren.feeds.mediapick.util.track.UploadTrackInfo;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest, for example 10dp at density 2.625
        // gives 26.25 + 0.5, truncated to 26.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String formatLogMessage(String tag, String msg) {
        // For example tag "Up" and message "done" give "|Up|done".
        return "|" + tag + "|" + msg;
    }

    public static void logError(String tag, String msg) {
        Logger2.error(formatLogMessage(tag, msg));
    }

    public static void logInfo(String tag, String msg) {
        Logger2.print(formatLogMessage(tag, msg));
    }

    public static void logDebug(String tag, String msg) {
        Logger2.debug(formatLogMessage(tag, msg));
    }

    public static void trackUploadResult(UploadTrackInfo result) {
        JsonObject obj = new JsonObject();
        // The id and retry flag are added only for a non-empty session id; the code and duration
        // fields are always sent.
        if (!TextUtils.isEmpty(result.sessionId)) {
            obj.addProperty("id", result.sessionId);
            obj.addProperty("is_retry", result.isRetry);
        }
        obj.addProperty("code", result.errorCode);
        obj.addProperty("code_from", result.status);
        obj.addProperty("err_msg", result.errorMessage);
        obj.addProperty("upload_duration", result.uploadDuration);
        obj.addProperty("videoid_duration", result.videoIdDuration);
        obj.addProperty("total_duration", result.totalDuration);
        trackEvent(10004, obj);
    }

    public static void trackEvent(int eventID, final JsonObject properties) {
        // The mapper runs on a thread from the shared cached executor; success and error consumers
        // run on the Android main thread.
        Flowable.just(0)
                .map(new TrackEventMapper(eventID, properties))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(MediaHelper.getCachedExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TrackResultConsumer.INSTANCE, TrackErrorConsumer.INSTANCE);
    }

    /**
     * 将图片保存至 "DCIM/文件名"
     *
     * @param context 上下文
     * @param source 文件 源文件
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, File source) {
        ContentResolver resolver = context.getContentResolver();
        // 参数
        ContentValues values = new ContentValues();
        // 标题（图片名字）
        values.put(MediaStore.Images.Media.TITLE, source.getName());
        // From Android 10 the row goes under DCIM and stays pending, so other apps don't see it
        // until the copy completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 存储路径
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // 状态设置为 Pending 等待改变
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        // 执行插入
        Uri uri =
                resolver.insert(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? MediaStore.Images.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY)
                                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
        // 判空
        if (uri == null) {
            // A failed insert writes nothing and reports failure.
            return false;
        }
        // Both streams close automatically, even when the copy throws.
        try (OutputStream os = resolver.openOutputStream(uri, "w")) {
            try (FileInputStream fis = new FileInputStream(source)) {
                // 写入图片数据到 ContentProvider
                byte[] buffer = new byte[4096];
                int read;
                // Copies in 4096-byte chunks until read returns -1 at end of file.
                while ((read = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            // 插入一半的图片删除
            resolver.delete(uri, null, null);
            // The partly written row has already been deleted, so no broken image is left in the
            // gallery.
            return false;
        }
        // 修改图片状态为完成
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clearing the values means the update changes only the pending flag.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        return true;
    }
}
