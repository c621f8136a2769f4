/*
 * Builds a playback director over a single decode of one video file, and captures single frames
 * from the preview view for choosing a cover. The constructor wires a CoverMediaSource-backed
 * Action, a VideoDecodePipeline covering the whole video, an EngineConfig and a VideoConfig2 into
 * a PlaybackDirector. extractFrame clamps the requested time, asks previewView to capture that
 * frame, and posts each result to the main thread with the frame time converted back to
 * milliseconds. fastSeek is shared mutable state that extractFrame reads on each call.
 */
package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeListener;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.sz.videoengine.director.PlaybackDirector;
import com.dalveren.sz.videoengine.view.FrameLoader;
import com.dalveren.sz.videoengine.view.PreviewView;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.concurrent.TimeUnit;

public class ChooseCoverDataProvider {

  /**
   * Static, so one instance is shared by every provider; the constructor passes it to EngineConfig
   * as the background.
   */
  public static final GraphicsConfig backgroundColor = new GraphicsConfig(0.98f, 0.98f, 0.98f, 1.0f);
  /**
   * Sizes the decode window, the engine and the video config; frame positions are clamped against
   * adjustedVideoDurationMillis instead.
   */
  public final long videoDurationMillis;
  public final PlaybackDirector director;
  public final PreviewView previewView;
  /**
   * Reads the keyframe strip's thumbnails from the same video file.
   */
  public final FrameLoader frameLoader;
  public final long adjustedVideoDurationMillis;
  /**
   * Bound to the main looper, so every ProviderCallback result from extractFrame runs on the main
   * thread, whatever thread the capture reports from.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * volatile makes a write on one thread visible to reads on other threads without locking.
   */
  public volatile boolean released = false;
  /**
   * Passed as the last argument of each captureFrame call, so changing it affects only later
   * extractFrame calls.
   */
  public boolean fastSeek;
  public boolean seekPending;
  /**
   * Set once director.start() has run, so the player is started only once per provider.
   */
  public boolean playerStarted;
  /**
   * True while the keyframe strip is being loaded; handed to each frame load.
   */
  public boolean isLoadingKeyframes;

  public ChooseCoverDataProvider(String videoPath, long videoDurationMillis, long adjustedVideoDurationMillis, PreviewView attachedPreviewView) {
    // Fails before any engine object is built, since both the director and extractFrame use the
    // preview view.
    if (attachedPreviewView == null) {
      throw new IllegalArgumentException("previewView cannot be null");
    }
    previewView = attachedPreviewView;
    frameLoader = new FrameLoader(videoPath);
    this.videoDurationMillis = videoDurationMillis;
    this.adjustedVideoDurationMillis = adjustedVideoDurationMillis;
    MediaUtils.logInfo("ChooseCoverDataProvider",
        "init: videoPath = "
            + videoPath
            + " videoDurationMillis = "
            + videoDurationMillis
            + " adjustedVideoDurationMillis = "
            + adjustedVideoDurationMillis);
    // The source takes the length as an int number of microseconds; its output spec later gives
    // the engine its width and height.
    CoverMediaSource coverMediaSource = new CoverMediaSource((int) TimeUnit.MILLISECONDS.toMicros(videoDurationMillis));
    Action action = new Action(coverMediaSource);
    // The decode window runs from 0 to the full length; for 12000 ms, start and
    // mediaLengthInMicros are 0 and both stop values are 12,000,000 µs.
    long startInMicros = TimeUnit.MILLISECONDS.toMicros(0);
    long stopInMicros = TimeUnit.MILLISECONDS.toMicros(videoDurationMillis);
    long mediaLengthInMicros = TimeUnit.MILLISECONDS.toMicros(0);
    long mediaStopInMicros = TimeUnit.MILLISECONDS.toMicros(videoDurationMillis);
    VideoDecodeBehaviour decodeBehaviour = new VideoDecodeBehaviour();
    DecodeConfig decodeConfig = new DecodeConfig(videoPath,
        startInMicros,
        stopInMicros,
        mediaLengthInMicros,
        mediaStopInMicros,
        false,
        false,
        false,
        null,
        false);
    VideoDecodePipeline decodeLayer = new VideoDecodePipeline(decodeConfig);
    // The behaviour gets the pipeline and the same 0-to-end range before being added to the
    // action, which the director receives.
    decodeBehaviour.pipeline = decodeLayer;
    decodeBehaviour.range = new MediaRange(mediaLengthInMicros, mediaStopInMicros);
    action.childrenBehaviours.add(decodeBehaviour);
    GraphicsConfig graphicsConfig = GraphicsConfig.DEFAULT;
    TranscodeCallback transcodeCallback = new TranscodeCallback();
    GraphicsConfig bg = backgroundColor;
    // The engine and the video config both take the full video length in microseconds, so they
    // agree on the total duration.
    long totalRecordDurationMicros = stopInMicros;
    // The engine renders at the source's output size rather than at a size passed into this
    // constructor.
    SSZMediaOutputSpec cameraOutputSpec = coverMediaSource.getOutputSpec();
    int width = cameraOutputSpec.getOutputWidth();
    int height = cameraOutputSpec.getOutputHeight();
    EngineConfig engineConfig = new EngineConfig(width, height, 30,
        totalRecordDurationMicros,
        bg,
        true,
        true,
        false);
    // Fixed audio parameters of 2 channels at 44100 Hz, passed to VideoConfig2 with the same total
    // duration as the engine.
    int channelCount = 2;
    int sampleRate = 44100;
    int sampleSize = 131072;
    int bps = 2;
    VideoConfig2 videoConfig = new VideoConfig2(sampleRate,
        channelCount,
        sampleSize,
        bps,
        totalRecordDurationMicros);
    // Receives the preview view and the action, plus a TranscodeCallback that only logs.
    director = new PlaybackDirector(engineConfig,
        transcodeCallback,
        attachedPreviewView,
        action,
        null,
        null,
        videoConfig,
        null);
  }

