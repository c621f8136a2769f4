/*
 * Drives one camera recording by calling into the capturer, the video and audio sources, the
 * camera encoder and the MP4 muxer; callers set these fields after construction. The constructor
 * only creates the EGL context, a handler, the event dispatchers and the muxer channel.
 * startRecording needs encoder, previewSource, cameraSource and videoSource already set.
 * startMuxer opens the MP4 file and starts the write thread. stopRecording stops the sources and
 * then the encoders, and closeMuxer or releaseMuxer ends the write thread. Render commands sent
 * before a video source exists are kept in pendingCommands.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioCodec;
import com.dalveren.sz.mediacamera.audio.AudioFilter;
import com.dalveren.sz.mediacamera.audio.AudioRecordSource;
import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.channel.Mp4MuxerChannel;
import com.dalveren.sz.mediacamera.channel.Mp4MuxerWriter;
import com.dalveren.sz.mediacamera.channel.SampleWriteLoop;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.MediaSession;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.video.CommandDispatchTask;
import com.dalveren.sz.mediacamera.video.RenderableUpdateTask;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediacamera.video.VideoSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.assetwriter.EncodedSample;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Camera session for media camera feature.
 *
 * <p>Holds the camera, source, encoder and muxer modules used by the camera feature.
 */
public class MediaCameraSession implements MediaSession {
  public Context applicationContext;

  public VideoFrameDispatcher frameDispatcher;
  public VideoSource videoSource;
  public CameraCapturerApi cameraSource;
  public AudioRecordSource audioSource;
  /**
   * resumeAudioRecord and stopAudioRecord fall back to this source when activeSource is null, and
   * setSpeed sends it the speed.
   */
  public com.dalveren.sz.mediacamera.contracts.source.VideoSource auxiliarySource;
  /** The audio source whose frames the recording takes now: the microphone or the music. */
  public com.dalveren.sz.mediacamera.contracts.source.VideoSource activeSource;
  public VideoSource previewSource;

  public CameraEncoder encoder;
  public EncodeParams cameraConfig;
  public EncoderConfig videoConfigHolder;
  public CaptureConfig audioConfigHolder;

  public Mp4MuxerChannel muxerChannel;

  //ViewHandlers
  public CameraGestureLayout gestureLayout;

  //Command
  public List<RenderCommand> pendingCommands;
  public List<CameraCallback> effects;

  // Outer resources
  public final EglBase graphicsEnv;
  public SurfaceTextureHelper graphicsRenderer;

  public AudioCodec audioEncoder = null;

  public Handler handler;
  public VideoEncodeEventDispatcher encodeEventDispatcher;
  public FeatureEventDispatcher featureEventDispatcher;

  public AudioFilter audioFilter = null;
  /**
   * Kept even when no video source exists, though only then is it left unapplied.
   */
  public float speed = 1.0f;

  //Listeners
  public VideoFrameDispatcher.TakeStateListener listener;

  public com.dalveren.sz.mediacamera.contracts.source.VideoSource.SourceListener frameSink;

  public MediaCameraSession(Context context) {
    this.applicationContext = context.getApplicationContext();
    this.effects = new LinkedList<>();

    // Initialize graphics resources
    this.graphicsEnv = EglBase.create(null, EglBase.DEFAULT_CONFIG);

    // Dispatcher callbacks run on the constructing thread's looper when it has one, otherwise on
    // the main thread.
    this.handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());

    this.featureEventDispatcher = new FeatureEventDispatcher(this.handler);
    this.encodeEventDispatcher = new VideoEncodeEventDispatcher(this.handler);

