/*
 * Connects the camera button's callbacks to the take fragment. It holds only a reference to that
 * fragment and reads or changes its managers, panels and controller directly. isPausePointHit
 * decides whether a recording may start: it checks for a coin-game magic, resets music before the
 * first segment, checks that the music file exists, and handles the countdown and duet readiness.
 * onStateChanged then opens a new segment on the render and audio paths, adds a CameraData entry
 * and sends tracking. pauseRecord and finishRecord end a segment or the whole take. onTimerAction
 * captures a still photo from the preview.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.apis.CameraGestureLayout;
import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.audio.AudioRecordSource;
import com.dalveren.sz.mediacamera.audio.AudioWorker;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.render.AddFrameListenerTask;
import com.dalveren.sz.mediacamera.render.CameraPreviewView;
import com.dalveren.sz.mediacamera.render.PixelCopyCallback;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.render.RenderFrameTask;
import com.dalveren.sz.mediacamera.video.RenderableDetachTask;
import com.dalveren.sz.mediacamera.video.RendererIndexTask;
import com.dalveren.sz.mediacamera.video.VideoSource;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.PictureSaver;
import com.dalveren.sz.mediasdk.camera.ResumeRecordTask;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.editor.EditorEventReporter;
import com.dalveren.sz.mediasdk.event.CameraRecordEvent;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.magic.MagicPanelHelper;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.MagicEffectState;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.track.MagicShootTimeTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.ShootVideoTrack;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;
import com.dalveren.videorecorder.videoengine.renderable.SSZPlaceholderRenderAbleInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every callback reaches fragment members such as cameraController, cameraDataManager and
 * toolPanel, mostly without null checks. Those members must already be set up whenever the button
 * can fire.
 */
public class TakeCameraCallback implements CameraButtonWrapper.Callback2 {
    /**
     * Fragment whose state all the callbacks share. It is final, so it is never swapped after
     * construction.
     */
    public final SSZMediaTakeFragment fragment;

