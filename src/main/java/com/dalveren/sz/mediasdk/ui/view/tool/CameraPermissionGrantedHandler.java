/*
 * Reacts to the permission helper's onDenied callback by moving the take screen into its
 * recording-ready state. It sets the helper's isRecording flag and then, only if a tips listener
 * is registered, works on the fragment behind it. In duet mode it builds the duet video player
 * once. It shows the tool panel and hides the tips view. On the first pass it assembles the full
 * camera pipeline on the controller's session: capturer, surface texture thread, sources,
 * encoders, frame dispatcher and the EGL preview renderer. Finally it requests magic-effect config
 * and recommendations.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediacamera.apis.CameraGestureHandler;
import com.dalveren.sz.mediacamera.apis.CameraGestureLayout;
import com.dalveren.sz.mediacamera.apis.EncoderFrameSink;
import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioFilter;
import com.dalveren.sz.mediacamera.audio.AudioRecordSource;
import com.dalveren.sz.mediacamera.audio.AudioSource;
import com.dalveren.sz.mediacamera.audio.AudioCodec;
import com.dalveren.sz.mediacamera.cameras.Camera2Enumerator;
import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.cameras.CameraSetup;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.ChannelMuxer;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelperFactory;
import com.dalveren.sz.mediacamera.render.CameraPreviewView;
import com.dalveren.sz.mediacamera.render.CreateEglTask;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.render.RenderCallbackPair;
import com.dalveren.sz.mediacamera.video.VideoSource;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.camera.CameraCleanupTask;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.MediaSdkAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.fragment.BusinessPlayerListener;
import com.dalveren.sz.mediasdk.ui.fragment.CameraPlayerListener;
import com.dalveren.sz.mediasdk.ui.fragment.DragProgressListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeFragmentToolListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.business.ResumeStrategy;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CameraPermissionGrantedHandler implements PermissionHelper.DeniedCallback {
    /**
     * Helper whose isRecording flag and listener are used; set only by the constructor.
     */
    public final /* synthetic */ CameraPermissionHelper helper;

    @Override // com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper.DeniedCallback
    public final void onDenied() {
        CameraPermissionHelper cameraPermissionHelper = this.helper;
        // Set to true here, the opposite of what the completion handler does.
        cameraPermissionHelper.isRecording = true;
        CameraPermissionHelper.PermissionTipsListener permissionTipsListener = cameraPermissionHelper.listener;
        if (permissionTipsListener != null) {
            // The listener must be a TakeFragmentToolListener, or this cast throws
            // ClassCastException.
            TakeFragmentToolListener takeFragmentToolListener = (TakeFragmentToolListener) permissionTipsListener;
            SSZMediaTakeFragment sSZMediaTakeFragment = takeFragmentToolListener.fragment;
            int stateFlag = SSZMediaTakeFragment.stateFlag;
            // The duet player is built only once, the first time this runs in duet mode with no
            // player yet.
            if (sSZMediaTakeFragment.isDuetMode() && sSZMediaTakeFragment.duetPlayer == null) {
                Context context = sSZMediaTakeFragment.getContext();
                // Without a context nothing is built; pendingDuetInit is set to true instead, to
                // record that duet setup is still outstanding.
                if (context != null && sSZMediaTakeFragment.isDuetMode()) {
                    sSZMediaTakeFragment.duetPlayer = new SSZBusinessVideoPlayer(sSZMediaTakeFragment, "SSP_MULT/Player");
                    sSZMediaTakeFragment.duetPlayer.setContainer(sSZMediaTakeFragment.cameraVideoLayout.getVideoContainer());
                    // Starting render mode; it is set again at the end of this block from the
                    // layout's duet mode.
                    sSZMediaTakeFragment.duetPlayer.setRenderMode(1);
                    MediaSegment mediaSegment = new MediaSegment(sSZMediaTakeFragment.globalConfig.getDuetConfig().getDuetVideoPath());
                    mediaSegment.index = 32;
                    mediaSegment.tag = "video";
                    sSZMediaTakeFragment.duetPlayer.setMediaItem(mediaSegment);
                    sSZMediaTakeFragment.duetPlayer.setLooping(false);
                    BaseBusinessVideoPlayer baseBusinessVideoPlayer = sSZMediaTakeFragment.duetPlayer;
                    // The resume strategy is written directly to the player's field, which is why
                    // the null check comes first.
                    ResumeStrategy resumeStrategy = ResumeStrategy.reloadAndSeek;
                    Objects.requireNonNull(baseBusinessVideoPlayer);
                    baseBusinessVideoPlayer.strategy = resumeStrategy;
                    sSZMediaTakeFragment.duetPlayer.play();
                    SSZBusinessVideoPlayer sSZBusinessVideoPlayer = sSZMediaTakeFragment.duetPlayer;
                    androidx.lifecycle.Lifecycle lifecycle = sSZMediaTakeFragment.getLifecycle();
                    Objects.requireNonNull(sSZBusinessVideoPlayer);
                    // The player is registered as an observer of the fragment's lifecycle.
                    lifecycle.addObserver(sSZBusinessVideoPlayer);
                    // The controller carries a single cover-image component.
                    PlayerContainer playerContainer = new PlayerContainer(context);
                    playerContainer.addComponent(new CoverImageView(context));
                    sSZMediaTakeFragment.duetPlayer.setController(playerContainer);
                    BaseBusinessVideoPlayer listenedPlayer = sSZMediaTakeFragment.duetPlayer;
                    // Playback events and business events go to two separate fragment-bound
                    // listeners.
                    listenedPlayer.eventListener = new CameraPlayerListener(sSZMediaTakeFragment);
                    listenedPlayer.businessListener = new BusinessPlayerListener(sSZMediaTakeFragment);
                    SSZMediaCameraVideoLayout sSZMediaCameraVideoLayout = sSZMediaTakeFragment.cameraVideoLayout;
                    int duetWidth = sSZMediaTakeFragment.duetEntity.getDuetWidth();
                    int duetHeight = sSZMediaTakeFragment.duetEntity.getDuetHeight();
                    // The drag origin is seeded with the duet entity's width and height.
                    sSZMediaCameraVideoLayout.dragStartX = duetWidth;
                    sSZMediaCameraVideoLayout.dragStartY = duetHeight;
                    sSZMediaTakeFragment.cameraVideoLayout.setOnDragVideoRegionCallback(new DragProgressListener(sSZMediaTakeFragment));
                    // Setup is complete, so the pending marker is cleared.
                    sSZMediaTakeFragment.pendingDuetInit = false;
                    int duetLayoutMode = sSZMediaTakeFragment.cameraVideoLayout.getDuetLayoutMode();
                    BaseBusinessVideoPlayer currentPlayer = sSZMediaTakeFragment.duetPlayer;
                    if (currentPlayer != null) {
                        // Layout mode 1 selects render mode 2, and any other mode keeps render
                        // mode 1.
                        if (duetLayoutMode == 1) {
                            currentPlayer.setRenderMode(2);
                        } else {
                            currentPlayer.setRenderMode(1);
                        }
                    }
                } else {
                    sSZMediaTakeFragment.pendingDuetInit = true;
                }
            }
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: permission granted");
            SSZMediaTakeFragment.CameraStateCallback takeFragmentCallback = takeFragmentToolListener.fragment.stateCallback;
            Objects.requireNonNull(takeFragmentCallback);
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: show record video mode");
            SSZMediaToolPanel sSZMediaToolPanel = takeFragmentCallback.this$0.toolPanel;
            // 0 is View.VISIBLE; each panel observer then gets onRefresh.
            sSZMediaToolPanel.setVisibility(0);
            Iterator<ToolViewListener> it = sSZMediaToolPanel.getPanelObservers().iterator();
            while (it.hasNext()) {
                it.next().onRefresh();
            }
            // 8 is View.GONE, so the tips view gives up its layout space.
            takeFragmentCallback.this$0.permissionHelper.tipsView.setVisibility(8);
            SSZMediaTakeFragment sSZMediaTakeFragment2 = takeFragmentToolListener.fragment;
            // The pipeline is built only while the camera is not marked initialized. After that, a
            // set permissionGranted flag instead posts a cleanup task to the main thread.
            if (!sSZMediaTakeFragment2.cameraDataManager.isInitCamera()) {
                CameraController cameraController = sSZMediaTakeFragment2.cameraController;
                SSZMediaTakeFragment.CameraReadyListener cameraEventListener = new SSZMediaTakeFragment.CameraReadyListener(sSZMediaTakeFragment2);
                MediaCameraSession mediaCameraSession = cameraController.cameraEngine;
                if (mediaCameraSession != null) {
                    // The ready listener is attached before the null check below, and is later
                    // handed to the frame dispatcher.
                    mediaCameraSession.listener = cameraEventListener;
                }
                // Throws IllegalArgumentException when the controller has no audio manager, before
                // anything is built.
                if (cameraController.getAudioManager() == null) {
                    throw new IllegalArgumentException("eventCallback can't be null");
                }
                CameraGestureLayout cameraGestureLayout = cameraController.getCameraCallback();
                // From here on the session is required; a null session throws NullPointerException
                // even though the listener assignment above tolerated it.
                Objects.requireNonNull(mediaCameraSession);
                // Without a gesture layout or video config, the whole build is skipped. The frame
                // task is still posted when a gesture layout exists, and the camera is still
                // marked initialized.
                if (cameraGestureLayout != null && mediaCameraSession.videoConfigHolder != null) {
                    // The one EGL context is shared by the surface texture helper and the preview
                    // renderer.
                    EglBase.EglSurfaceRenderer eglContext = mediaCameraSession.graphicsEnv.getEglContext();
                    EncoderConfig encoderConfig = mediaCameraSession.videoConfigHolder;
                    CameraCapturerApi cameraCapturerApi;
                    // Retry with the opposite facing flag when the first attempt returns no camera
                    if (encoderConfig.videoEnabled) {
                        // videoEnabled selects CameraSetup. Otherwise Camera2Enumerator is used
                        // over the app context. The retry passes the negated audioEnabled value as
                        // the third argument.
                        cameraCapturerApi = ChatBaseUtils.createCapturer(new CameraSetup(false), null, encoderConfig.audioEnabled);
                        if (cameraCapturerApi == null) {
                            boolean retryFlag = !mediaCameraSession.videoConfigHolder.audioEnabled;
                            cameraCapturerApi = ChatBaseUtils.createCapturer(new CameraSetup(false), null, retryFlag);
                        }
                    } else {
                        cameraCapturerApi = ChatBaseUtils.createCapturer(new Camera2Enumerator(mediaCameraSession.applicationContext), null, encoderConfig.audioEnabled);
                        if (cameraCapturerApi == null) {
                            boolean retryFlag = !mediaCameraSession.videoConfigHolder.audioEnabled;
                            cameraCapturerApi = ChatBaseUtils.createCapturer(new Camera2Enumerator(mediaCameraSession.applicationContext), null, retryFlag);
                        }
                    }
                    // The capturer is stored even when both attempts return null, and in that case
                    // the rest of the build is skipped.
                    mediaCameraSession.cameraSource = cameraCapturerApi;
                    if (cameraCapturerApi != null) {
                        // A dedicated thread owns the surface texture. invokeSync runs the factory
                        // on that handler and returns its result, so graphicsRenderer is set
                        // before the next line.
                        HandlerThread surfaceThread = new HandlerThread("MediaSurfaceTexture");
                        surfaceThread.start();
                        Handler handler = new Handler(surfaceThread.getLooper());
                        mediaCameraSession.graphicsRenderer = MediaHelper.invokeSync(handler, new SurfaceTextureHelperFactory(eglContext, handler, true, "MediaSurfaceTexture"));
                        mediaCameraSession.gestureLayout = cameraGestureLayout;
                        mediaCameraSession.videoSource = new VideoSource(mediaCameraSession.applicationContext, mediaCameraSession.featureEventDispatcher, mediaCameraSession.cameraConfig);
                        AudioCodec iMediaAudio = mediaCameraSession.audioEncoder;
                        com.dalveren.sz.mediacamera.contracts.source.VideoSource customAudioSource;
                        // With an audio encoder present it must be a MediaSdkAudio, or the cast
                        // throws; the SDK's own source is then built from the session's capture
                        // config.
                        if (iMediaAudio != null) {
                            MediaSdkAudio mediaSdkAudio = (MediaSdkAudio) iMediaAudio;
                            customAudioSource = new com.dalveren.sz.mediasdk.camera.AudioSource(mediaCameraSession.applicationContext, mediaCameraSession.featureEventDispatcher, mediaCameraSession.audioConfigHolder);
                        } else {
                            customAudioSource = null;
                        }
                        // Without the SDK source, the library AudioSource fills the auxiliary
                        // slot, so auxiliarySource is never null after this line.
                        mediaCameraSession.auxiliarySource = customAudioSource == null ? new AudioSource(mediaCameraSession.featureEventDispatcher, mediaCameraSession.audioConfigHolder) : customAudioSource;
                        mediaCameraSession.audioSource = new AudioRecordSource(mediaCameraSession.featureEventDispatcher, mediaCameraSession.audioConfigHolder);
                        // The muxer gets exactly one channel, the session's muxerChannel.
                        ArrayList<MuxerChannel> channels = new ArrayList<>();
                        channels.add(mediaCameraSession.muxerChannel);
                        VideoEncodeEventDispatcher encodeDispatcher = mediaCameraSession.encodeEventDispatcher;
                        CaptureConfig audioConfig = mediaCameraSession.audioConfigHolder;
                        EncodeParams videoConfig = mediaCameraSession.cameraConfig;
                        // Audio and video encoders share this muxer and the encode dispatcher, so
                        // both write into the same channel.
                        ChannelMuxer channelMuxer = new ChannelMuxer(channels);
                        CameraEncoder mediaEncoder = new CameraEncoder();
                        mediaEncoder.eventDispatcher = encodeDispatcher;
                        mediaEncoder.audioEncoder = new AudioEncoder(audioConfig, channelMuxer, encodeDispatcher);
                        mediaEncoder.videoEncoder = new VideoEncoder(videoConfig, channelMuxer, encodeDispatcher);
                        mediaCameraSession.encoder = mediaEncoder;
                        // An existing frame sink is kept, and only a missing one is created around
                        // the new encoder.
                        if (mediaCameraSession.frameSink == null) {
                            mediaCameraSession.frameSink = new EncoderFrameSink(mediaEncoder);
                        }
                        // The video source, auxiliary source and audio record source all deliver
                        // into the same frame sink.
                        com.dalveren.sz.mediacamera.contracts.source.VideoSource.SourceListener sourceListener = mediaCameraSession.videoSource.listener = mediaCameraSession.frameSink;
                        mediaCameraSession.auxiliarySource.setListener(sourceListener);
                        mediaCameraSession.audioSource.listener = mediaCameraSession.frameSink;
                        mediaCameraSession.activeSource = mediaCameraSession.auxiliarySource;
                        // The dispatcher links the surface texture helper, the preview renderer
                        // from the gesture layout, and the video source.
                        mediaCameraSession.frameDispatcher = new VideoFrameDispatcher(mediaCameraSession.featureEventDispatcher, mediaCameraSession.graphicsRenderer, mediaCameraSession.gestureLayout.getRenderer(), mediaCameraSession.videoSource);
                        VideoFrameDispatcher videoFrameDispatcher = mediaCameraSession.frameDispatcher;
                        // The dispatcher reports state to the same listener attached to the
                        // session earlier.
                        videoFrameDispatcher.stateListener = mediaCameraSession.listener;
                        // Effects queued before the pipeline existed are moved into the
                        // dispatcher, skipping nulls and entries already present. For example, a
                        // queue of [A, null, A, B] adds A and B once each, and the queue is then
                        // emptied.
                        for (int i = 0; i < mediaCameraSession.effects.size(); i++) {
                            VideoFrameDispatcher videoFrameDispatcher2 = mediaCameraSession.frameDispatcher;
                            CameraCallback cameraCallback = mediaCameraSession.effects.get(i);
                            Objects.requireNonNull(videoFrameDispatcher2);
                            if (cameraCallback != null && !videoFrameDispatcher2.listeners.contains(cameraCallback)) {
                                videoFrameDispatcher2.listeners.add(cameraCallback);
                            }
                        }
                        mediaCameraSession.effects.clear();
                        CameraGestureLayout gestureLayout = mediaCameraSession.gestureLayout;
                        VideoFrameDispatcher videoFrameDispatcher3 = mediaCameraSession.frameDispatcher;
                        CameraPreviewView cameraPreviewView = gestureLayout.renderer;
                        int[] configAttributes = EglBase.DEFAULT_CONFIG;
                        Objects.requireNonNull(cameraPreviewView);
                        // Everything from here to the end of the build must run on the main
                        // thread.
                        MediaHelper.checkMainThread();
                        cameraPreviewView.renderListener = mediaCameraSession;
                        // First-frame and size state is reset under the view's lock so a fresh
                        // stream starts clean.
                        synchronized (cameraPreviewView.stateLock) {
                            cameraPreviewView.firstFrameShown = false;
                            cameraPreviewView.lastFrameWidth = 0;
                            cameraPreviewView.lastFrameHeight = 0;
                            cameraPreviewView.lastFrameRotation = 0;
                        }
                        EglRenderer eglRenderer = cameraPreviewView.eglRenderer;
                        // Initialization happens under handlerLock, and an existing render handler
                        // throws IllegalStateException, so each renderer can be initialized only
                        // once.
                        synchronized (eglRenderer.handlerLock) {
                            if (eglRenderer.renderHandler != null) {
                                throw new IllegalStateException(eglRenderer.name + "Already initialized");
                            }
                            MediaUtils.logInfo("SSZEglRenderer", "Initializing EglRenderer");
                            // The dispatcher serves as both the frame renderer and the frame
                            // output.
                            eglRenderer.frameRenderer = videoFrameDispatcher3;
                            eglRenderer.frameOutput = videoFrameDispatcher3;
                            HandlerThread handlerThread = new HandlerThread(eglRenderer.name + "EglRenderer");
                            handlerThread.start();
                            eglRenderer.renderHandler = new Handler(handlerThread.getLooper());
                            // The EGL setup runs synchronously on the new render thread with the
                            // default config, before the init runnable is queued behind it.
                            MediaHelper.runSyncOnHandler(eglRenderer.renderHandler, new CreateEglTask(eglRenderer, eglContext, configAttributes));
                            eglRenderer.renderHandler.post(eglRenderer.initRunnable);
                            eglRenderer.resetStatistics(System.nanoTime());
                            // Statistics are reset now, and the stats runnable first runs 5
                            // seconds (5000 ms) later.
                            eglRenderer.renderHandler.postDelayed(eglRenderer.statsRunnable, TimeUnit.SECONDS.toMillis(5L));
                        }
                        cameraPreviewView.eglRenderer.renderListener = new RenderCallbackPair(cameraPreviewView, mediaCameraSession);
                        // Gestures on the layout are bound to the new capturer.
                        mediaCameraSession.gestureLayout.setGestureHandler(new CameraGestureHandler(mediaCameraSession.applicationContext, mediaCameraSession.cameraSource));
                        CameraCapturerApi capturerApi = mediaCameraSession.cameraSource;
                        SurfaceTextureHelper surfaceTextureHelper = mediaCameraSession.graphicsRenderer;
                        Context context2 = mediaCameraSession.applicationContext;
                        VideoFrameDispatcher capturerDispatcher = mediaCameraSession.frameDispatcher;
                        // The capturer must be a concrete CameraCapturer for these fields to be
                        // set; otherwise the cast throws.
                        CameraCapturer cameraCapturer = (CameraCapturer) capturerApi;
                        cameraCapturer.context = context2;
                        cameraCapturer.frameDispatcher = capturerDispatcher;
                        cameraCapturer.surfaceTextureHelper = surfaceTextureHelper;
                        // Camera work uses the surface texture thread's handler, or null when
                        // there is no helper.
                        cameraCapturer.cameraHandler = surfaceTextureHelper != null ? surfaceTextureHelper.handler : null;
                        EncoderConfig captureConfig = mediaCameraSession.videoConfigHolder;
                        // Capture starts with the width, height and frame rate from the session's
                        // encoder config.
                        cameraCapturer.startCapture(captureConfig.videoWidth, captureConfig.videoHeight, captureConfig.captureFrameRate);
                        // The stored speed is applied again now that the sources exist.
                        mediaCameraSession.setSpeed(mediaCameraSession.speed);
                        AudioFilter audioFilter = mediaCameraSession.audioFilter = mediaCameraSession.audioFilter;
                        com.dalveren.sz.mediacamera.contracts.source.VideoSource currentAudioSource = mediaCameraSession.auxiliarySource;
                        if (currentAudioSource != null) {
                            // The stored audio filter is passed to the auxiliary source under
                            // command code 100.
                            currentAudioSource.invoke(100, audioFilter);
                        }
                        // Beauty settings queued before the build are applied in order, and the
                        // queue is then cleared.
                        if (mediaCameraSession.pendingCommands != null) {
                            for (int i2 = 0; i2 < mediaCameraSession.pendingCommands.size(); i2++) {
                                mediaCameraSession.setBeauty(mediaCameraSession.pendingCommands.get(i2));
                            }
                            mediaCameraSession.pendingCommands.clear();
                        }
                    }
                }
                // Posted 1000 ms later on the gesture layout, if there is one, whether or not the
                // pipeline was built. The init flag keeps this block from running again.
                if (cameraGestureLayout != null) {
                    cameraGestureLayout.postDelayed(cameraController.frameTask, 1000L);
                }
                // Setting this even when the build was skipped keeps the block from running again
                // on later calls.
                sSZMediaTakeFragment2.cameraDataManager.setInitCamera(true);
            } else if (sSZMediaTakeFragment2.permissionHelper.permissionGranted) {
                CameraController cameraController2 = sSZMediaTakeFragment2.cameraController;
                cameraController2.runOnMainThread(new CameraCleanupTask(cameraController2));
            }
            // Cleared on both branches, so a later call triggers cleanup only if something sets
            // the flag again.
            sSZMediaTakeFragment2.permissionHelper.permissionGranted = false;
            // The magic config is requested only while magicConfigRequested is false; otherwise
            // the entrance is just refreshed.
            if (!sSZMediaTakeFragment2.magicConfigRequested) {
                MediaUtils.logInfo("MagicRecommend", "the entrance should request config");
                sSZMediaTakeFragment2.requestMagicConfig();
            } else {
                sSZMediaTakeFragment2.updateMagicEntrance();
                MediaUtils.logInfo("MagicRecommend", "the entrance should not request config or has requested");
            }
            // In duet mode, the recommendation is skipped unless MediaUtils.isDuetState returns
            // true for this job's business id. Outside duet mode it is always requested.
            if (sSZMediaTakeFragment2.isDuetMode() && !MediaUtils.isDuetState(sSZMediaTakeFragment2.getContext(), StickerUtils.getBusinessId(sSZMediaTakeFragment2.globalConfig.getJobId()))) {
                return;
            }
            MediaUtils.logInfo("MagicRecommend", "not duet first time , request directly");
            SSZMediaTakeFragment.requestMagicRecommend(sSZMediaTakeFragment2);
        }
    }

    public CameraPermissionGrantedHandler(CameraPermissionHelper cameraPermissionHelper) {
        this.helper = cameraPermissionHelper;
    }
}