    this.muxerChannel = new Mp4MuxerChannel();
  }

  public void closeMuxer() {
    if (muxerChannel != null) {
      Mp4MuxerWriter writer = muxerChannel.muxer;
      if (writer != null) {
        // Order here: clear the running flag, set the key-frame wait, empty the queues, enqueue an
        // empty sample, then join the thread; a join exception is printed and the thread reference
        // is still dropped.
        writer.running = false;
        writer.waitingForKeyFrame = true;
        writer.clearQueues();
        if (writer.writerThread != null) {
          try {
            writer.enqueueSample(new EncodedSample());
            writer.writerThread.join();
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Cleared even if join threw, so a later startMuxer creates a fresh thread.
          writer.writerThread = null;
        }
        // Passes true to stopAndReset. releaseMuxer passes false and also calls finishMovie, but only when
        // a write thread existed.
        writer.stopAndReset(true);
        MediaUtils.logInfo("SSZCameraMp4Muxer", "SSZCameraMp4Muxer closed");
      }
    }
  }

  public void stopVideoSource() {
    if (cameraSource != null) {
      MediaUtils.logDebug("SSZMediaPublisher", "Stop video source.");

      try {
        if (false) {
          throw (InterruptedException) null;
        }
        ((CameraCapturer) cameraSource).stopCapture();
      } catch (InterruptedException e) {
        MediaUtils.logError("SSZMediaPublisher", "stop", e);
      }
    }
  }

  /**
   * Opens the camera again with the configured capture size and frame rate; the counterpart of
   * stopVideoSource.
   */
  public void startPreview() {
    if (cameraSource != null && videoConfigHolder != null) {
      MediaUtils.logDebug("SSZMediaPublisher", "Start video source.");
      ((CameraCapturer) cameraSource).startCapture(videoConfigHolder.videoWidth,
          videoConfigHolder.videoHeight, videoConfigHolder.captureFrameRate);
    }
  }

  /**
   * Starts the audio source the recording takes now (the microphone or the music) for the next
   * segment.
   */
  public void resumeAudioRecord() {
    // activeSource takes priority; auxiliarySource is used only when no active source is set.
    com.dalveren.sz.mediacamera.contracts.source.VideoSource source =
        activeSource != null ? activeSource : auxiliarySource;
    if (source != null) {
      MediaUtils.logDebug("SSZMediaPublisher", "Resume audio record.");
      source.start();
    }
  }

  /** Stops the audio source the recording takes now, at the end of a segment. */
  public void stopAudioRecord() {
    com.dalveren.sz.mediacamera.contracts.source.VideoSource source =
        activeSource != null ? activeSource : auxiliarySource;
    if (source != null) {
      MediaUtils.logDebug("SSZMediaPublisher", "Stop audio record.");
      source.stop();
    }
  }

  /**
   * Reconfigures the capturer with the stored capture size and frame rate without restarting it;
   * videoConfigHolder must be set whenever cameraSource is.
   */
  public void applyCameraConfig() {
    if (cameraSource != null) {
      ((CameraCapturer) cameraSource).configure(videoConfigHolder.videoWidth,
          videoConfigHolder.videoHeight,
          videoConfigHolder.captureFrameRate);
    }
    if (gestureLayout != null) {
      CameraGestureHandler handler1 = (CameraGestureHandler) gestureLayout.gestureHandler;
    }
  }

  /**
   * Runs the command on the render thread when a video source exists; otherwise it is appended to
   * pendingCommands, which is created on first use.
   */
  public void setBeauty(RenderCommand command) {
    if (videoSource != null) {
      MediaUtils.logDebug("SSZMediaVideoSource", "Set beauty");
      videoSource.postToRenderThread(new CommandDispatchTask(videoSource, command));
    } else {
      if (pendingCommands == null) {
        pendingCommands = new ArrayList<>();
      }
      pendingCommands.add(command);
    }
  }

  /**
   * The mode reaches the session only when one exists and the capturer is IDLE; otherwise it is
   * dropped, not stored.
   */
  public void setCameraMode(int mode) {
    if (cameraSource != null) {
      CameraCapturer capturer = (CameraCapturer) cameraSource;
      MediaUtils.logDebug("SSZCameraCapturer", "Set camera mode: " + mode);
      CameraSession session = capturer.currentSession;
      if (session != null && capturer.state == CameraCapturer.SessionState.IDLE) {
        session.setCameraMode(mode);
      }
    }
  }

  public void setEffect(SSZRenderAbleInfo info) {
    if (videoSource != null) {
      if (info != null) {
        MediaUtils.logDebug("SSZMediaVideoSource", "Set effect info: " + info.getKey());
      }
      videoSource.postToRenderThread(new RenderableUpdateTask(videoSource, info));
    }
  }

  /**
   * Example: speed 2.0 sets the video clock and volume tracker rate to 2.0 and gives the audio
   * processor 0.5. When videoSource is set, auxiliarySource and audioSource must be set too.
   */
  public void setSpeed(float spd) {
    this.speed = spd;
    if (videoSource != null) {
      videoSource.clock.rate = spd;
      // 101 carries the playback speed
      auxiliarySource.invoke(101, spd);
      MediaUtils.logDebug("TOBIAS", "set speed:" + spd);
      audioSource.volumeTracker.rate = spd;
      audioSource.audioProcessor.setSpeed(1.0f / spd);
    }
  }

  /**
   * Starts audio then video encoding, and only when both succeed prepares the preview source,
   * focuses the frame center and starts both sources. It returns false without touching the
   * sources if encoding fails. An encoder that is already running goes straight to the sources.
   */
  public boolean startRecording() {
    CameraEncoder cameraEncoder = encoder;
    MediaUtils.logDebug("SSZCameraEncoder", "Camera encoder start");
    boolean successful;
    if (!cameraEncoder.running) {
      successful = cameraEncoder.audioEncoder.start();
      MediaUtils.logDebug("TOBIAS", "audio start:" + successful);
      if (successful) {
        successful = cameraEncoder.videoEncoder.startEncoder();
        MediaUtils.logDebug("TOBIAS", "video start:" + successful);
        if (successful) {
          cameraEncoder.running = true;
          successful = cameraEncoder.running;
        } else {
          // Stops audio again when video fails, so audio is not left encoding alone.
          cameraEncoder.audioEncoder.stop();
        }
      }
    } else {
      successful = cameraEncoder.running;
    }
    if (!successful) {
      return false;
    }

    // prepare runs before either source starts; the focus request in between targets the frame
    // center at (0.5, 0.5).
    previewSource.prepare();
    ((CameraCapturer) cameraSource).focusAt(null, 0.5f, 0.5f);
    videoSource.start();
    previewSource.start();

    return true;
  }

  /**
   * Returns 0 when the write thread started, -1 for an empty path, -2 when the channel has no
   * writer and -3 when there is no channel. The path is stored on the channel even when there is
   * no writer.
   */
  public int startMuxer(String path) {
    if (TextUtils.isEmpty(path)) {
      return -1;
    } else if (muxerChannel != null) {
      muxerChannel.path = path;
      Mp4MuxerWriter writer = muxerChannel.muxer;
      boolean started = false;
      if (writer != null) {
        if (!TextUtils.isEmpty(path)) {
          writer.outputFile = new File(path);
          MediaUtils.logDebug("SSZCameraMp4Muxer",
              "SSZCameraMp4Muxer create mp4 file: " + path);
          writer.startMovie(writer.outputFile);
          if (writer.listener != null) {
            MediaUtils.logDebug("SSZCameraMp4Muxer", "SSZCameraMp4Muxer record start");
          }
          writer.writerThread = new Thread(new SampleWriteLoop(writer));
          MediaUtils.logDebug("SSZCameraMp4Muxer", "SSZCameraMp4Muxer clear video and audio cache");
          // The cache is cleared and baseTimeUs reset to -1 before running is set and the thread
          // started, so writing begins from an empty state.
          writer.clearQueues();
          writer.baseTimeUs = -1L;
          started = true;
          writer.running = true;
          writer.writerThread.start();
        }
      }
      return started ? 0 : -2;
    }
    return -3;
  }

  /**
   * Reverses startRecording: the preview and video sources stop before the encoders. Clearing
   * running at the end also makes EncoderFrameSink drop any later frames.
   */
  public void stopRecording() {
    previewSource.stop();
    videoSource.stop();

    CameraEncoder cameraEncoder = encoder;
    MediaUtils.logDebug("SSZCameraEncoder", "Camera encoder stop");
    AudioEncoder audio = cameraEncoder.audioEncoder;
    if (audio != null) {
      audio.stop();
    }
    VideoEncoder video = cameraEncoder.videoEncoder;
    if (video != null) {
      video.stopEncoder();
    }
    // Cleared even when one of the encoders was null.
    cameraEncoder.running = false;
  }

  /**
   * Same stop sequence as closeMuxer, but stopAndReset gets false, and finishMovie runs after join when a
   * write thread existed.
   */
  public void releaseMuxer() {
    if (muxerChannel != null) {
      Mp4MuxerWriter writer = muxerChannel.muxer;
      if (writer != null) {
        writer.running = false;
        writer.waitingForKeyFrame = true;
        writer.clearQueues();
        if (writer.writerThread != null) {
          try {
            writer.enqueueSample(new EncodedSample());
            writer.writerThread.join();
          } catch (Exception e) {
          }
          writer.writerThread = null;
          writer.finishMovie();
        }
        writer.stopAndReset(false);
        MediaUtils.logInfo("SSZCameraMp4Muxer", "SSZCameraMp4Muxer closed");
      }
    }
  }
}
