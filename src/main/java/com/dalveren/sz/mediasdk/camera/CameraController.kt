/*
 * Wraps a MediaCameraSession for a camera page. The init block picks encoder settings from the
 * device performance level and the duet config. It hands the same audio and video config objects
 * to the session's sources and encoder, then wires handler objects that call back into this
 * controller. After construction, callers drive the session through setters that swap the
 * background music pipeline, the effect and magic renderables and the audio filter. Effect changes
 * are not applied directly; they are posted as tasks to the video source's render thread.
 * cameraEngine, frameTask and mediaController are lateinit and all assigned in init, so every
 * method relies on construction having finished.
 */
package com.dalveren.sz.mediasdk.camera

import android.app.Activity
import android.content.Context
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.text.TextUtils
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sz.mediacamera.apis.CameraGestureLayout
import com.dalveren.sz.mediacamera.apis.MediaCameraSession
import com.dalveren.sz.mediacamera.audio.AudioCopyWorker
import com.dalveren.sz.mediacamera.audio.AudioFilter
import com.dalveren.sz.mediacamera.audio.AudioReencodeWorker
import com.dalveren.sz.mediacamera.config.CaptureConfig
import com.dalveren.sz.mediacamera.config.EncodeParams
import com.dalveren.sz.mediacamera.config.EncoderConfig
import com.dalveren.sz.mediacamera.video.RenderableAttachTask
import com.dalveren.sz.mediacamera.video.RendererStateTask
import com.dalveren.sz.mediacamera.video.resource.ResourceManager
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.function.detect.DetectJobFunction
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.videorecorder.mediasdk.AudioTrackWriter
import com.dalveren.videorecorder.videoengine.renderable.SSZArrayRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable

/**
 * Both activity and cameraCallback may be null; activity is passed as is to MediaCameraSession and
 * MediaDirs during init.
 */
class CameraController(activity: Activity?, cameraCallback: CameraGestureLayout?, config: SSZMediaGlobalConfig) {
    companion object {
        const val TAG = "t"
        /**
         * Sets the encoded frame rate and scales the video queue size in init; the capture rate is
         * set separately to 30 there.
         */
        private const val FPS = 25
    }

    var isReleased = false
    var isPaused = false
    /**
     * Assigned in init to a FocusCenterTask bound to this controller.
     */
    lateinit var frameTask: Runnable
    lateinit var mediaController: MediaController
    lateinit var cameraEngine: MediaCameraSession
    var activity: Activity? = activity
    var cameraCallback: CameraGestureLayout? = cameraCallback
    var detector: DetectJobFunction? = null
    var sessionId: String? = null
    var cameraListener: CameraListener? = null
    /** The page's camera event callback; CameraEventHandler reaches the page through it. */
    var audioManager: Callback2? = null
    /** The page's record callback; the record progress and complete tasks reach the page through it. */
    var callback: CameraRecordCallback? = null
    /** Switch-camera results for the session's current capturer (SwitchCameraTask reports to it). */
    val cameraEvents: CameraCallbackProxy
        get() = CameraCallbackProxy(cameraEngine.cameraSource)

    /**
     * Posts a RendererStateTask so the reset runs on the render thread; does nothing when the
     * session has no video source.
     */
    fun resetEffectInfo() {
        val videoSource = cameraEngine.videoSource
        if (videoSource != null) {
            MediaUtils.logInfo("SSZMediaVideoSource", "resetEffectInfo")
            videoSource.postToRenderThread(RendererStateTask(videoSource))
        }
    }

    /**
     * Runs the runnable synchronously when already on the main looper, otherwise posts it wrapped
     * in MainThreadRunnable to the app's main handler, so main-thread callers see the work done
     * before this returns.
     */
    fun runOnMainThread(runnable: Runnable) {
        if ((Looper.myLooper() == Looper.getMainLooper())) {
            runnable.run()
        } else {
            AppThreads.getInstance().mainHandler.post(MainThreadRunnable(runnable))
        }
    }