    public TakeCameraCallback(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onStateChanged(final boolean isClick, final boolean isSegment) {
        final SSZMediaTakeFragment fragment = this.fragment;
        // Before a paused duet player resumes, its position is stored in the current segment's
        // data. That segment then keeps the duet offset its recording started from.
        if (fragment.isDuetMode() && fragment.isDuetPlayerPaused() && fragment.duetPlayer != null) {
            final CameraData playingData = fragment.cameraDataManager.getCurrent();
            if (playingData != null) {
                playingData.setVideoPlayProgress(fragment.duetPlayer.getCurrentPosition());
            }
            MediaUtils.logInfo("SSZMediaTakeFragment", "start play : " + fragment.duetPlayer.getCurrentPosition());
            fragment.duetPlayer.play();
        }
        // The detach runs as a task on the render thread, not inline. When the engine has no video
        // source, nothing is posted.
        final SSZPlaceholderRenderAbleInfo renderAbleInfo = new SSZPlaceholderRenderAbleInfo(2);
        final VideoSource effectSource = fragment.cameraController.getCameraEngine().videoSource;
        if (effectSource != null) {
            MediaUtils.logInfo("SSZMediaVideoSource", "Update effect info");
            effectSource.postToRenderThread(new RenderableDetachTask(effectSource, renderAbleInfo));
        }
        if (fragment.isDuetMode()) {
            // Layout mode 3 records the duet video's audio track
            if (fragment.cameraVideoLayout.getDuetLayoutMode() == 3) {
                fragment.cameraController.setMusicPath(fragment.globalConfig.getDuetConfig().getDuetVideoPath());
            } else {
                fragment.cameraController.setMusicPath(null);
            }
        }
        MediaUtils.logInfo("SSZMediaTakeFragment", "Start Recording");
        fragment.stateCallback.onRecordStart();
        final CameraToastController toastController = fragment.toastController;
        if (toastController != null) {
            toastController.hide();
        }
        final CameraController cameraController = fragment.cameraController;
        // The size is read before addData runs further down, so it counts only earlier segments.
        // With two segments already recorded, n is 2 and the render thread gets index 2 for the
        // new segment.
        final int n = fragment.cameraDataManager.getSize();
        final VideoSource recordSource = cameraController.getCameraEngine().videoSource;
        if (recordSource != null) {
            MediaUtils.logInfo("SSZMediaVideoSource", "Start record");
            recordSource.postToRenderThread(new RendererIndexTask(recordSource, n));
        }
        final CameraController audioController = fragment.cameraController;
        final long audioStartDuration = fragment.cameraDataManager.getAudioStartDuration();
        // The start position is the summed video track duration plus the audio start offset, cast
        // to int. For example, 4000 and 1500 give 5500. segmentIndex is the same pre-add count as
        // n.
        final int startPosition = (int) (fragment.cameraDataManager.getVideoTrackTotalDuration() + audioStartDuration);
        final int segmentIndex = fragment.cameraDataManager.getSize();
        // With the music toggle off, the engine's active audio source is left as it was.
        if (!FeatureToggle2.isCameraMusicOn()) {
            MediaUtils.logDebug(CameraController.TAG, " feature toggle camera music off return");
        } else {
            final MediaCameraSession session = audioController.getCameraEngine();
            final long startTime = startPosition;
            final AudioRecordSource musicSource = session.audioSource;
            if (musicSource != null) {
                // A music source with an empty tag falls back to the auxiliary source. Otherwise
                // the music source becomes active, its timestamp and frame index are set, and its
                // worker seeks to the same position, so music resumes where the earlier segments'
                // total duration ends.
                if (TextUtils.isEmpty(musicSource.tag)) {
                    session.activeSource = session.auxiliarySource;
                } else {
                    session.activeSource = musicSource;
                    musicSource.timestamp = startTime;
                    musicSource.frameIndex = segmentIndex;
                    final AudioWorker decoder = musicSource.worker;
                    if (decoder != null) {
                        decoder.seekTo(startTime, segmentIndex);
                    }
                }
            }
        }
        MediaUtils.logInfo("SSZMediaTakeFragment", "Start encode-shoot type: " + isClick);
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: start encode thread");
        // The recording flag is raised before the output directory and segment data exist.
        fragment.setRecordingState(true);
        final SSZMediaCameraConfig cameraConfig = fragment.globalConfig.getCameraConfig();
        final String recPath = fragment.cameraDataManager.getRecPath();
        if (!new File(recPath).exists()) {
            new File(recPath).mkdirs();
        }
        // The name is recPath joined straight to a millisecond timestamp, so recPath needs a
        // trailing separator for the file to land inside that directory. Two segments started in
        // the same millisecond would share a name.
        final CameraData currentData = new CameraData(recPath + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".mp4", cameraConfig.getMinDuration(), cameraConfig.getMaxDuration());
        // The new segment records the settings in effect at its start: magic, beauty list, timer
        // use, engine speed, music and shoot mode.
        currentData.setMagicId(fragment.cameraDataManager.getMagicId());
        currentData.setMagicModel(fragment.cameraDataManager.getLastUsedMagicModel());
        currentData.setBeautyPct(fragment.getBeautyList());
        currentData.setBeautyType("");
        currentData.setTimerUsed(fragment.cameraDataManager.isUseTimer());
        currentData.setSpeed(fragment.cameraController.getCameraEngine().speed);
        currentData.setMusicInfo(fragment.musicInfoProvider.musicInfo);
        currentData.setShootMode(isClick ? "click" : "long_touch");
        final SSZMediaToolPanel panel = fragment.toolPanel;
        CameraBtnHelper cameraBtnHelper;
        if (panel != null) {
            cameraBtnHelper = panel.getCameraBtnHelper();
        } else {
            cameraBtnHelper = null;
        }
        // True only when the camera button reports a future pause point other than -1. A missing
        // tool panel, helper or button counts as false.
        boolean timerToPauseUsed;
        if (cameraBtnHelper != null) {
            final CameraButton cameraButton = cameraBtnHelper.cameraButton;
            timerToPauseUsed = (cameraButton == null ? -1 : cameraButton.getFuturePausePoint()) != -1;
        } else {
            timerToPauseUsed = false;
        }
        currentData.setTimerToPauseUsed(timerToPauseUsed);
        // After the data is added, the current entry's file path goes to ResumeRecordTask. That
        // task runs on the controller's background path rather than on this thread.
        fragment.cameraDataManager.addData(currentData);
        if (fragment.cameraController != null) {
            final CameraData current = fragment.cameraDataManager.getCurrent();
            if (current != null) {
                final CameraController resumeController = fragment.cameraController;
                final String filePath = current.getFilePath();
                resumeController.runInBackground(new ResumeRecordTask(resumeController, filePath));
            }
        }
        // The magic effect state takes the engine speed as its progress and is marked selected for
        // the running segment.
        final MagicEffectState magicEffectState = fragment.magicEffectState;
        fragment.cameraDataManager.getVideoTrackTotalDuration();
        magicEffectState.progress = fragment.cameraController.getCameraEngine().speed;
        magicEffectState.isSelected = true;
        final CameraData current2 = this.fragment.cameraDataManager.getCurrent();
        // Without a current segment, the capture mode and all tracking below are skipped.
        if (current2 == null) {
            return;
        }
        // The two flags give four modes. A click with segment is "handsfree_segment", a long press
        // with segment is "long_press_segment", and without segment they are "handsfree" and
        // "long_press".
        if (isSegment) {
            current2.setCaptureMode(isClick ? "handsfree_segment" : "long_press_segment");
        }
        else {
            current2.setCaptureMode(isClick ? "handsfree" : "long_press");
        }
        MediaUtils.logInfo("SSZMediaTakeFragment", "Post camera record event");
        this.fragment.setBeautyTabState(false);
        EditorEventReporter.report(this.fragment.globalConfig.getJobId(), "event_camera_record_start", null);
        // uuid comes from the fragment's current magic and may be null. Both the magic shoot-time
        // tracker and the shoot-video tracker use it.
        final SSZMediaMagicEffectEntity selectedMagicEntity = this.fragment.getCurrentMagic();
        String uuid;
        if (selectedMagicEntity == null) {
            uuid = null;
        }
        else {
            uuid = selectedMagicEntity.getUuid();
        }
        final MagicPanelHelper magicPanelHelper = this.fragment.toolPanel.getMagicPanelHelper();
        String uuid2 = null;
        final SSZMediaMagicEffectEntity currentEntity = magicPanelHelper.getMagicEffectEntity();
        if (currentEntity != null) {
            uuid2 = currentEntity.getUuid();
        }
        // The magic shoot-time report fires only when the magic panel's entity uuid differs from
        // lastUuid. lastUuid is then updated, so consecutive segments with the same magic report
        // once.
        if (!TextUtils.equals(magicPanelHelper.lastUuid, uuid2)) {
            final MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            final int stickerCount = TrackPageUtils.getBusinessId(this.fragment.globalConfig.getJobId());
            final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), "");
            final String jobId = this.fragment.globalConfig.getJobId();
            final MagicPanelHelper magicPanelHelper2 = this.fragment.toolPanel.getMagicPanelHelper();
            final SSZMediaMagicEffectEntity currentEntity2 = magicPanelHelper2.getMagicEffectEntity();
            String uuid3 = null;
            if (currentEntity2 != null) {
                uuid3 = currentEntity2.getUuid();
            }
            magicPanelHelper2.lastUuid = uuid3;
            // Milliseconds since the magic panel's last magic change, truncated to int.
            final int n3 = (int)(System.currentTimeMillis() - magicPanelHelper2.lastMagicChangeTime);
            final MagicShootTimeTracker magicShootTimeTracker = new MagicShootTimeTracker(reporter, stickerCount, "video_create_page", prePageTag, jobId, uuid, n3);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The tracker is invoked only when the reporter's track type supports V2.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                magicShootTimeTracker.invoke();
            }
        }
        final SSZMediaToolPanel toolPanel = this.fragment.toolPanel;
        SSZPausePanelHelper timerPauseHelper;
        if (toolPanel == null) {
            timerPauseHelper = null;
        }
        else {
            timerPauseHelper = toolPanel.getTimerPauseHelper();
        }
        // Stays -1 when there is no tool panel or pause helper. It is sent as a string, so the
        // report shows "-1".
        long selectedPauseMillis = -1L;
        if (timerPauseHelper != null) {
            selectedPauseMillis = timerPauseHelper.selectedPauseMillis;
        }
        final String currentMusicId = this.fragment.getCurrentMusicId();
        final MediaTrackReporter reporter2 = MediaTrackReporter.SingletonHolder.INSTANCE;
        final int stickerCount2 = TrackPageUtils.getBusinessId(this.fragment.globalConfig.getJobId());
        final String prePageTag2 = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), "");
        final String jobId2 = this.fragment.globalConfig.getJobId();
        String s;
        if (isClick) {
            s = "click";
        }
        else {
            s = "long_touch";
        }
        final String captureMode = current2.getCaptureMode();
        final int n4 = this.fragment.getSegmentCount();
        final List<SSZMEBeautyInfoItem> beautyList = this.fragment.getBeautyList();
        // 1 when any beauty item has a non-zero intensity
        int beautyUsed = 0;
        for (SSZMEBeautyInfoItem item : beautyList) {
            if (item.intensity != 0) {
                beautyUsed = 1;
                break;
            }
        }
        final CameraController speedController = this.fragment.cameraController;
        String modCameraSpeedString;
        // The speed is formatted with the default locale's NumberFormat, so 2.0 becomes "2X" and
        // 0.5 becomes "0.5X" in English locales. If formatting throws, Float's own text is used
        // instead, for example "2.0X".
        try {
            modCameraSpeedString = String.format("%sX", NumberFormat.getInstance().format(speedController.getCameraEngine().speed));
        } catch (Exception e) {
            modCameraSpeedString = String.format("%sX", Float.valueOf(speedController.getCameraEngine().speed));
        }
        final int useTimer = this.fragment.cameraDataManager.isUseTimer() ? 1 : 0;
        final String value = String.valueOf(selectedPauseMillis);
        final ShootVideoTrack shootVideoTrack = new ShootVideoTrack(reporter2, stickerCount2, "video_create_page", prePageTag2, jobId2, s, uuid, beautyUsed, modCameraSpeedString, useTimer, value, this.fragment.getSegmentCount() - 1);
        // The V1 and V2 checks are separate, so a track type that supports both sends both
        // reports. V1 gets the raw segment count and V2 gets the count minus one.
        if (SSZTrackTypeUtils.isSupportV1(reporter2.trackType)) {
            TrackHelper.tracker.reportSimpleText(jobId2, currentMusicId, captureMode, n4, "0.5625");
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter2.trackType)) {
            shootVideoTrack.invoke();
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onTimerAction(final int n) {
        if (n == -1) {
            final String obj = this.fragment.globalConfig.getJobId();
            final SSZMediaToolPanel toolPanel = this.fragment.toolPanel;
            if (toolPanel != null) {
                final MagicPanelHelper magicPanelHelper = toolPanel.magicPanelHelper;
                if (magicPanelHelper != null) {
                    magicPanelHelper.hideContent();
                }
            }
            MediaUtils.logInfo("SSZMediaTakeFragment", "Capture picture");
            final SSZMediaTakeFragment fragment = this.fragment;
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: capture picture");
            final CameraController cameraController = fragment.cameraController;
            final String recPath = fragment.cameraDataManager.getRecPath();
            final TakeFragmentCameraListener captureCallback = new TakeFragmentCameraListener(fragment);
            final MediaCameraSession session = cameraController.getCameraEngine();
            // PictureSaver receives the captured frame and saves it under recPath, reporting
            // through TakeFragmentCameraListener.
            final PictureSaver pictureSaver = new PictureSaver(cameraController, captureCallback, recPath);
            final CameraGestureLayout gestureLayout = session.gestureLayout;
            // Without a gesture layout no frame is captured, but the capture-start event and the
            // photo tracking below still run.
            if (gestureLayout != null) {
                final CameraCapturerApi capturer = session.cameraSource;
                final CameraPreviewView previewView = gestureLayout.renderer;
                // On API 24 and later, PixelCopy copies the preview view into an ARGB_8888 bitmap
                // of the same size. The result is delivered to PixelCopyCallback on the renderer's
                // handler.
                if (Build.VERSION.SDK_INT >= 24) {
                    final Bitmap bitmap = Bitmap.createBitmap(previewView.getWidth(), previewView.getHeight(), Bitmap.Config.ARGB_8888);
                    // Shutter sound only when the ringer is in normal mode
                    if (((AudioManager) previewView.getContext().getSystemService("audio")).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        RenderFrameTask.playShutterSound();
                    }
                    PixelCopy.request(previewView, bitmap, new PixelCopyCallback(previewView, bitmap, capturer, pictureSaver),
                            previewView.eglRenderer.renderHandler);
                } else {
                    // On older releases, a frame-listener task at scale 1.0 is placed at the front
                    // of the render handler's queue so it runs before pending work. It is posted
                    // under handlerLock, and if the handler is null nothing is posted and no
                    // picture is taken.
                    final EglRenderer renderThread = previewView.eglRenderer;
                    final AddFrameListenerTask frameTask = new AddFrameListenerTask(renderThread, pictureSaver, 1.0F, capturer);
                    synchronized (renderThread.handlerLock) {
                        final Handler handler = renderThread.renderHandler;
                        if (handler != null) {
                            handler.postAtFrontOfQueue(frameTask);
                        }
                    }
                }
            }
            EditorEventReporter.report(obj, "event_camera_capture_start", null);
            this.fragment.tracker.reportSimpleText(this.fragment.globalConfig.getJobId(), "photo", TrackPageUtils.getCaptureType("photo"), this.fragment.getSegmentCount(), "0.5625");
        }
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void pauseRecord() {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera record pause");
        this.fragment.stopRecording();
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public boolean isPausePointHit(final int n) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Camera record prepare");
        final SSZMediaTakeFragment fragment = this.fragment;
        MediaUtils.logInfo("SSZMediaTakeFragment", "checkBeforeStartRecord, cameraMode: " + n);
        // A coin-game magic is allowed only as the first segment. With segments already present, a
        // confirm dialog is shown through ShootGameDialogListener, the button click is tracked,
        // and the start is refused.
        final boolean isGameMagic = fragment.getCurrentMagic() != null && fragment.getCurrentMagic().isMMCCoinGame();
        boolean checkBeforeStartRecord;
        if (isGameMagic && !fragment.cameraDataManager.isEmpty()) {
            final CameraToastController toastController = fragment.toastController;
            final String message = AppKitTools.getString(R.string.media_sdk_tip_game_magic);
            final String confirmText = AppKitTools.getString(R.string.media_sdk_btn_Confirm);
            final String cancelText = AppKitTools.getString(R.string.media_sdk_btn_cancel);
            final ShootGameDialogListener listener = new ShootGameDialogListener(fragment);
            final DialogHelper dialogHelper = new DialogHelper();
            final DialogHelper.DialogConfig params = new DialogHelper.DialogConfig();
            params.content = message;
            params.confirmText = confirmText;
            params.cancelText = cancelText;
            params.callback = listener;
            dialogHelper.showDialog(toastController.activity, params);
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()), "video_create_page",
                    TrackPageUtils.getPrePageName(fragment.globalConfig.getJobId()), fragment.globalConfig.getJobId(), "shoot_99game");
            checkBeforeStartRecord = false;
        } else {
            checkBeforeStartRecord = true;
        }
        if (!checkBeforeStartRecord) {
            return false;
        }
        // Before the first recording, music is cleared unless the panel shows it (state 2). The
        // panel, EventBus listeners, the tool panel and pendingMusic are all reset together.
        if (this.fragment.getSegmentCount() <= 0) {
            if (this.fragment.toolPanel.getMusicPanelHelper() != null) {
                if (this.fragment.toolPanel.getMusicPanelHelper().panelState != 2) {
                    this.fragment.toolPanel.getMusicPanelHelper().setContentVisible(false);
                    EventBus.getDefault().post(new MusicEvent(null, 1, 2));
                    this.fragment.toolPanel.setMusicInfo(null);
                    this.fragment.musicInfoProvider.musicInfo = null;
                }
            }
        }
        // The record event is posted on every path that passes the game check, before the music
        // file is verified.
        EventBus.getDefault().post(new CameraRecordEvent());
        final MusicInfo b = this.fragment.musicInfoProvider.musicInfo;
        boolean canStart;
        // Having no music is accepted. Music whose file is missing shows an invalid-music toast,
        // resets the music, dismisses the progress dialog and refuses the start.
        if (b == null || new File(b.musicPath).exists()) {
            if (this.fragment.isCountDownAllowed() && this.fragment.cameraDataManager.isUseTimer()) {
                final CameraBtnHelper cameraBtnHelper = this.fragment.toolPanel.getCameraBtnHelper();
                // Count down before recording unless the progress is already full
                if (cameraBtnHelper.cameraButton.currentProgress != cameraBtnHelper.cameraButton.getMaxProgress()) {
                    // The previous player is released before a new countdown sound is created. The
                    // handler's pending messages are cleared so ticks from an earlier countdown
                    // cannot mix with this one, which starts at 3. While counting, the top bar is
                    // gone, the tool panel is invisible and the start is refused.
                    final SSZMediaCountDownTextView countDownView = this.fragment.countDownView;
                    countDownView.releasePlayer();
                    countDownView.mediaPlayer = MediaPlayer.create(countDownView.getContext(), R.raw.media_sdk_camera_count_down);
                    countDownView.mediaPlayer.setLooping(false);
                    countDownView.mediaPlayer.start();
                    countDownView.counting = true;
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.count = 3;
                    countDownView.handler.removeCallbacksAndMessages(null);
                    countDownView.startCountDown();
                    final SSZMediaTakeFragment stateFragment = this.fragment;
                    MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: count down start");
                    SSZMediaTakeFragment.setCountingDown(stateFragment, true);
                    MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: hide tools");
                    stateFragment.topBar.setVisibility(View.GONE);
                    stateFragment.toolPanel.setVisibility(View.INVISIBLE);
                    stateFragment.trackPageView(false);
                    canStart = false;
                } else {
                    canStart = true;
                }
            } else {
                canStart = true;
            }
        } else {
            this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_music_doc_invalid), true, false);
            this.fragment.resetMusic(true);
            this.fragment.dismissProgressDialog();
            canStart = false;
        }
        if (canStart && this.fragment.isCountDownAllowed()) {
            this.fragment.trackPageView(false);
        }
        // A coin-game magic never starts from here. The button is restored and false is returned
        // even when every other check passed.
        if (canStart && this.fragment.getCurrentMagic() != null && this.fragment.getCurrentMagic().isMMCCoinGame()) {
            MediaUtils.logWarning("SSZMediaTakeFragment", "prepared 99 magic 禁用长按功能，手动触发录制");
            this.fragment.toolPanel.getCameraBtnHelper().restoreCameraButton();
            canStart = false;
        }
        // In duet mode, the start also waits until the duet player reports ready.
        return canStart && !(this.fragment.isDuetMode() && !this.fragment.readyState.playerReady);
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void onCameraReset() {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Video already competed");
        this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_video_full), true, false);
        final SSZMediaTakeFragment fragment = this.fragment;
        fragment.tracker.reportStringPair(fragment.globalConfig.getJobId(), TrackPageUtils.getCaptureType("video"));
    }

    @Override // com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper.Callback2
    public void finishRecord(final boolean b, final boolean b2, final boolean b3) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Finish record");
        final SSZMediaCameraConfig cameraConfig = this.fragment.globalConfig.getCameraConfig();
        final CameraData current = this.fragment.cameraDataManager.getCurrent();
        // A current segment with a duration of zero or less is deleted, so it is not counted or
        // finished.
        if (b && current != null) {
            if (current.getDuration() <= 0L) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "Camera delete last data");
                this.fragment.cameraDataManager.deleteLastData();
            }
        }
        // When b is false and the total recorded duration is below the configured minimum, a toast
        // shows the minimum divided by 1000. Recording is stopped, data cleared and the state
        // callback reset only when b3 is true.
        if (!b && this.fragment.cameraDataManager.getTotalDuration() < cameraConfig.getMinDuration()) {
            final SSZMediaTakeFragment fragment = this.fragment;
            fragment.toastController.show(AppKitTools.getFormattedString(R.string.media_sdk_toast_video_shorttime, fragment.globalConfig.getCameraConfig().getMinDuration() / 1000), true, false);
            if (b3) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "Long press-Abort record async");
                this.fragment.stopRecording();
                this.fragment.cameraDataManager.clear(true);
                SSZMediaTakeFragment.CameraStateCallback.resetState(this.fragment.stateCallback);
            }
        }
        else {
            // Otherwise the take is finished: prepareFinish runs, the top bar is shown again and
            // the tool panel is moved to state 3.
            this.fragment.prepareFinish();
            final RecordFinishState finishState = new RecordFinishState(b, b2, b3);
            final SSZMediaTakeFragment fragment = this.fragment;
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: finish recording mode");
            fragment.topBar.setVisibility(View.VISIBLE);
            final SSZMediaToolPanel toolPanel = fragment.toolPanel;
            toolPanel.setCurrentState(3);
            // Each panel observer receives the same finish state through onTemplateSelected.
            for (ToolViewListener toolView : toolPanel.getPanelObservers()) {
                toolView.onTemplateSelected(finishState);
            }
            fragment.trackPageView(false);
            // Whether the video should be previewed follows the finish state's mAutoNextStep flag,
            // which was built from the three arguments.
            fragment.cameraDataManager.markShouldPreviewVideoFlag(finishState.mAutoNextStep);
        }
    }
}
