package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.apis.CameraGestureLayout;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.widget.tab.CenterTabLayoutManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.CombineListener;
import com.dalveren.sz.mediasdk.camera.CombineVideoTask;
import com.dalveren.sz.mediasdk.camera.StopRecordTask;
import com.dalveren.sz.mediasdk.config.SSZMediaDuetConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCallback;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.stitch.StitchVideoProvider;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.inter.MediaActivityCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.MagicEffectState;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaCameraVideoLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.VideoCreatePageViewEvent;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The record page of the capture tabs. Its state is read and written by the camera, tool panel,
 * dialog and permission callbacks of this package; the segments live in cameraDataManager.
 */
public class SSZMediaTakeFragment extends BaseMediaFragment {

    public static final int DEFAULT_INDEX = 0;
    /** Read by the permission handler when the camera is granted. */
    public static int stateFlag;

    public SSZMediaGlobalConfig globalConfig;
    public CameraDataManager cameraDataManager;
    public SSZMediaToolPanel toolPanel;
    public View topBar;
    public View toolContainer;
    public SSZMediaCameraVideoLayout cameraVideoLayout;
    public SSZMediaCountDownTextView countDownView;
    public CameraController cameraController;
    public CameraToastController toastController;
    public CameraPermissionHelper permissionHelper;
    public MediaActivityCallback activityCallback;
    public CameraStateCallback stateCallback;
    /** The mode tabs under the capture page; CameraTakeFragment hands them on. */
    public CenterTabLayoutManager bottomController;
    public final CameraStatus cameraStatus = new CameraStatus();
    public final ReadyState readyState = new ReadyState();
    public final ConnectState connectState = new ConnectState();
    public final MagicEffectState magicEffectState = new MagicEffectState();
    public final TrackDataBySegment trackDataBySegment = new TrackDataBySegment();
    public MusicInfoProviderImpl musicInfoProvider;
    /** The music that came with the applied magic effect. */
    public MusicInfo magicMusicInfo;
    public MusicHelper magicMusicHelper;
    public boolean isChoosingMusic;
    public boolean magicConfigRequested;
    public MediaDuetEntity duetEntity;
    public SSZBusinessVideoPlayer duetPlayer;
    /** Set when the duet player could not be built yet because the page had no context. */
    public boolean pendingDuetInit;
    public boolean duetRenderActive;
    public StitchVideoProvider stitchVideoProvider;
    /** Works out the duet track's loudness once a duet recording is combined (CombineResultTask). */
    public com.dalveren.sz.mediasdk.duet.DuetProvider duetProcessor = new com.dalveren.sz.mediasdk.duet.DuetVideoProvider();
    public boolean pendingVideoMode;
    public boolean pendingPhotoMode;
    public boolean isRecording;
    public boolean recordFinished;
    public boolean countingDown;
    public boolean cameraStateLocked;

    public static class CameraStatus {
        public boolean frontCamera;
        public boolean flashOn;
        public boolean needRecover;

        public boolean isFrontCamera() {
            return frontCamera;
        }

        public void setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
        }

        public boolean isFlashOn() {
            return flashOn;
        }

        public boolean isNeedRecover() {
            return needRecover;
        }