    fun runInBackground(runnable: Runnable) {
        // Exceptions from the runnable are printed and swallowed, and the background task always
        // completes with a null result, so callers get no failure signal.
        bolts.Task.callInBackground(Callable<Any?> {
            try {
                runnable.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            null
        })
    }

    interface Listener

    interface Callback2

    /**
     * Per-track float maps keyed by track index; removeCurrentLevels drops only the entry for
     * whatever currentIndex holds at call time, e.g. with currentIndex 3 only key 3 is removed.
     */
    var levelsByTrack = HashMap<Int, HashMap<Int, Float>>()
    fun removeCurrentLevels() {
        if (levelsByTrack.containsKey(currentIndex)) {
            levelsByTrack.remove(currentIndex)
        }
    }

    var currentIndex: Int = 0

    /**
     * Swaps the session's background music pipeline: a null or empty path tears down the worker
     * and recorder, while a non-empty path builds a new worker, reconfigures the processor and
     * rebuilds the recorder. The path is stored in audioSource.tag and the new workers are built
     * from that field, so the assignment must stay ahead of their construction.
     */
    fun setMusicPath(musicPath: String?) {
        // Proceeds only when isFeatureOff11 returns true; otherwise it logs and leaves the current
        // audio state untouched.
        if (!FeatureToggle2.isFeatureOff11()) {
            MediaUtils.logWarning(TAG, " feature toggle camera music off return");
            return;
        }
        val audioSource = cameraEngine.audioSource
        if (audioSource == null) {
            return
        }

        audioSource.tag = musicPath;
        if (TextUtils.isEmpty(musicPath)) {
            audioSource.worker?.let {
                it.release()
                audioSource.worker = null
            }
            audioSource.recorder?.let {
                it.release()
                audioSource.recorder = null
            }
        } else {
            val captureConfig = audioSource.config

            var isUseTransCodePlan = false

            // audioBitRate holds the channel count; it feeds both the frame size below and the
            // AudioTrackWriter.
            val audioBitRate = captureConfig.channelCount
            // Bytes of 16-bit PCM per millisecond
            audioSource.frameBytes = captureConfig.sampleRate * (audioBitRate * 2) / 1000
            // Worked example: 44100 Hz with 2 channels gives 44100 * 4 / 1000 = 176 bytes per
            // millisecond after integer division, so bufferSize is 176 * 128 = 22528 bytes, 128
            // milliseconds of audio.
            val bufferSize = audioSource.frameBytes * 128
            // The previous worker is released before the copy plan is tried, so if both prepares
            // below fail the source is left with no worker.
            audioSource.worker?.let {
                it.release()
                audioSource.worker = null
            }

            val transcodeWorker = AudioCopyWorker(
                audioSource.config,
                audioSource.tag,
                audioSource.timestamp,
                audioSource.frameIndex
            )

            //use transcode plan
            if (transcodeWorker.prepare()) {
                // The copy worker is tried first; the reencode worker is built only when its
                // prepare fails.
                audioSource.worker = transcodeWorker
                isUseTransCodePlan = true
            }

            //use reencode plan
            if (!isUseTransCodePlan) {
                audioSource.worker?.let {
                    it.release()
                    audioSource.worker = null
                }

                val reencodeWorker = AudioReencodeWorker(
                    audioSource.config,
                    audioSource.tag,
                    audioSource.timestamp,
                    audioSource.frameIndex
                )

                // If this prepare also fails, worker stays null and the error branch below reports
                // it.
                if (reencodeWorker.prepare()) {
                    audioSource.worker = reencodeWorker
                }
            }

            audioSource.audioProcessor.configure(
                captureConfig.sampleRate,
                captureConfig.channelCount
            )
            // Processor speed is the inverse of the session speed, e.g. a session speed of 2.0
            // gives 0.5.
            audioSource.audioProcessor.setSpeed(1.0f / cameraEngine.speed)

            if (audioSource.worker != null) {
                audioSource.eventDispatcher?.reportState(0)
                val buffer = audioSource.buffer
                // The direct buffers are reused when the size is unchanged and reallocated in
                // native byte order otherwise; the resample buffer is three times bufferSize,
                // 67584 bytes in the example above.
                if (buffer == null || buffer.capacity() != bufferSize) {
                    audioSource.buffer = ByteBuffer.allocateDirect(bufferSize).order(
                        ByteOrder.nativeOrder()
                    )
                    audioSource.resampleBuffer =
                        ByteBuffer.allocateDirect(bufferSize * 3).order(ByteOrder.nativeOrder())
                }
                // The worker is bound to the current buffer only after any reallocation above, so
                // it never writes into a replaced buffer.
                audioSource.worker!!.setOutputBuffer(audioSource.buffer)
                audioSource.recorder?.let {
                    it.release()
                }
                // A new AudioTrackWriter is built on every successful switch, after the old one is
                // released, sized to the same 128-millisecond buffer.
                audioSource.recorder = AudioTrackWriter(
                    audioSource.config.sampleRate,
                    audioBitRate,
                    audioSource.frameBytes * 128
                )
            } else {
                audioSource.eventDispatcher?.reportErrorState(0)
            }
        }
    }

    /**
     * A non-null renderable is wrapped in an SSZArrayRenderAbleInfo before reaching the session;
     * null is passed straight through to clear the effect.
     */
    fun setEffectRenderable(renderable: SSZRenderAbleInfo?) {
        if (renderable != null) {
            cameraEngine.setEffect(SSZArrayRenderAbleInfo(1, renderable))
        } else {
            cameraEngine.setEffect(null)
        }
    }

    fun setMagicEffect(effect: SSZRenderAbleInfo?) {
        // The toggle check applies only to engineType 1 and 2. Any other type goes ahead.
        if (ResourceManager.instance.engineType == 1 && !FeatureToggle2.isFeatureOff06()
            || ResourceManager.instance.engineType == 2 && !FeatureToggle2.isFeatureOff08()
        ) {
            MediaUtils.logWarning(TAG, " feature toggle camera magic off return");
            return;
        }
        // The attach task is posted even for a null effect, which the task receives as is; only
        // non-null effects are logged. Without a video source the call is dropped.
        val videoSource = cameraEngine.videoSource
        if (videoSource != null) {
            if (effect != null) {
                Log.i(
                    "SSZMediaVideoSource",
                    "Set effect info: ${effect.renderType}"
                )
            }
            videoSource.postToRenderThread(RenderableAttachTask(videoSource, effect))
        }
    }

    /**
     * A null filter is stored and forwarded in the same way as a real one.
     */
    fun setAudioFilter(filter: AudioFilter?) {
        val session = cameraEngine
        session.audioFilter = filter
        // The filter is kept on the session and also forwarded to the auxiliary source when one exists.
        session.auxiliarySource?.invoke(100, filter)
    }

    init {
        // A duet needs both a non-empty videoId and a non-empty duetVideoPath; a duet config
        // missing either records as a normal session.
        var isDuet = false
        val duetConfig = config.duetConfig
        if (duetConfig != null) {
            if (!TextUtils.isEmpty(duetConfig.videoId) && !TextUtils.isEmpty(duetConfig.duetVideoPath)) {
                isDuet = true
            }
        }

        val session = MediaCameraSession(activity);
        MediaDirs.getExternalDir(activity, sessionId)

        val innerConfig = EncoderConfig()

        // Duet always uses level 2; otherwise devices scoring 580 or more get level 2
        if (isDuet) {
            innerConfig.videoQuality = 2
        } else {
            innerConfig.videoQuality =
                if (CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().applicationContext) >= 580) 2 else 1
        }
        innerConfig.audioEnabled = StickerUtils.shouldEnableAudio(config)
        // The bit rate follows the same 580 threshold even for duets: 5000 shl 10 is 5,120,000 and
        // 4000 shl 10 is 4,096,000.
        innerConfig.videoBitRate =
            (if (CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().applicationContext) >= 580) 5000 shl 10 else 4000 shl 10)
        val context: Context = MediaSDKSupportLibrary.get().applicationContext
        // The same threshold picks two encoder threads or one; this count goes into both
        // innerConfig and EncodeParams.
        val threadPoolSize = (if (CpuUtils.getPerformanceLevel(context.applicationContext) >= 580) 2 else 1)
        innerConfig.threadPoolSize = threadPoolSize
        innerConfig.frameRate = 25
        innerConfig.captureFrameRate = 30

