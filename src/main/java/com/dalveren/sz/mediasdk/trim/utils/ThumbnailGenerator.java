/*
 * Runs thumbnail extraction over a time range, either as an Rx job driving FrameExtractor or
 * through an FFmpeg-based retriever, and keeps per-run statistics that reportStats sends as a
 * tracking event. Each extract call first stops the previous run, then resets the counters and
 * start time. The running path then updates those counters. cancel stops both paths, and
 * reportStats does nothing until an extract call has set startTime.
 */
package com.dalveren.sz.mediasdk.trim.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import bolts.Task;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailGenerator {

  public static final String TAG = "f";
  /**
   * Subscription of the current Rx run; FrameExtractor checks it before each callback, and the
   * FFmpeg onDone disposes it too.
   */
  public Disposable subscription;
  public FfmpegMediaMetadataRetriever ffmpegRetriever;
  public boolean useFfmpeg = false;
  /**
   * Attempts per run; by the end of each attempt it has landed in exactly one of the success and
   * fail counters.
   */
  public int frameCount;
  public int frameSuccessCount;
  public int frameFailCount;
  public long startTime;
  public long lastFrameTime;

  /**
   * Formats a span in milliseconds: below 61000 as whole seconds plus one truncated tenth (5340
   * gives "5.3", 60999 gives "60.9"), otherwise as mm:ss in UTC (61500 gives "01:01", and minutes
   * wrap past an hour); any exception yields "0".
   */
  public static String formatDuration(long startTime, long endTime) {
    String duration;
    long fileDuration = endTime - startTime;
    try {
      if (fileDuration >= 61 * 1000) {
        String tempStr = String.valueOf(fileDuration / 1000);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        duration = format.format(new Date(Integer.parseInt(tempStr) * 1000L));
      } else {
        long second = fileDuration / 1000;
        long indexAfterPoint = fileDuration % 1000 / 100;
        duration = second + "." + indexAfterPoint;
      }
    } catch (Exception e) {
      e.printStackTrace();
      duration = "0";
    }
    return duration;
  }

  public void cancel() {
    // 关闭ffmpeg
    if (ffmpegRetriever != null) {
      // Release runs on a background thread through RetrieverReleaseTask; disposing below makes
      // FrameExtractor stop before its next callback.
      Task.callInBackground(new RetrieverReleaseTask(ffmpegRetriever));
    }
    // 关闭rx
    if (subscription != null) {
      subscription.dispose();
    }
  }

  public ThumbnailGenerator() {
    super();
  }

  public void reportStats(String videoPath, int videoWidth, int videoHeight) {
    if (startTime <= 0) {
      return;
    }
    if (lastFrameTime <= 0) {
      // With no frame delivered yet, the run is measured up to now.
      lastFrameTime = System.currentTimeMillis();
    }
    EventEntity event = new EventEntity();
    // Example: start 1000, last frame 4000 and 10 frames give 3000 here and an average of 300
    // below.
    long frameDecodeTime = (lastFrameTime - startTime);
    event.timestamp = System.currentTimeMillis();
    JSONObject jsonObject = new JSONObject();
    com.dalveren.sz.mediasdk.sticker.StickerUtils.putDeviceInfo(jsonObject);
    com.dalveren.sz.mediasdk.sticker.StickerUtils.putMimeInfo(jsonObject, videoPath);
    try {
      jsonObject.put("videoType",
          com.dalveren.sz.mediasdk.sticker.StickerUtils.detectMediaType(videoPath));
      jsonObject.put("videoWidth", videoWidth);
      jsonObject.put("videoHeight", videoHeight);
      jsonObject.put("frameNum", frameCount);
      jsonObject.put("frameSuccessNum", frameSuccessCount);
      jsonObject.put("frameFailNum", frameFailCount);
      jsonObject.put("frameDecodeTime", frameDecodeTime);
      jsonObject.put("useFfmpeg", useFfmpeg ? 1 : 0);
      if (frameCount <= 0) {
        // 防止错误处理
        jsonObject.put("frameDecodeAverageTime", 0);
      } else {
        jsonObject.put("frameDecodeAverageTime", frameDecodeTime / frameCount);
      }
      MediaUtils.logInfo(TAG, "SSZTracker report jsonObject = " + jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    event.eventId = 30001;
    event.jsonString = jsonObject.toString();
    event.sceneId = 11; // 场景id
    // JSON errors are only printed, so a partly filled object is still reported.
    SSZTracker.report(11, event.eventId, event.timestamp, event.jsonString);
  }

  /**
   * 抽帧回调
   *
   * @param thumbWidth       缩略图宽
   * @param thumbHeight      缩略图高
   * @param totalThumbsCount 需要抽帧的总数
   * @param frameCallback    抽帧回报回调
   */
  public void extractFramesRx(Context context, int thumbWidth, int thumbHeight, Uri videoUri,
      int totalThumbsCount, long startPosition, long endPosition,
      LinkedHashMap<Integer, Long> framesFailingHashMap,
      FrameCallback<Bitmap, Integer> frameCallback) {

    // 关闭之前的订阅
    if (subscription != null) {
      subscription.dispose();
    }
    // Counters restart here, so the previous run's stats are lost unless reportStats ran first.
    startTime = System.currentTimeMillis();
    lastFrameTime = 0;
    frameCount = 0;
    frameSuccessCount = 0;
    frameFailCount = 0;
    useFfmpeg = false;
    // Emits one dummy item on a new thread; FrameExtractor runs in doOnNext before observeOn, so
    // frame callbacks stay on that worker thread and only the empty terminal handling moves to the
    // main thread.
    io.reactivex.Flowable<String> flowable = io.reactivex.Flowable.just("")
        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
    FrameExtractor frameExtractor = new FrameExtractor(this, context, videoUri, endPosition, startPosition,
        totalThumbsCount, thumbWidth, thumbHeight, framesFailingHashMap, frameCallback);
    subscription = flowable.doOnNext(frameExtractor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> { }, Throwable::printStackTrace);
  }

  public void extractFramesFfmpeg(Context context, int thumbWidth, int thumbHeight, Uri videoUri,
      int totalThumbsCount, long startPosition, long endPosition,
      LinkedHashMap<Integer, Long> framesFailingHashMap,
      FrameCallback<Bitmap, Integer> frameCallback) {

    // 关闭之前的ffmpeg
    cancel();
    MediaUtils.logInfo(TAG, "endPosition = " + endPosition + "startPosition = " + startPosition +
        "totalThumbsCount = " + totalThumbsCount);
    startTime = System.currentTimeMillis();
    lastFrameTime = 0;
    frameCount = 0;
    frameSuccessCount = 0;
    frameFailCount = 0;
    useFfmpeg = true;
    FfmpegMediaMetadataRetriever frameRetriever = new FfmpegMediaMetadataRetriever(3, 48);
    // Only the URI's path component is handed to FFmpeg.
    frameRetriever.setDataSource(videoUri.getPath());
    // Stored before extraction starts so cancel can release it mid-run.
    ffmpegRetriever = frameRetriever;
    frameRetriever.getFrameInternal(
        startPosition * 1000,
        endPosition * 1000,
        totalThumbsCount,
        thumbWidth,
        thumbHeight,
        new FfmpegMediaMetadataRetriever.OnBitmapAvaiable() {

          @Override
          public boolean onBitmap(Bitmap bitmap, int index, long time, int width, int height) {
            MediaUtils.logDebug(TAG, "get bitmapat:" + index + " time:" + time);
            lastFrameTime = System.currentTimeMillis();
            // Each callback counts one attempt; a null bitmap counts as failed and is not
            // delivered.
            frameCount++;
            if (bitmap != null) {
              MediaUtils.logDebug(TAG, "it is ok");
              frameCallback.onFrame(bitmap, index);
              frameSuccessCount++;
            } else {
              frameFailCount++;
            }
            return true;
          }

          @Override
          public void onError(String err) {
            MediaUtils.logDebug(TAG, "onError:" + err);
          }

          @Override
          public void onDone(long totalTime) {
            MediaUtils.logDebug(TAG, "onDone:" + totalTime);
            // 释放本次抽帧使用的ffmpeg并关闭rx
            if (frameRetriever != null) {
              // Uses the retriever captured for this run rather than the field, so one stored by a
              // later run is not released here.
              Task.callInBackground(new RetrieverReleaseTask(frameRetriever));
            }
            if (subscription != null) {
              subscription.dispose();
            }
          }
        });
  }

}