        public void setNeedRecover(boolean needRecover) {
            this.needRecover = needRecover;
        }
    }

    /** Readiness of the camera's first frame, the duet video's seek and the duet player. */
    public static class ReadyState {
        public boolean cameraReady;
        public boolean duetReady;
        public boolean playerReady;
    }

    public static class ConnectState {
        public boolean isConnecting;
    }

    public interface Callback {
    }

    /** Session listener: posts the camera's first-frame time through the page. */
    public static class CameraReadyListener implements Callback, VideoFrameDispatcher.TakeStateListener {
        public final WeakReference<SSZMediaTakeFragment> fragmentRef;

        public CameraReadyListener(SSZMediaTakeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /** Runs the task on the main thread; called from the camera's render thread. */
    public void postToMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Shows the record or the permission state of the page. */
    public static class CameraStateCallback {
        public final SSZMediaTakeFragment this$0;

        public CameraStateCallback(SSZMediaTakeFragment fragment) {
            this$0 = fragment;
        }

        public void onRecordStart() {
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: recording");
            this$0.topBar.setVisibility(View.GONE);
            this$0.toolContainer.setVisibility(View.GONE);
            this$0.updateAlbumEntrance(false);
        }

        public static void resetState(CameraStateCallback callback) {
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: reset");
            SSZMediaTakeFragment fragment = callback.this$0;
            fragment.topBar.setVisibility(View.VISIBLE);
            fragment.toolContainer.setVisibility(View.VISIBLE);
            fragment.toolPanel.setVisibility(View.VISIBLE);
            fragment.updateAlbumEntrance(fragment.cameraDataManager.isEmpty());
            setCameraStateLocked(fragment, !fragment.cameraDataManager.isEmpty());
        }
    }

    /** Listens to the combine of the recorded segments. */
    public static class TakeFragmentInner implements CombineListener {
        public final SSZMediaTakeFragment this$0;
        public boolean isStitching;
        public boolean isDuetProcessing;

        public TakeFragmentInner(SSZMediaTakeFragment fragment) {
            this$0 = fragment;
        }
    }

    /** Receives the stitch video once its audio track is split. */
    public static class StitchCallbackImpl implements StitchCallback {
        public final SSZMediaTakeFragment this$0;

        public StitchCallbackImpl(SSZMediaTakeFragment fragment) {
            this$0 = fragment;
        }

        public void onComplete(String path) {
            this$0.goToPreview(path);
        }
    }

    /** Told once the duet video's loudness is known; the key is the combined output path. */
    public static class DuetCallback implements com.dalveren.sz.mediasdk.duet.DuetLoudnessCallback {
        public final SSZMediaTakeFragment this$0;

        public DuetCallback(SSZMediaTakeFragment fragment) {
            this$0 = fragment;
        }

        @Override
        public void onLoudnessCalculated(String callbackKey, boolean flag) {
            this$0.goToPreview(callbackKey);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            globalConfig = arguments.getParcelable("media_sdk_param");
        }
        cameraDataManager = new CameraDataManager(getContext(), globalConfig);
        cameraDataManager.setOnDataChangedCallback(new TakeDataChangedCallback(this));
        musicInfoProvider = new MusicInfoProviderImpl();
        musicInfoProvider.globalConfig = globalConfig;
        musicInfoProvider.callback = new MusicSelectCallback(this);
        EventBus.getDefault().register(musicInfoProvider);
        SSZMediaDuetConfig duetConfig = globalConfig.getDuetConfig();
        if (duetConfig != null && !TextUtils.isEmpty(duetConfig.getDuetVideoPath())) {
            duetEntity = new MediaDuetEntity();
            duetEntity.setDuetVideoPath(duetConfig.getDuetVideoPath());
        }
        magicEffectState.effectListener = new TakeToolListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_sdk_fragment_take, container, false);
        topBar = view.findViewById(R.id.take_top_bar);
        view.findViewById(R.id.take_close).setOnClickListener(new CloseClickListener(this));
        toolContainer = view.findViewById(R.id.take_tool_container);
        toolPanel = view.findViewById(R.id.take_tool_panel);
        cameraVideoLayout = view.findViewById(R.id.take_camera_video_layout);
        countDownView = view.findViewById(R.id.take_count_down);
        toastController = new CameraToastController(getActivity(), (CameraToastLayout) view.findViewById(R.id.take_toast_layout));
        toastController.dialogListener = new TakeDialogCallback(this);
        toastController.dialogCallback = new DeleteDialogCallback(this);
        permissionHelper = new CameraPermissionHelper(this, (CameraPermissionTipsView) view.findViewById(R.id.take_permission_tips),
                globalConfig.getJobId());
        permissionHelper.listener = new TakeFragmentToolListener(this);
        stateCallback = new CameraStateCallback(this);
        cameraController = new CameraController(getActivity(), (CameraGestureLayout) view.findViewById(R.id.take_camera_preview),
                globalConfig);
        cameraController.setCallback(new CameraFragmentCallback(this));
        cameraController.setAudioManager(new TakeFragmentCameraListener(this));
        toolPanel.setStateChangeListener(new ToolPanelCallback(this));
        toolPanel.setupToolPanel(globalConfig, true, "video_create_page", null);
        toolPanel.setMediaCamera(new TakeFragmentCallback(this));
        toolPanel.getCameraBtnHelper().wrapper.callback = new TakeCameraCallback(this);
        view.post(new ToolTipRunnable(this));
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(musicInfoProvider);
        if (duetPlayer != null) {
            duetPlayer.release();
        }
        super.onDestroy();
    }

    public boolean isDuetMode() {
        return duetEntity != null;
    }

    public boolean isSegmentMode() {
        return globalConfig.getCameraConfig() != null && globalConfig.getCameraConfig().isSegmentMode();
    }

    /** True while the photo tab (index 1) is not selected. */
    public boolean isVideoMode() {
        return cameraController == null || cameraController.getCurrentIndex() != 1;
    }

    /** "video" or "photo", as the permission request and the reports spell the mode. */
    public String getTakeMode() {
        return isVideoMode() ? "video" : "photo";
    }

    public String getTrackMode() {
        return TrackPageUtils.getCaptureKind(getTakeMode());
    }

    public int getSelectedTabIndex() {
        return cameraController == null ? DEFAULT_INDEX : cameraController.getCurrentIndex();
    }

    /** The position of the selected mode tab. */
    public int getSelectedPosition() {
        return bottomController == null ? DEFAULT_INDEX : bottomController.selectedIndex;
    }

    public int getSegmentCount() {
        return cameraDataManager == null ? 0 : cameraDataManager.getSize();
    }

    public boolean isDuetPlayerPaused() {
        return duetPlayer != null && !duetPlayer.isPlaying();
    }

    public boolean isCountDownAllowed() {
        return !countingDown;
    }

    public boolean isHeadsetConnected() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    public SSZMediaMagicEffectEntity getCurrentMagic() {
        return magicEffectState.effectEntity;
    }

    public String getCurrentMusicId() {
        return musicInfoProvider.getMusicId();
    }

    /** The beauty type of each recorded segment, in recording order. */
    public Integer[] getBeautyParams() {
        ArrayList<Integer> params = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            params.add(TrackPageUtils.parseIntSafe(data.getBeautyType()));
        }
        return params.toArray(new Integer[0]);
    }

    /** The beauty items of the latest segment, or none before the first one. */
    public List<SSZMEBeautyInfoItem> getBeautyList() {
        CameraData last = cameraDataManager.getLastData();
        return last == null || last.getBeautyPct() == null ? new ArrayList<SSZMEBeautyInfoItem>() : last.getBeautyPct();
    }

    /** Sends the create page view with the take mode as its tab. */
    public void trackPageView(boolean isDirect) {
        if (globalConfig == null) {
            return;
        }
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String duetVideoId = globalConfig.getDuetConfig() == null ? "" : globalConfig.getDuetConfig().getVideoId();
        VideoCreatePageViewEvent viewEvent = new VideoCreatePageViewEvent(reporter,
                TrackPageUtils.parseIntSafe(globalConfig.getGeneralConfig().getBusinessId()), "video_create_page",
                TrackPageUtils.getPrePageTag(globalConfig.getJobId(), isDirect ? "" : preSubPageName), globalConfig.getJobId(),
                getTakeMode(), globalConfig.getGeneralConfig().getFromSource(), duetVideoId);
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            viewEvent.invoke();
        }
    }

    public void dismissProgressDialog() {
        if (toastController != null && toastController.toastDialog != null) {
            toastController.toastDialog.dismissLoading();
        }
    }

    public void setRecordingState(boolean recording) {
        isRecording = recording;
        setCameraStateLocked(this, recording || !cameraDataManager.isEmpty());
    }

    public void setRecordFinished(boolean finished) {
        recordFinished = finished;
    }

    public void setBeautyTabState(boolean enabled) {
        toolPanel.beautyPanelHelper.container.setEnabled(enabled);
    }

    public void updateAlbumEntrance(boolean show) {
        toolPanel.getGalleryToolHelper().rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateVideoProgress(long progress) {
        if (duetPlayer != null) {
            duetPlayer.seekTo(progress);
        }
    }

    public void refreshRecordViews(boolean cleared) {
        toolPanel.getCameraBtnHelper().setDuration(cameraDataManager.getTotalDuration());
        toolPanel.setUndoVisible(!cleared && !cameraDataManager.isEmpty());
        updateAlbumEntrance(cleared || cameraDataManager.isEmpty());
    }

    /** Stops the running segment's audio and video recording. */
    public void stopRecording() {
        isRecording = false;
        if (duetPlayer != null) {
            duetPlayer.pause();
        }
        cameraController.runInBackground(new StopRecordTask(cameraController, new CameraCallback(this)));
    }

    /** Stops a recording that is running and drops the segment it was writing. */
    public void cancelRecording() {
        stopRecording();
        refreshRecordViews(false);
        CameraData current = cameraDataManager.getCurrent();
        if (current != null && !current.isRecordCompleted()) {
            cameraDataManager.deleteLastData();
        }
    }

    public void prepareFinish() {
        isRecording = false;
        if (duetPlayer != null) {
            duetPlayer.pause();
        }
    }

    public void resetCamera(boolean clearEffect) {
        cameraDataManager.clear(true);
        if (clearEffect) {
            removeMagic(this);
        }
        if (duetPlayer != null) {
            duetPlayer.seekTo(0);
        }
        if (stateCallback != null) {
            CameraStateCallback.resetState(stateCallback);
        }
    }

    /** Keeps the stitch segment and records the rest again. */
    public void restartStitch() {
        cameraDataManager.deleteAndKeepStitch();
        CameraData first = cameraDataManager.getFirstData();
        if (duetPlayer != null) {
            duetPlayer.seekTo(first instanceof StitchCameraData ? ((StitchCameraData) first).getPlayTimeMillis() : 0);
        }
        refreshRecordViews(false);
    }

    public void resetMusic(boolean notifyPanel) {
        musicInfoProvider.musicInfo = null;
        cameraController.setMusicPath(null);
        cameraDataManager.setAudioStartDuration(0L);
        if (notifyPanel) {
            toolPanel.setMusicInfo(null);
        }
    }

    public void onModeSwitched() {
        for (ToolViewListener listener : toolPanel.getPanelObservers()) {
            listener.onProgressChanged(cameraController.getCurrentIndex());
        }
    }

    public void requestMagicConfig() {
        magicConfigRequested = true;
        updateMagicEntrance();
    }

    public void updateMagicEntrance() {
        if (toolPanel.getMagicRecommendationHelper() != null) {
            toolPanel.getMagicRecommendationHelper().needsRefresh = true;
        }
    }

    public void onPageFirstResume() {
        if (permissionHelper != null) {
            permissionHelper.requestPermissions(getTakeMode(), false);
        }
    }

    /** Returns true when the back press was handled here (a panel closed or a dialog shown). */
    public boolean onBackPressed() {
        if (toolPanel != null && toolPanel.isShowing()) {
            toolPanel.hideOpenPanels();
            return true;
        }
        return false;
    }

    /** Combines the recorded segments; the result goes on to the preview. */
    public void goToPreview(String outputPath) {
        if (activityCallback == null) {
            return;
        }
        CameraDataManager data = cameraDataManager;
        SSZCameraFuncInfoEntity funcInfo = new SSZCameraFuncInfoEntity(data.getBeautySettingUseState(),
                data.getMaigcUsedState(), data.getSpeedUseState(), data.getTimerUsedState(),
                data.getTimerToPauseUsedState(), data.getSize());
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(outputPath);
            width = TrackPageUtils.parseIntSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = TrackPageUtils.parseIntSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: cannot read video size of " + outputPath);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        activityCallback.onRecordVideo(outputPath, false, funcInfo, width, height);
    }

    public boolean needDetectHuman() {
        return isDuetMode() && cameraController.getDetector() != null;
    }

    public void onNoHumanDetected(String outputPath, boolean showTip) {
        if (showTip && toastController != null) {
            toastController.show(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_toast_template_humanbody), false, false);
        }
        goToPreview(outputPath);
    }

    public static void jumpToPreview(SSZMediaTakeFragment fragment) {
        ArrayList<String> paths = new ArrayList<>();
        for (CameraData data : fragment.cameraDataManager.getVideos()) {
            paths.add(data.getFilePath());
        }
        fragment.cameraDataManager.markJumpToPreview(false);
        if (fragment.toastController != null) {
            fragment.toastController.toastDialog.showLoading();
        }
        fragment.runAsync(new CombineVideoTask(fragment.getActivity(), fragment.cameraDataManager.getRecPath(), paths,
                new TakeFragmentInner(fragment)));
    }

    public static boolean handleToolToggle(SSZMediaTakeFragment fragment, boolean show) {
        fragment.toolContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        return show;
    }

    /** While locked, the media activity's pager cannot be swiped away from the camera. */
    public static void setCameraStateLocked(SSZMediaTakeFragment fragment, boolean locked) {
        fragment.cameraStateLocked = locked;
        if (fragment.getActivity() instanceof SSZMediaActivity) {
            ((SSZMediaActivity) fragment.getActivity()).updateCanScroll(locked);
        }
    }

    public static void setCountingDown(SSZMediaTakeFragment fragment, boolean countingDown) {
        fragment.countingDown = countingDown;
    }

    public static void setFlashOn(SSZMediaTakeFragment fragment, boolean on) {
        fragment.cameraStatus.flashOn = on;
    }

    /** Enables the record button once the camera and, in a duet, the duet player are ready. */
    public static void checkReadyState(SSZMediaTakeFragment fragment) {
        ReadyState state = fragment.readyState;
        if (state.cameraReady && (!fragment.isDuetMode() || state.playerReady) && fragment.toolPanel != null) {
            fragment.toolPanel.getCameraBtnHelper().setButtonEnabled(true);
        }
    }

    public static void onPlayerStarted(SSZMediaTakeFragment fragment) {
        checkReadyState(fragment);
    }

    public static void removeMagic(SSZMediaTakeFragment fragment) {
        fragment.toolPanel.clearMagicEffect();
        fragment.magicEffectState.effectEntity = null;
        fragment.cameraDataManager.setMagicId("");
        fragment.cameraDataManager.setLastUsedMagicModel(null);
    }

    public static void resetDuetState(SSZMediaTakeFragment fragment) {
        fragment.readyState.duetReady = false;
        fragment.readyState.playerReady = false;
        if (fragment.duetPlayer != null) {
            fragment.duetPlayer.seekTo(0);
        }
    }

    public static void requestMagicRecommend(SSZMediaTakeFragment fragment) {
        if (fragment.toolPanel.getMagicRecommendationHelper() != null) {
            fragment.toolPanel.getMagicRecommendationHelper().needsRefresh = true;
        }
    }

    /** Drops every recorded segment and the chosen music. */
    public static void clearTakeData(SSZMediaTakeFragment fragment) {
        fragment.cameraDataManager.clear(true);
        fragment.resetMusic(true);
    }

    public static void closePage(SSZMediaTakeFragment fragment) {
        clearTakeData(fragment);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