        innerConfig.audioQueueSize = 2

        session.videoConfigHolder = innerConfig

        // Audio capture settings come from innerConfig's audio fields; the last argument is the
        // negation of blacklisted.
        val encodeConfig = CaptureConfig(
            MediaFormat.MIMETYPE_AUDIO_AAC,
            innerConfig.audioBitRate,
            innerConfig.sampleRate,
            innerConfig.channelCount,
            !innerConfig.blacklisted
        )
        session.audioConfigHolder = encodeConfig

        // The queue length is scaled by FPS, e.g. a videoQueueSize of 2 gives 50.
        val videoQueueSize = innerConfig.videoQueueSize * FPS
        // Output width and height are derived from the configured level
        val cameraConfig = EncodeParams(
            MediaFormat.MIMETYPE_VIDEO_AVC,
            threadPoolSize,
            1024,
            videoQueueSize,
            innerConfig.videoBitRate,
            innerConfig.maxVideoBitRate,
            innerConfig.minVideoBitRate,
            FPS,
            when (innerConfig.videoQuality) {
                // For the levels init can set, level 1 yields 544 and 960 and level 2 yields 720
                // and 1280 from the two tables.
                1, 22 -> 544
                2, 24 -> 720
                3, 16, 23 -> 640
                4, 21, 25 -> 960
                5, 27 -> 1280
                6, 9, 14 -> 320
                7 -> 180
                8, 18 -> 270
                10, 13, 15, 17 -> 480
                11 -> 240
                12 -> 368
                19 -> 160
                20 -> 540
                26 -> 1080
                else -> 360
            }, when (innerConfig.videoQuality) {
                4, 22 -> 544
                2, 27 -> 1280
                6, 8, 12, 16, 17 -> 480
                20, 1, 25 -> 960
                5, 24 -> 720
                3, 15 -> 368
                7, 11 -> 320
                9 -> 180
                10, 18 -> 270
                14 -> 240
                19 -> 160
                21 -> 540
                26 -> 1080
                else -> 640
            },
            "veryfast",
            2,
            false,
            null
        )
        // The same EncodeParams and CaptureConfig objects are assigned to the session, its video,
        // auxiliary and audio sources and the encoder, so every part starts from one
        // configuration.
        session.cameraConfig = cameraConfig
        session.videoSource?.config = cameraConfig
        session.auxiliarySource?.configure(encodeConfig, cameraConfig)
        session.audioSource?.config = session.audioConfigHolder