  /**
   * The position is clamped to [0, adjustedVideoDurationMillis] before conversion to microseconds. For
   * example, -50 becomes 0, and 20000 with an adjusted duration of 15000 becomes 15000. If the
   * callback is null, no frame callback is passed. fastSeek is read at call time.
   */
  public void extractFrame(long positionMillis, int width, int height, final ProviderCallback callback) {
    long positionMillisClamped = Math.max(0, Math.min(positionMillis, adjustedVideoDurationMillis));
    long positionMicros = TimeUnit.MILLISECONDS.toMicros(positionMillisClamped);
    previewView.captureFrame(positionMicros,
        width,
        height,
        callback == null ? null : new FrameCallback() {
          @Override
          public void onFailed(SSZMediaLibException exception) {
            MediaUtils.logError("ChooseCoverDataProvider",
                "extractFrame: onFailed: " + " time = " + positionMillisClamped,
                exception);
            // Posted through mainHandler so the caller's onFailed runs on the main thread; the
            // error is logged first with the clamped time.
            mainHandler.post(() -> callback.onFailed(exception));
          }

          @Override
          public void onSuccess(Bitmap frameBitmap, long actualFrameTimeMicros) {
            MediaUtils.logInfo("ChooseCoverDataProvider",
                "extractFrame: onSuccess: callback time = "
                    + positionMillisClamped
                    + " actual time = "
                    + actualFrameTimeMicros);
            // The actual frame time is truncated to whole milliseconds; for example, 1,234,567 µs
            // becomes 1234 ms, which may differ from the requested position.
            mainHandler.post(() -> callback.onSuccess(frameBitmap,
                TimeUnit.MICROSECONDS.toMillis(actualFrameTimeMicros)));
          }
        }, true, fastSeek);
  }

  /**
   * Adds no methods; extractFrame uses it to wrap the caller's ProviderCallback and forward each
   * result through mainHandler.
   */
  public interface FrameCallback extends ProviderCallback {
  }


  /**
   * Each engine event is only written to the log; nothing here changes provider state or reaches a
   * ProviderCallback.
   */
  public static class TranscodeCallback implements TranscodeListener {

    public TranscodeCallback() {
    }

    @Override
    public void onTranscodeCompleted(long passedMillTime) {
      MediaUtils.logInfo("ChooseCoverDataProvider", "onTranscodeCompleted: passedMillTime = " + passedMillTime);
    }

    @Override
    public void onTranscodeStart(CompressResultEntity info) {
      MediaUtils.logInfo("ChooseCoverDataProvider", "onTranscodeStart");
    }

    @Override
    public void onTranscodeFailed(SSZMediaLibException e, int resultCode) {
      MediaUtils.logError("ChooseCoverDataProvider", "onTranscodeFailed: resultCode = " + resultCode, e);
    }

    @Override
    public void onTranscodeCanceled(int errcode) {
      MediaUtils.logInfo("ChooseCoverDataProvider", "onTranscodeCanceled: errcode = " + errcode);
    }

    @Override
    public void onTranscodeProgress(int progress) {
      MediaUtils.logInfo("ChooseCoverDataProvider", "onTranscodeProgress:" + progress);
    }
  }

  /**
   * Same clamp as extractFrame. If adjustedVideoDurationMillis is negative, the result is always 0.
   */
  public final long getTargetFrameTimeMillis(long targetTime) {
    return Math.max(0, Math.min(targetTime, adjustedVideoDurationMillis));
  }

  /**
   * A listener that only needs one of the results (the activity's keyframe and chooser callbacks)
   * leaves the other as a no-op.
   */
  public interface ProviderCallback {

    /**
     * Both methods have empty defaults, so a result the listener does not override is dropped
     * silently.
     */
    default void onFailed(SSZMediaLibException error) {
    }

    default void onSuccess(Bitmap frame, long timeMs) {
    }
  }
}