        val encoder = session.encoder
        if (encoder != null) {
            val audioConfig = session.audioConfigHolder
            val videoConfig = session.cameraConfig
            MediaUtils.logInfo("SSZCameraEncoder", "Camera encoder update config")
            encoder.audioEncoder?.config = audioConfig
            encoder.videoEncoder?.config = videoConfig
        }
        // cameraEngine is set here, before the handlers below receive this controller, so anything
        // they reach through it finds the session assigned.
        cameraEngine = session

        // One CameraEventHandler serves both the encode and the feature dispatchers.
        val pushListener = CameraEventHandler(this)
        MediaUtils.logInfo("SSZMediaPublisher", "setPushListener setPushListener")
        session.encodeEventDispatcher.listener = pushListener
        session.featureEventDispatcher.listener = pushListener

        val muxerListener = CameraRecordListener(this)
        cameraEngine.muxerChannel.muxer.listener = muxerListener
        cameraEngine.listener = CameraStateCallback(this)

        frameTask = FocusCenterTask(this)
        val itemDetectType = config.generalConfig.itemDetectType
        // Detection is set up only when isFeatureOff05 is true and itemDetectType has either of
        // its two low bits set, e.g. 1, 2 or 3 qualify while 4 does not.
        if (FeatureToggle2.isFeatureOff05() && (itemDetectType and 3) > 0) {
            val detectJob = DetectJobFunction(config.jobId, Handler(Looper.getMainLooper()))
            detector = detectJob

            // The job joins the frame dispatcher's listeners at most once; with no dispatcher it
            // is added to the session's effects instead.
            val sourceA = cameraEngine.frameDispatcher
            if (sourceA != null) {
                if (!sourceA.listeners.contains(detectJob)) {
                    sourceA.listeners.add(detectJob)
                }
            } else {
                cameraEngine.effects.add(detectJob)
            }
        }

        // MediaController is built last, after the session is fully configured and wired.
        mediaController = MediaController(cameraEngine)
    }
}
