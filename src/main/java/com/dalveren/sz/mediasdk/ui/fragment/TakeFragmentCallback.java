/*
 * Connects the take screen's tool panel callbacks to the SSZMediaTakeFragment it wraps, reading
 * and changing that fragment's camera data, tool panel, camera controller, toasts and music state
 * directly. Most callbacks do one UI or camera step and then build a tracking task, which runs
 * only when the shared reporter's track type supports V2; a few also send a V1 JSON event. The
 * magic-music path spans three methods: isSelected starts an async load that stores the magic's
 * music in fragment.magicMusicInfo. applyMagicState then shows that music and applies it through
 * applyMagicMusic when its state is 6. applyMagicMusic reports the change, posts a MusicEvent and
 * clears magicMusicInfo, so a loaded magic track is used at most once.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.camera.CameraCallbackProxy;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.magic.MagicApplier;
import com.dalveren.sz.mediasdk.magic.MagicEffectBuildInConfig;
import com.dalveren.sz.mediasdk.magic.MagicRecommendController;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonAnimListener;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.duet.DuetLayoutPanelHelper;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZResetTimerPauseEvent;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaCameraVideoLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolIconBean;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.util.track.BeautifyInfoTrackTask;
import com.dalveren.sz.mediasdk.util.track.LayoutInfoTask;
import com.dalveren.sz.mediasdk.util.track.MagicButtonClickTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicLibraryEntranceClickTask;
import com.dalveren.sz.mediasdk.util.track.MusicToolTrack;
import com.dalveren.sz.mediasdk.util.track.RecordSoundClickTask;
import com.dalveren.sz.mediasdk.util.track.TimerInfoTrackTask;
import com.dalveren.sz.mediasdk.util.track.TimerPauseInfoTrack;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.VideoLibraryEntranceClickTrack;
import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.cameras.SwitchCameraTask;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state of its own; every callback acts on the fragment's fields, so behaviour depends on
 * what the fragment has set up at the time of the call.
 */
public class TakeFragmentCallback implements MagicEffectControl {

    /**
     * Set once in the constructor and never replaced; each method reads fields such as toolPanel,
     * cameraController and globalConfig from it without a null check on the fragment itself.
     */
    public final SSZMediaTakeFragment fragment;

    public TakeFragmentCallback(final SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateEffectName(final String magicTitle, final boolean show) {
        // Exactly one of the two toasts ends up showing the title. With show true, the activity
        // toast gets the title and the fragment toast is hidden. With show false, the fragment
        // toast gets it and the activity toast is hidden. A missing callback or controller just
        // skips its half.
        if (show) {
            if (this.fragment.activityCallback != null) {
                ((SSZMediaActivity.MediaCallbackHandler) this.fragment.activityCallback).showToast(true, magicTitle);
            }
            if (this.fragment.toastController != null) {
                this.fragment.toastController.hide();
            }
        } else {
            if (this.fragment.toastController != null) {
                this.fragment.toastController.show(magicTitle, false, false);
            }
            if (this.fragment.activityCallback != null) {
                ((SSZMediaActivity.MediaCallbackHandler) this.fragment.activityCallback).showToast(false, null);
            }
        }
    }

    @Override
    public boolean isEffectApplied(final SSZMediaMagicEffectEntity entity) {
        // Returns true to block the effect, after showing the "magic disabled" toast. The stitch
        // check looks at the first recorded segment, not the current one.
        if (this.fragment.cameraDataManager.getFirstData() instanceof StitchCameraData) {
            boolean disable = false;
            // Any missing link in this chain (null entity, magic config or camera config) leaves
            // disable false, so an entity without config is never blocked here.
            if (entity != null && entity.getMagicConfig() != null && entity.getMagicConfig().getCameraConfig() != null &&
                entity.getMagicConfig().getCameraConfig().isForbidUseWhenStitch()) {
                disable = true;
            }
            if (disable) {
                ToastUtils.showToast(this.fragment.getActivity(), AppKitTools.getString(R.string.media_sdk_toast_magic_Disable), 0, false);
                return true;
            }
        }
        // Reached only when the stitch check did not block. A duet session blocks effects whose
        // camera config forbids duet use, with the same toast; anything else falls through to
        // false.
        if (this.fragment.isDuetMode()) {
            boolean disable2 = false;
            if (entity != null && entity.getMagicConfig() != null && entity.getMagicConfig().getCameraConfig() != null &&
                entity.getMagicConfig().getCameraConfig().isForbidUseWhenDuet()) {
                disable2 = true;
            }
            if (disable2) {
                ToastUtils.showToast(this.fragment.getActivity(), AppKitTools.getString(R.string.media_sdk_toast_magic_Disable), 0, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setMagicEnabled(final boolean magicEnabled) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggleTimer: " + magicEnabled);
        // Stores the timer flag in the shared camera data, where isDownloading reads it back and
        // setTabIndex type 4 clears it.
        this.fragment.cameraDataManager.setUseTimer(magicEnabled);
        // Shows the on or off timer toast. The toast controller is used without a null check here,
        // unlike updateEffectName.
        this.fragment.toastController.show(AppKitTools.getString(magicEnabled ? R.string.media_sdk_toast_timer_on : R.string.media_sdk_toast_timer_off), false, false);
        final String mode = this.getMediaType();
        final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
        final int businessId = TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId());
        final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        final String jobId = this.fragment.globalConfig.getJobId();
        final String state = magicEnabled ? "on" : "off";
        final String captureMode = TrackPageUtils.getCaptureKind(mode);
        // Read once so the V1 event reports the segment count at click time.
        final int segmentCount = this.fragment.getSegmentCount();
        final MediaTrackReporter.TrackAction task = new TimerInfoTrackTask(instance, businessId, "video_create_page", prePageTag, jobId, state);
        // V1 and V2 are checked independently, so one click can send both the JSON event and the
        // task. The V1 event carries mode, capture mode, the optional segment count and the timer
        // flag.
        if (SSZTrackTypeUtils.isSupportV1(instance.trackType)) {
            final com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
            final JsonObject object = new JsonObject();
            tracker.putBusinessIdAndJobId(object, jobId);
            object.addProperty("mode", mode);
            object.addProperty("capture_mode", captureMode);
            // num_segments is written only when the tracker's hasValue accepts the count;
            // otherwise the key is left out of the event.
            if (tracker.hasValue(segmentCount)) {
                object.addProperty("num_segments", segmentCount);
            }
            object.addProperty("is_timer_on", magicEnabled);
            final SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
            eventEntity.setPage_type("media_create");
            eventEntity.setOperation("click");
            eventEntity.setTarget_type("timer");
            TrackHelper.send(object, eventEntity);
        }
        // The TimerInfoTrackTask built above is only invoked for V2; with V1 alone it is created
        // and dropped.
        if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
            task.invoke();
        }
        // Always reports success; nothing above can make this callback return false.
        return true;
    }

    @Override
    public void setTabIndex(final int type) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "onSetToolForbidden, toolType: " + type);
        // Each branch undoes one tool. Type 4 turns the timer off, 8 posts a reset-pause event on
        // EventBus, 5 writes 0 to the speed-panel preference, and 3 resets the music. Any other
        // type does nothing beyond the log line.
        if (type == 4) {
            this.fragment.cameraDataManager.setUseTimer(false);
        } else if (type == 8) {
            EventBus.getDefault().post(new SSZResetTimerPauseEvent(true));
        } else if (type == 5) {
            MediaUtils.putSharedInt(this.fragment.getActivity(), "sp_speed_panel_state", 0);
        } else if (type == 3) {
            final MusicInfo info = this.fragment.musicInfoProvider.musicInfo;
            // Logs the music id and title (or "null") before resetMusic runs, so the log records
            // what was dropped.
            MediaUtils.logInfo("SSZMediaTakeFragment", "\u91cd\u7f6emusic: " + ((info == null) ? "null" : (info.musicId + " " + info.title)));
            this.fragment.resetMusic(true);
        }
    }

    @Override
    public boolean setRefreshEnabled(final boolean show) {
        // Delegates to the fragment's static handler and returns its result unchanged.
        return SSZMediaTakeFragment.handleToolToggle(this.fragment, show);
    }

    @Override
    public void setLevel(final float currentSpeed) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: update speed: " + currentSpeed);
        final CameraController cameraHelper = this.fragment.cameraController;
        // With the speed feature toggle off, the engine always gets 1.0 whatever was asked; for
        // example, a request of 2.0 becomes 1.0. With the toggle on, the value is passed through
        // as is.
        final float speed = !FeatureToggle2.isSpeedEnabled() ? 1.0f : currentSpeed;
        cameraHelper.getCameraEngine().setSpeed(speed);
    }

    @Override
    public void setIntensity(final int intensityType, final float intensityValue) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: update beauty level: " + intensityValue + " type: " + intensityType);
        final CameraController cameraHelper = this.fragment.cameraController;
        MediaUtils.logInfo(CameraController.TAG, " camera helper set beauty level mode = " + intensityType + " mode value = " + intensityValue);
        final MediaCameraSession cameraSession = cameraHelper.getCameraEngine();
        MediaUtils.logInfo("MORGAN", "setBeauty:" + intensityType + " ,modeValue:" + intensityValue);
        // The type and value are wrapped unchanged in a RenderCommand; no clamping or range check
        // is done here.
        cameraSession.setBeauty(new RenderCommand(intensityType, intensityValue));
    }

    @Override
    public void setPageIndex(final int index) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "switchDuetDirection: targetLayoutType = " + index);
        final SSZMediaCameraVideoLayout layout = this.fragment.cameraVideoLayout;
        // Needs both the camera view and the duet video child, so a layout with fewer than two
        // children is left untouched and the index is only logged.
        if (layout.getChildCount() >= 2) {
            final int width = layout.getWidth();
            final int height = layout.getHeight();
            // An unmeasured layout (width or height of 0 or less) falls back to the screen size,
            // so the swap still lands on sensible halves before the first layout pass.
            final int layoutWidth = width <= 0 ? MediaUtils.getScreenWidth(layout.getContext()) : width;
            final int layoutHeight = height <= 0 ? MediaUtils.getScreenHeight(layout.getContext()) : height;
            // Example: a 1080-wide layout gives halfWidth 540.0; a camera at x 0 moves to 540
            // while the video container moves to 0, and a second call swaps them back.
            final float halfWidth = layoutWidth / 2.0F;
            final float halfHeight = layoutHeight / 2.0F;
            // Mode 0 swaps along X and mode 1 along Y; any other layout mode, such as picture in
            // picture or green screen, is not moved.
            final int splitDirection = layout.duetLayoutMode;
            // Swap the camera view and the player view between the two halves
            if (splitDirection == 0) {
                // The camera counts as being in the second half when its X is above 0. offsetX is
                // then set to the camera's new X so the layout keeps the same offset it draws
                // with.
                final boolean cameraOnSecondHalf = layout.cameraView.getX() > 0.0F;
                layout.cameraView.setX(cameraOnSecondHalf ? 0.0F : halfWidth);
                layout.offsetX = layout.cameraView.getX();
                layout.videoContainer.setX(cameraOnSecondHalf ? halfWidth : 0.0F);
            } else if (splitDirection == 1) {
                // The same toggle along the vertical axis, keeping offsetY in step with the
                // camera's new Y.
                final boolean cameraOnSecondHalf = layout.cameraView.getY() > 0.0F;
                layout.cameraView.setY(cameraOnSecondHalf ? 0.0F : halfHeight);
                layout.offsetY = layout.cameraView.getY();
                layout.videoContainer.setY(cameraOnSecondHalf ? halfHeight : 0.0F);
            }
        }
    }

    @Override
    public void setEffectIndex(final int index) {
        // The layout mode is applied first, so the steps below run with the new layout already in
        // place.
        this.fragment.cameraVideoLayout.setLayoutMode(index);
        MediaUtils.logInfo("SSZMediaTakeFragment", "updateDuetLayoutType: targetLayoutType = " + index);
        // Layout 3 posts a camera switch when the back camera is in use. If a magic is applied, it
        // is also removed from the panel and a toast says magic cannot be used with this layout.
        if (index == 3) {
            if (!this.fragment.cameraStatus.isFrontCamera()) {
                this.initMagic();
            }
            if (!TextUtils.isEmpty(this.fragment.cameraDataManager.getMagicId())) {
                this.fragment.toolPanel.clearMagicEffect();
                ToastUtils.showToast(this.fragment.getContext(), AppKitTools.getString(R.string.media_sdk_toast_duet_layout_greenscreen_nomagic), 0, false);
            }
        }
        else {
            // Any other layout clears the effect renderable, but only in duet mode.
            if (this.fragment.isDuetMode()) {
                this.fragment.cameraController.setEffectRenderable(null);
            }
        }
        final BaseBusinessVideoPlayer s = this.fragment.duetPlayer;
        if (s != null) {
            // Layout 1 gives render mode 2 and every other layout gives 1; no player means no
            // change.
            s.setRenderMode((index == 1) ? 2 : 1);
        }
    }

    @Override
    public int getSelectedIndex() {
        // Returns the fragment's recorded segment count.
        return this.fragment.getSegmentCount();
    }

    @Override
    public void selectFilter(final String magicId) {
        final SSZMediaToolPanel toolPanel = this.fragment.toolPanel;
        // Reads the effect selected for the panel's current camera type; with none, the uuid and
        // tab name are reported as empty strings.
        final SSZMediaMagicEffectEntity effect = toolPanel.getMagicEffectEntity(toolPanel.getCameraType());
        // Reports the panel's effect together with the passed magic id and the number of recorded
        // segments.
        MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicInfo(this.fragment.globalConfig.getGeneralConfig().getBusinessId(), "video_create_page", TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName), this.fragment.globalConfig.getJobId(), (effect == null) ? "" : effect.getUuid(), (effect == null) ? "" : effect.getTabName(), this.fragment.cameraDataManager.getSize(), magicId);
    }

    @Override
    public void clearEffects() {
        final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
        final String businessId = this.fragment.globalConfig.getGeneralConfig().getBusinessId();
        final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        final String jobId = this.fragment.globalConfig.getJobId();
        // Builds a magic-button click with an empty magic id and a pending flag of 0, which is
        // what reloadEffects sends when it finds no magic.
        final MagicButtonClickTask task = new MagicButtonClickTask(instance, businessId, "video_create_page", prePageTag, jobId, "", 0);
        SSZTrackTypeUtils.isSupportV1(instance.trackType);
        if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
            // The task only runs for V2 tracking; with V1 alone this callback reports nothing.
            task.invoke();
        }
    }

    @Override
    public void refreshMagic(final int newSegmentWithEffect, final boolean haveMusic, final boolean isApplyConfig, final boolean useRecommend) {
        // The first argument is a pause-point position on the record button; a negative value
        // means no pause point.
        final int position = newSegmentWithEffect;
        final SSZMediaToolPanel toolPanel = this.fragment.toolPanel;
        if (toolPanel != null) {
            final CameraBtnHelper cameraBtnHelper = toolPanel.cameraBtnHelper;
            if (cameraBtnHelper != null) {
                final CameraButtonWrapper buttonWrapper = cameraBtnHelper.wrapper;
                // A position of 0 or more becomes the future pause point. The hit flag is cleared
                // only when the point actually changes, so setting the same point again keeps an
                // already-hit state.
                if (position >= 0) {
                    final long previousPoint = buttonWrapper.cameraButton.getFuturePausePoint();
                    buttonWrapper.cameraButton.setFuturePausePoint(position);
                    if (previousPoint != position) {
                        buttonWrapper.setHitPausePoint(false);
                    }
                } else {
                    // A negative position wipes the pause mark (start and end -1, index 0) and the
                    // hit flag, removing the mark from the button.
                    final CameraButton cameraButton = buttonWrapper.cameraButton;
                    cameraButton.pauseMarkStart = -1;
                    cameraButton.pauseMarkEnd = -1;
                    cameraButton.pauseMarkIndex = 0;
                    buttonWrapper.setHitPausePoint(false);
                }
                // Redraws the button so the new or cleared mark shows at once; skipped when the
                // panel or its button helper is missing.
                buttonWrapper.cameraButton.invalidate();
            }
        }
        // Only an applied, recommended pause point with a valid position is tracked; clearing or a
        // non-recommended point sends nothing.
        if (isApplyConfig && position >= 0 && useRecommend) {
            final SSZMediaTakeFragment fragment = this.fragment;
            // Clamps the segment count at 0, so a negative size is reported as 0.
            final int segmentSize = Math.max(0, fragment.cameraDataManager.getSize());
            final String jobId = fragment.globalConfig.getJobId();
            int businessId;
            try {
                final String businessIdText = fragment.globalConfig.getGeneralConfig().getBusinessId();
                // An empty business id gives 0. A non-numeric id throws inside parseInt, is
                // logged, and also gives 0; for example, "abc" is reported as business 0.
                businessId = !TextUtils.isEmpty(businessIdText) ? Integer.parseInt(businessIdText) : 0;
            } catch (Exception e) {
                MediaUtils.logError("SSZMediaTakeFragment", "fail to parse business id", e);
                businessId = 0;
            }
            final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
            final String prePageTag = TrackPageUtils.getPrePageTag(jobId, fragment.preSubPageName);
            // Reported as an "add" event with haveMusic as 1 or 0, the segment count and the pause
            // position.
            final TimerPauseInfoTrack task = new TimerPauseInfoTrack(instance, businessId, "video_create_page", prePageTag, jobId, "add", haveMusic ? 1 : 0, segmentSize, position);
            SSZTrackTypeUtils.isSupportV1(instance.trackType);
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                task.invoke();
            }
        }
    }

    @Override
    public int getProgress() {
        final SSZMediaCameraVideoLayout layout = this.fragment.cameraVideoLayout;
        // Returns the duet video direction, or -1 when the camera layout does not exist yet.
        return layout != null ? layout.getDuetVideoDirection() : -1;
    }

    @Override
    public boolean applyMagicState(final MediaMagicBehavior behavior) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: update magic, magicBehavior: " + behavior);
        // Every panel observer gets the behavior first, and the controller's magic effect is
        // cleared next. Both happen even on the paths below that later return false.
        for (final ToolViewListener observer : this.fragment.toolPanel.getPanelObservers()) {
            observer.setMagicEffect(behavior);
        }
        this.fragment.cameraController.setMagicEffect(null);
        // A null behavior removes the current magic completely.
        if (behavior == null) {
            final SSZMediaMagicModel lastUsedMagicModel = this.fragment.cameraDataManager.getLastUsedMagicModel();
            boolean b;
            // Must be read before setLastUsedMagicModel(null) below; it records whether the magic
            // being removed had effect type 2.
            if (lastUsedMagicModel != null && lastUsedMagicModel.getMagicEffectType() == 2) {
                b = true;
            }
            else {
                b = false;
            }
            // Clears beauty levels, the stored magic id and model, the renderable and the
            // fragment's effect entity, then hides the activity toast.
            this.fragment.cameraController.removeCurrentLevels();
            this.fragment.cameraDataManager.setMagicId("");
            this.fragment.cameraDataManager.setLastUsedMagicModel(null);
            this.fragment.cameraController.setEffectRenderable(null);
            this.fragment.magicEffectState.effectEntity = null;
            if (this.fragment.activityCallback != null) {
                ((SSZMediaActivity.MediaCallbackHandler) this.fragment.activityCallback).showToast(false, null);
            }
            // The magic's music is removed through applyMagicMusic(null, null) when magic music is
            // allowed now or the removed magic had type 2. Then the call reports success.
            if (this.canUseMagicMusic(null) || b) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                this.applyMagicMusic(null, null);
            }
            return true;
        }
        final SSZMediaMagicEffectEntity effectEntity = behavior.mEffectEntity;
        final boolean userSelected = behavior.mCallByClick;
        // The renderable is only rebuilt for a click or a camera switch. Other calls skip to the
        // toast, music and tracking steps and leave the stored magic untouched.
        if (userSelected || behavior.mCallBySwitch) {
            if (userSelected) {
                // Only a click drops the current beauty levels; a switch keeps them.
                this.fragment.cameraController.removeCurrentLevels();
            }
            final int magicMode = effectEntity.getMagicMode();
            // Modes 2 and 3 need the segment feature toggle and a ready segment function. Without
            // them the call returns false before the new renderable or magic id is stored.
            if (2 == magicMode) {
                if (!FeatureToggle2.isSegmentMagicEnabled()) {
                    return false;
                }
                // The function is set up only when isReady is true; a null or unready function is
                // logged and rejected.
                final AbsHumanSegmentFunction humanSegmentFunction = (HumanSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.HUMAN_SEGMENT);
                if (humanSegmentFunction == null || !humanSegmentFunction.isReady()) {
                    MediaUtils.logError("SSZMediaTakeFragment", "can not get prepared human segment function", null);
                    return false;
                }
                humanSegmentFunction.setupModel();
            }
            else if (3 == magicMode) {
                if (!FeatureToggle2.isSegmentMagicEnabled()) {
                    return false;
                }
                // The same readiness gate as the mode 2 branch, for the head segment function.
                final AbsHeadSegmentFunction headSegmentFunction = (HeadSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.HEAD_SEGMENT);
                if (headSegmentFunction == null || !headSegmentFunction.isReady()) {
                    MediaUtils.logError("SSZMediaTakeFragment", "can not get prepared head segment function", null);
                    return false;
                }
                headSegmentFunction.setupModel();
            }
            // The renderable is built with the switch and click flags and applied. Then the magic
            // id, model and entity are stored, so clearSelection, setEffectIndex and
            // applyMagicMusic see the new magic.
            final SSZRenderAbleInfo renderable = MagicApplier.parseMagicEntity(effectEntity, behavior.mCallBySwitch, behavior.mCallByClick);
            this.fragment.cameraController.setEffectRenderable(renderable);
            this.fragment.cameraDataManager.setMagicId(effectEntity.getUuid());
            this.fragment.cameraDataManager.setLastUsedMagicModel(effectEntity.getMediaMagicModel());
            this.fragment.magicEffectState.effectEntity = effectEntity;
        }
        if (this.fragment.activityCallback != null) {
            ((SSZMediaActivity.MediaCallbackHandler) this.fragment.activityCallback).showToast(false, null);
        }
        // Magic music only follows a user click and only when canUseMagicMusic allows it for this
        // entity.
        if (this.canUseMagicMusic(behavior.mEffectEntity) && behavior.mCallByClick) {
            // A magic with no music id applies null music, which removes any current magic music.
            if (MediaUtils.isEmptyString(effectEntity.getMediaMagicModel().getMusicId())) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                this.applyMagicMusic(null, effectEntity);
            }
            else if (this.fragment.magicMusicInfo != null) {
                this.fragment.toolPanel.notifyMusicSelected(this.fragment.magicMusicInfo);
                if (this.fragment.toolPanel.getMusicPanelHelper() != null) {
                    this.fragment.toolPanel.getMusicPanelHelper().setContentVisible(true);
                }
                if (this.fragment.magicMusicInfo.state == 6) {
                    MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                    this.applyMagicMusic(this.fragment.magicMusicInfo, effectEntity);
                }
            }
            else if (this.fragment.toolPanel.isItemEnabled(1001) && NetworkUtils.isNetworkAvailable()) {
                final MusicInfo musicInfo = new MusicInfo();
                musicInfo.state = 1;
                this.fragment.toolPanel.notifyMusicSelected(musicInfo);
                if (this.fragment.toolPanel.getMusicPanelHelper() != null) {
                    this.fragment.toolPanel.getMusicPanelHelper().setContentVisible(true);
                }
            }
        }
        // Click selections that did not come from a magic recommendation report the magic's uuid,
        // tab, location and getMaxCount.
        if (behavior.mCallByClick && !effectEntity.isFromMagicRecommendation()) {
            this.fragment.tracker.reportSevenFieldEvent(this.fragment.globalConfig.getJobId(), this.getMediaType(), TrackPageUtils.getCaptureKind(this.getMediaType()), effectEntity.getUuid(), effectEntity.getTabName(), effectEntity.getLocation(), this.getMaxCount());
        }
        return true;
    }

    @Override
    public boolean isDownloading() {
        // Returns the timer flag that setMagicEnabled stores and setTabIndex type 4 clears.
        return this.fragment.cameraDataManager.isUseTimer();
    }

    @Override
    public void clearSelection() {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggle delete dialog");
        // A current stitch segment is not offered for deletion. A toast is shown, a fixed delete
        // event is reported with an empty page name, and the record button blinks; the method then
        // returns before any dialog.
        if (this.fragment.cameraDataManager.getCurrent() instanceof StitchCameraData) {
            this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_stitch_delete), true, true);
            MediaTrackReporter.SingletonHolder.INSTANCE.reportShootVideoDelete(TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId()), "video_create_page", TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), ""), this.fragment.globalConfig.getJobId(), "", TrackPageUtils.getCaptureKind("video"), 0, 1);
            // Blink the camera button to hint that the stitched segment cannot be deleted
            final CameraButton cameraButton = this.fragment.toolPanel.getCameraBtnHelper().wrapper.cameraButton;
            // Listeners are removed before cancel, so cancelling the old animation does not run
            // the old listeners' cancel or end callbacks. Each call therefore restarts the blink
            // from a clean animator.
            final ValueAnimator blinkAnimator = cameraButton.blinkAnimator;
            if (blinkAnimator != null) {
                blinkAnimator.removeAllListeners();
                cameraButton.blinkAnimator.cancel();
            }
            cameraButton.isBlinking = true;
            // Alpha goes 0 to 255 and back to 0 over 750 ms. With repeatCount 3, the cycle runs
            // four times, about 3000 ms in all, at a linear rate.
            cameraButton.blinkAnimator = ValueAnimator.ofInt(0, 255, 0);
            cameraButton.blinkAnimator.setInterpolator(new LinearInterpolator());
            cameraButton.blinkAnimator.setRepeatCount(3);
            cameraButton.blinkAnimator.setDuration(750L);
            cameraButton.blinkAnimator.addUpdateListener(new CameraButton.BlinkUpdateListener(cameraButton));
            cameraButton.blinkAnimator.addListener(new CameraButtonAnimListener(cameraButton));
            cameraButton.blinkAnimator.start();
            return;
        }
        // For other segments, a confirm dialog is opened. Its confirm and cancel go to the toast
        // controller's dialog callback, so the deletion itself happens there, not here.
        final CameraToastController tipHelper = this.fragment.toastController;
        final DialogHelper dialogHelper = new DialogHelper();
        final DialogHelper.DialogConfig builder = new DialogHelper.DialogConfig();
        builder.content = AppKitTools.getString(R.string.media_sdk_toast_video_delete);
        builder.confirmText = AppKitTools.getString(R.string.media_sdk_btn_confirm);
        builder.cancelText = AppKitTools.getString(R.string.media_sdk_btn_cancel);
        builder.callback = tipHelper.dialogCallback;
        dialogHelper.showDialog(tipHelper.activity, builder);
        // The dialog opening is reported with the current segment count, followed by the
        // job-and-capture-kind pair.
        this.fragment.tracker.reportTimedEvent(this.fragment.globalConfig.getJobId(), TrackPageUtils.getCaptureKind("video"), this.fragment.getSegmentCount());
        this.fragment.tracker.recordStringPair(this.fragment.globalConfig.getJobId(), TrackPageUtils.getCaptureKind("video"));
    }

    @Override
    public int getMaxCount() {
        // Segment mode counts the segment about to be recorded, so two recorded segments give 3.
        // Without config or outside segment mode the count is always 1.
        if (this.fragment.globalConfig != null && this.fragment.isSegmentMode()) {
            return 1 + this.fragment.cameraDataManager.getSize();
        }
        return 1;
    }

    /** Turns the torch of the open camera session on or off; false while no session is open. */
    @Override
    public boolean setFlashEnabled(final boolean enabled) {
        final CameraCapturerApi capturerApi = this.fragment.cameraController.getCameraEngine().cameraSource;
        if (capturerApi == null) {
            return false;
        }
        final CameraCapturer capturer = (CameraCapturer) capturerApi;
        final CameraSession session;
        // The current session is read under the capturer's state lock; the torch call itself runs
        // after the lock is released.
        synchronized (capturer.stateLock) {
            session = capturer.currentSession;
        }
        // Without a session, setTorch is never called and false is returned. The fragment's flash
        // state changes only when setTorch succeeds.
        final boolean done = session != null && session.setTorch(enabled);
        if (done) {
            SSZMediaTakeFragment.setFlashOn(this.fragment, enabled);
        }
        return done;
    }

    @Override
    public boolean setBeautyEnabled(final boolean enabled) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggleRecordSound: " + enabled);
        final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
        final int businessId = TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId());
        final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        final String jobId = this.fragment.globalConfig.getJobId();
        // The record-sound switch is tracked as "open" or "close" before any other step, and only
        // for V2.
        final RecordSoundClickTask task = new RecordSoundClickTask(instance, businessId, "video_create_page", prePageTag, jobId, enabled ? "open" : "close");
        SSZTrackTypeUtils.isSupportV1(instance.trackType);
        if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
            task.invoke();
        }
        // Turning it on without a connected headset shows the earpiece toast, and with a headset
        // shows no toast. Turning it off always shows the stop-recording toast.
        if (enabled) {
            if (!this.fragment.isHeadsetConnected()) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggleRecordSound: isConnectHeadset no");
                this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_duet_recordsound_earpiece), false, false);
            }
        }
        else {
            this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_duet_recordsound_stoprecording), false, false);
        }
        final MediaCameraSession cameraSession = this.fragment.cameraController.getCameraEngine();
        // Microphone param 102 (mute) takes the inverse of enabled, and only while a microphone
        // source exists. The duet entity below is updated regardless.
        if (cameraSession.auxiliarySource != null) {
            cameraSession.auxiliarySource.invoke(102, !enabled);
        }
        this.fragment.duetEntity.setUseRecordSound(enabled);
        // Always returns true, even when no microphone source exists.
        return true;
    }

    @Override
    public HashMap<Integer, Float> getIntensityMap() {
        final CameraController cameraHelper = this.fragment.cameraController;
        // Returns the level map stored for the controller's current index, or null when that index
        // has no entry.
        return cameraHelper.getLevelsByTrack().containsKey(cameraHelper.getCurrentIndex()) ? cameraHelper.getLevelsByTrack().get(cameraHelper.getCurrentIndex()) : null;
    }

    @Override
    public boolean hasEffects() {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggle music");
        // Checked in order. An enabled item 1001 takes the click and returns false, and a music
        // panel in state 1 shows the loading toast and returns false. Only then does the segment
        // check decide.
        if (this.fragment.toolPanel.isItemEnabled(1001)) {
            this.fragment.toolPanel.onEnabledItemClick();
            return false;
        }
        if (this.fragment.toolPanel.getMusicPanelHelper() != null && this.fragment.toolPanel.getMusicPanelHelper().panelState == 1) {
            ToastUtils.showToast(this.fragment.getActivity(), R.string.media_sdk_magic_with_music_loading);
            return false;
        }
        // Music can only be chosen before any segment is recorded; after that the "cannot change"
        // toast is shown and false is returned.
        if (this.fragment.cameraDataManager.isEmpty()) {
            // Marks the fragment as choosing music before the chooser opens, passing the global
            // config, the current music (possibly null) and target 1.
            this.fragment.isChoosingMusic = true;
            final SSZMediaGlobalConfig config = this.fragment.globalConfig;
            final MusicInfo musicInfo = this.fragment.musicInfoProvider.musicInfo;
            final Intent intent = new Intent(this.fragment.getActivity(), SSZMusicChooseActivity.class);
            intent.putExtra("globalConfig", config);
            // The cast selects the Parcelable overload of putExtra for the current music.
            intent.putExtra("musicInfo", (Parcelable) musicInfo);
            intent.putExtra("target", 1);
            this.fragment.startActivity(intent);
            // Tracking runs through runAsync, and every value is read inside run. It reports the
            // provider's music as it is when the task runs, sending both the V1 and V2 variants
            // through runByTrackVersion.
            this.fragment.runAsync(new Runnable() {
                @Override
                public void run() {
                    final SSZMediaTakeFragment fragment = TakeFragmentCallback.this.fragment;
                    final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
                    final String businessId = fragment.globalConfig.getGeneralConfig().getBusinessId();
                    final String prePageTag = TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(), fragment.preSubPageName);
                    final String jobId = fragment.globalConfig.getJobId();
                    final String mode = TakeFragmentCallback.this.getMediaType();
                    final String captureMode = TrackPageUtils.getCaptureKind("video");
                    final MusicInfoProviderImpl provider = fragment.musicInfoProvider;
                    final boolean hasMusic = provider.musicInfo != null;
                    final String musicId = provider.getMusicId();
                    final String musicTitle = fragment.musicInfoProvider.getTitle();
                    final int musicDuration = (int) fragment.musicInfoProvider.getDuration();
                    final String musicCategory = fragment.musicInfoProvider.getMusicCategory();
                    instance.runByTrackVersion(new MusicToolTrack(instance, jobId, mode, captureMode, hasMusic, musicId, musicTitle, musicDuration, musicCategory),
                            new MusicLibraryEntranceClickTask(instance, businessId, "video_create_page", prePageTag, jobId, "click_music_button"));
                }
            });
            return true;
        }
        ToastUtils.showToast(this.fragment.getActivity(), R.string.media_sdk_toast_music_cannot_change);
        return false;
    }

    @Override
    public boolean isReady() {
        // Returns whether the front camera is active.
        return this.fragment.cameraStatus.isFrontCamera();
    }

    @Override
    public void setMaskAlpha(final int layoutType) {
        // Tracks the chosen duet layout; with no config or camera layout nothing is reported.
        if (this.fragment.globalConfig != null && this.fragment.cameraVideoLayout != null) {
            final String jobId = this.fragment.globalConfig.getJobId();
            final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
            // The business id here comes from StickerUtils for the job id, not from the general
            // config used by the other callbacks.
            final int businessId = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId));
            final String prePageTag = TrackPageUtils.getPrePageTag(jobId, this.fragment.preSubPageName);
            String layoutName;
            // Layout 0 is "left_right", 1 "top_bottom", 2 "picture_in_picture" and 3
            // "green_screen"; any other value is sent as an empty name.
            if (layoutType != 0) {
                if (layoutType != 1) {
                    if (layoutType != 2) {
                        if (layoutType != 3) {
                            layoutName = "";
                        }
                        else {
                            layoutName = "green_screen";
                        }
                    }
                    else {
                        layoutName = "picture_in_picture";
                    }
                }
                else {
                    layoutName = "top_bottom";
                }
            }
            else {
                layoutName = "left_right";
            }
            String s;
            if (this.fragment.cameraVideoLayout != null) {
                // Direction 0 to 3 maps to "left", "right", "top" and "bottom"; other values give
                // "". For example, layout 1 with direction 3 reports "top_bottom" and "bottom".
                final int duetVideoDirection = this.fragment.cameraVideoLayout.getDuetVideoDirection();
                if (duetVideoDirection != 0) {
                    if (duetVideoDirection != 1) {
                        if (duetVideoDirection != 2) {
                            if (duetVideoDirection != 3) {
                                s = "";
                            }
                            else {
                                s = "bottom";
                            }
                        }
                        else {
                            s = "top";
                        }
                    }
                    else {
                        s = "right";
                    }
                }
                else {
                    s = "left";
                }
            }
            else {
                s = "";
            }
            // Sent as an "edit" action with the layout name and direction, and only for V2
            // tracking.
            final LayoutInfoTask task = new LayoutInfoTask(instance, businessId, "video_create_page", prePageTag, jobId, layoutName, "edit", s);
            SSZTrackTypeUtils.isSupportV1(instance.trackType);
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                task.invoke();
            }
        }
    }

    @Override
    public int getCategory() {
        final DuetLayoutPanelHelper duetLayoutPanelHelper = this.fragment.toolPanel.getDuetLayoutPanelHelper();
        if (duetLayoutPanelHelper != null) {
            // Returns the duet layout helper's current layout, or -1 when the panel has no such
            // helper.
            return duetLayoutPanelHelper.currentLayout;
        }
        return -1;
    }

    @Override
    public String getEffectId() {
        final SSZMediaGlobalConfig config = this.fragment.globalConfig;
        if (config != null) {
            // Returns the job id, or "" before the global config exists.
            return config.getJobId();
        }
        return "";
    }

    public final void applyMagicMusic(final MusicInfo info, final SSZMediaMagicEffectEntity entity) {
        // A null info means the magic music is being removed. Reporting falls back to the current
        // music, so a removal reports the track that was dropped.
        MusicInfo trackedInfo = info;
        final MusicInfoProviderImpl provider = this.fragment.musicInfoProvider;
        final MusicInfo currentMusic = provider.musicInfo;
        String action;
        // With current music: null gives "cancel", a different id gives "edit", and the same id
        // gives "" (no report). Without current music: a non-null info gives "add", and null gives
        // "".
        if (currentMusic != null) {
            action = info == null ? "cancel" : "edit";
            if (info != null && provider.getMusicId().equals(info.musicId)) {
                action = "";
            }
        } else {
            action = info == null ? "" : "add";
        }
        if (info == null) {
            trackedInfo = this.fragment.musicInfoProvider.musicInfo;
        }
        // Whenever the action is non-empty, trackedInfo is non-null. "cancel" only happens with
        // current music, and "add" and "edit" only with a non-null info.
        if (!MediaUtils.isEmptyString(action)) {
            // The magic id is reported only when the entity's magic matches the magic currently
            // stored; otherwise it is "".
            final String magicId = entity != null && entity.getMediaMagicModel().getMagicId().equals(this.fragment.cameraDataManager.getMagicId())
                    ? this.fragment.cameraDataManager.getMagicId() : "";
            final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
            final String businessId = this.fragment.globalConfig.getGeneralConfig().getBusinessId();
            final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
            final String jobId = this.fragment.globalConfig.getJobId();
            final String musicId = trackedInfo.musicId;
            final TrimAudioParams trimAudioParams = trackedInfo.trimAudioParams;
            final int trimmed = trimAudioParams == null ? 0 : 1;
            int duration;
            // Untrimmed music reports its full duration. Trimmed music reports the selection start
            // plus the trim length, for example 5000 + 15000 = 20000, along with trim flag 1 and
            // the start.
            if (trimAudioParams == null) {
                duration = trackedInfo.duration;
            } else {
                final long selectionStart = trimAudioParams.getSelectionStart();
                duration = (int) (trackedInfo.trimAudioParams.getTrimDuration() + selectionStart);
            }
            final TrimAudioParams currentTrimParams = trackedInfo.trimAudioParams;
            instance.reportMusicLibraryCompose(businessId, "music_library_page", prePageTag, jobId, musicId, trimmed, duration,
                    currentTrimParams == null ? 0 : (int) currentTrimParams.getSelectionStart(),
                    MediaUtils.getFileMd5(trackedInfo.musicPath), action, magicId);
        }
        // Posted on every call, even when nothing was reported, carrying the new info (null on
        // removal) with the fixed values 1 and 2.
        EventBus.getDefault().post(new MusicEvent(info, 1, 2));
        if (this.fragment.toolPanel.getMusicPanelHelper() != null && this.fragment.toolPanel.isItemEnabled(1001)) {
            // The panel shows content only when music is being set, and only while item 1001 is
            // enabled.
            this.fragment.toolPanel.getMusicPanelHelper().setContentVisible(info != null);
        }
        // Clears the loaded magic music so a later click does not apply the same track again.
        this.fragment.magicMusicInfo = null;
    }

    public final boolean canUseMagicMusic(final SSZMediaMagicEffectEntity entity) {
        // Magic music is only for the "video" take mode; any other mode returns false.
        if (!this.getMediaType().equals("video")) {
            return false;
        }
        // Once segments exist, MediaSdkConfig must allow the entity; in duet mode it is never
        // allowed.
        if (this.fragment.getSegmentCount() > 0 && !MediaSdkConfig.canUseMagicMusicWithSegments(entity)) {
            return false;
        }
        if (this.fragment.isDuetMode()) {
            return false;
        }
        final MusicInfoProviderImpl provider = this.fragment.musicInfoProvider;
        // Music already picked from a source other than 2 is only replaced when the entity's
        // camera config says always use magic music. A null entity is then refused, and with no
        // music picked the answer is true.
        if (provider.musicInfo != null && provider.sourceType != 2) {
            MagicEffectBuildInConfig magicConfig;
            MagicEffectBuildInConfig.CameraConfig cameraConfig;
            return entity != null && (magicConfig = entity.getMagicConfig()) != null
                    && (cameraConfig = magicConfig.getCameraConfig()) != null && cameraConfig.isAlwaysUseMagicMusic();
        }
        return true;
    }

    @Override
    public boolean isSelected(final SSZMediaMagicEffectEntity magicEffectItem) {
        // Always returns false. Its real work is starting the load of the magic's own music when
        // canUseMagicMusic allows it.
        final boolean canUseMagicMusic = this.canUseMagicMusic(magicEffectItem);
        MediaUtils.logInfo("SSZMediaTakeFragment", "\u70b9\u51fbmagic\u66f4\u65b0magic\u81ea\u5e26\u7684music: " + magicEffectItem.getMediaMagicModel().getMusicId() + ", canUseMagicMusic: " + canUseMagicMusic);
        if (canUseMagicMusic) {
            // The music helper is created lazily on first use and kept on the fragment.
            if (this.fragment.magicMusicHelper == null) {
                this.fragment.magicMusicHelper = new MusicHelper();
            }
            final SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.fragment.globalConfig.getJobId());
            // No job or no music provider means nothing is loaded, and magicMusicInfo keeps its
            // previous value.
            if (job != null && job.getMusicProvider() != null) {
                job.getMusicProvider().loadSameMusic(magicEffectItem.getMediaMagicModel().getMusicId(), new LoadCallback<SSZSameMusicConfig>() {
                            // A loaded config is result 0; a failed load is result -1 for the
                            // magic's own music id.
                            @Override
                            public void onSuccess(final SSZSameMusicConfig result) {
                                postToMainThread(result, null, 0, null, null);
                            }

                            @Override
                            public void onFail() {
                                final SSZSameMusicConfig requested = new SSZSameMusicConfig();
                                requested.setMusicId(magicEffectItem.getMediaMagicModel().getMusicId());
                                postToMainThread(requested, null, -1, null, null);
                            }

                            public void postToMainThread(final SSZSameMusicConfig sszSameMusicConfig, final String s, final int n, final String s2, final String s3) {
                                // Results with no music id, or arriving when the job id is empty,
                                // are ignored. This includes a failure for a magic whose model has
                                // no music id.
                                if (TextUtils.isEmpty(sszSameMusicConfig.getMusicId()) || MediaUtils.isEmptyString(fragment.globalConfig.getJobId())) {
                                    return;
                                }
                                // Result 0 with no music url is treated as a failed read. It is logged,
                                // the toast is hidden, and magicMusicInfo is left unchanged.
                                if (n == 0 && TextUtils.isEmpty(sszSameMusicConfig.getMusicUrl())) {
                                    MediaUtils.logError("SSZMediaTakeFragment", "\u8bfb\u53d6magic\u97f3\u4e50.json\u51fa\u9519\uff1a " + sszSameMusicConfig.getMusicId(), null);
                                    if (fragment.activityCallback != null) {
                                        ((SSZMediaActivity.MediaCallbackHandler) fragment.activityCallback).showToast(false, null);
                                    }
                                    return;
                                }
                                if (n == -1) {
                                    // A failure leaves a MusicInfo with state -1 carrying the
                                    // magic's id, policy id and type, filled when the new object
                                    // has no id. applyMagicState shows it but does not apply it.
                                    fragment.magicMusicInfo = new MusicInfo();
                                    if (TextUtils.isEmpty(fragment.magicMusicInfo.musicId)) {
                                        fragment.magicMusicInfo.musicId = magicEffectItem.getMediaMagicModel().getMusicId();
                                        fragment.magicMusicInfo.policyId = magicEffectItem.getMediaMagicModel().getMusicPolicyId();
                                        fragment.magicMusicInfo.type = magicEffectItem.getMediaMagicModel().getMusicType();
                                    }
                                    fragment.magicMusicInfo.state = n;
                                    if (fragment.toolPanel.getMusicPanelHelper() != null) {
                                        fragment.toolPanel.getMusicPanelHelper().setContentVisible(true);
                                    }
                                    return;
                                }
                                // A loaded config becomes a MusicInfo in state 6, the only state
                                // applyMagicState applies on click, and the music panel content is
                                // made visible.
                                fragment.magicMusicInfo = new MusicInfo(sszSameMusicConfig);
                                fragment.magicMusicInfo.state = 6;
                                if (fragment.toolPanel.getMusicPanelHelper() != null) {
                                    fragment.toolPanel.getMusicPanelHelper().setContentVisible(true);
                                }
                            }
                        });
            }
        }
        return false;
    }

    @Override
    public String getMediaType() {
        // Returns the fragment's take mode, which canUseMagicMusic compares with "video" and
        // tracking uses as the mode.
        return this.fragment.getTakeMode();
    }

    @Override
    public void clearState() {
        // Nothing happens without the activity callback, including no tracking.
        if (this.fragment.activityCallback != null) {
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: toggle gallery");
            // The activity is held by a weak reference. If it is gone, the pager move is skipped
            // but the click is still tracked.
            final SSZMediaActivity activity = ((SSZMediaActivity.MediaCallbackHandler) this.fragment.activityCallback).activityRef.get();
            if (activity != null) {
                final DirectionalViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    // Moves the activity's pager to item 1.
                    viewPager.setCurrentItem(1);
                }
            }
            final String mode = this.getMediaType();
            final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
            final String businessId = this.fragment.globalConfig.getGeneralConfig().getBusinessId();
            final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
            final String jobId = this.fragment.globalConfig.getJobId();
            final String captureMode = TrackPageUtils.getCaptureKind(mode);
            final MediaTrackReporter.TrackAction task = new VideoLibraryEntranceClickTrack(instance, businessId, "video_create_page", prePageTag, jobId);
            // The V1 event carries mode and capture mode with the open-media-library target; V2
            // runs the video-library entrance task. Both can run on one call.
            if (SSZTrackTypeUtils.isSupportV1(instance.trackType)) {
                final com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
                final JsonObject object = new JsonObject();
                tracker.putBusinessIdAndJobId(object, jobId);
                object.addProperty("mode", mode);
                object.addProperty("capture_mode", captureMode);
                final SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
                eventEntity.setPage_type("media_create");
                eventEntity.setOperation("click");
                eventEntity.setTarget_type("open_media_library");
                TrackHelper.send(object, eventEntity);
            }
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                task.invoke();
            }
        }
    }

    @Override
    public void applyEffectBean(final ToolIconBean toolIconBean) {
        // When the take cannot go on, a toast explains why and the method returns without
        // navigating.
        if (!toolIconBean.canGoNext) {
            if (this.fragment.cameraDataManager.getCurrent() != null && this.fragment.cameraDataManager.getCurrent() instanceof StitchCameraData) {
                MediaUtils.logInfo("SSZMediaTakeFragment", "stitch video\u9996\u6bb5\u4e0d\u5141\u8bb8\u8df3\u8f6c");
                // A stitch segment at or above the minimum duration gets the stitch-shoot toast; a
                // shorter one gets the duration toast. The minimum is divided by 1000 for display,
                // so 3000 shows 3.
                if (((StitchCameraData) this.fragment.cameraDataManager.getCurrent()).getPlayTimeMillis() >= this.fragment.globalConfig.getCameraConfig().getMinDuration()) {
                    this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_stitch_shoot), true, false);
                }
                else {
                    this.fragment.toastController.show(AppKitTools.getFormattedString(R.string.media_sdk_stitch_duration, this.fragment.globalConfig.getCameraConfig().getMinDuration() / 1000), true, false);
                }
            }
            else {
                // Non-stitch takes always get the short-time toast with the same divided minimum.
                this.fragment.toastController.show(AppKitTools.getFormattedString(R.string.media_sdk_toast_video_shorttime, this.fragment.globalConfig.getCameraConfig().getMinDuration() / 1000), true, false);
            }
            return;
        }
        if (toolIconBean.previewVideo) {
            // The preview flag is set before jumping, so the preview step sees it. Both branches
            // then send the same beauty, magic-id and layout reports, with the beauty count as
            // segments + 1.
            this.fragment.cameraDataManager.markShouldPreviewVideoFlag(true);
            SSZMediaTakeFragment.jumpToPreview(this.fragment);
            this.fragment.tracker.reportBeautyEffects(this.fragment.globalConfig.getJobId(), "video", "next_click", this.fragment.getSegmentCount() + 1, this.fragment.getBeautyParams(), this.fragment.toolPanel.getBeautyView().getV2Beauty(), this.fragment.getSegmentCount() + 1);
            this.fragment.runAsync(new TakeNextClickTrackRunnable(this));
            this.fragment.tracker.reportArrayEvent(this.fragment.globalConfig.getJobId(), "video", this.fragment.cameraDataManager.getMagicIds(), "next_click", this.fragment.getSegmentCount());
            // The preview branch passes true to the layout report and uses
            // TakeNextClickTrackRunnable; the other branch passes false and uses
            // TakeNextClickReportRunnable.
            this.fragment.tracker.reportLayoutEvent(this.fragment.globalConfig.getJobId(), TrackPageUtils.getCaptureKind("video"), true, this.fragment.getSegmentCount(), this.fragment.cameraDataManager.getTotalDuration(), 1);
        }
        else {
            SSZMediaTakeFragment.jumpToPreview(this.fragment);
            this.fragment.tracker.reportBeautyEffects(this.fragment.globalConfig.getJobId(), "video", "next_click", this.fragment.getSegmentCount() + 1, this.fragment.getBeautyParams(), this.fragment.toolPanel.getBeautyView().getV2Beauty(), this.fragment.getSegmentCount() + 1);
            this.fragment.runAsync(new TakeNextClickReportRunnable(this));
            this.fragment.tracker.reportArrayEvent(this.fragment.globalConfig.getJobId(), "video", this.fragment.cameraDataManager.getMagicIds(), "next_click", this.fragment.getSegmentCount());
            this.fragment.tracker.reportLayoutEvent(this.fragment.globalConfig.getJobId(), TrackPageUtils.getCaptureKind("video"), false, this.fragment.getSegmentCount(), this.fragment.cameraDataManager.getTotalDuration(), 1);
        }
    }

    @Override
    public void reloadEffects() {
        final SSZMediaTakeFragment fragment = this.fragment;
        final SSZMediaGlobalConfig config = fragment.globalConfig;
        // Tracks a magic-button click only when the config and its general config exist.
        if (config != null && config.getGeneralConfig() != null) {
            final SSZMediaToolPanel toolPanel = fragment.toolPanel;
            int n = 0;
            String mediaMagicId;
            if (toolPanel != null) {
                final MagicRecommendController magicRecommendationHelper = toolPanel.getMagicRecommendationHelper();
                if (magicRecommendationHelper != null) {
                    // A pending recommendation wins. Its source becomes the reported magic id, and
                    // the touch-down flag gives n as 1 or 0 only when that source is non-empty.
                    mediaMagicId = magicRecommendationHelper.recommendSource;
                    if (!TextUtils.isEmpty(mediaMagicId)) {
                        n = (magicRecommendationHelper.touchDownPending ? 1 : 0);
                    }
                    // The helper is reset after being read, so the same recommendation is reported
                    // once.
                    magicRecommendationHelper.reset();
                }
                else {
                    mediaMagicId = "";
                }
                // Without a recommendation, the uuid of the panel's current effect is reported;
                // with no effect, the id stays empty.
                if (TextUtils.isEmpty(mediaMagicId)) {
                    final SSZMediaToolPanel panel = fragment.toolPanel;
                    final SSZMediaMagicEffectEntity effect = panel.getMagicEffectEntity(panel.getCameraType());
                    if (effect != null) {
                        mediaMagicId = effect.getUuid();
                    }
                }
            }
            else {
                mediaMagicId = "";
                n = 0;
            }
            final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
            final String businessId = fragment.globalConfig.getGeneralConfig().getBusinessId();
            final String prePageTag = TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(), fragment.preSubPageName);
            final String jobId = fragment.globalConfig.getJobId();
            // A null id from the recommendation helper is reported as "".
            final String magicId = mediaMagicId == null ? "" : mediaMagicId;
            final MagicButtonClickTask task = new MagicButtonClickTask(instance, businessId, "video_create_page", prePageTag, jobId, magicId, n);
            SSZTrackTypeUtils.isSupportV1(instance.trackType);
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                task.invoke();
            }
        }
    }

    @Override
    public void initMagic() {
        final CameraCallbackProxy cameraEvents = this.fragment.cameraController.getCameraEvents();
        final CameraCapturerApi capturerApi = cameraEvents.cameraApi;
        // The switch runs on the capturer's own handler, with the callback proxy passed to the
        // task; without a capturer API no switch is posted.
        if (capturerApi != null) {
            final CameraCapturer capturer = (CameraCapturer) capturerApi;
            MediaUtils.logInfo("SSZCameraCapturer", "switchCamera, from: " + capturer.cameraName);
            capturer.cameraHandler.post(new SwitchCameraTask(capturer, cameraEvents));
        }
        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.fragment.globalConfig.getJobId());
        if (job != null) {
            // The job is told the camera changed, with the inverse of the front-camera flag. That
            // flag is read right after the switch is posted, not after it completes.
            job.mediaDidReceiveEvent("event_camera_change", !this.fragment.cameraStatus.isFrontCamera());
        }
    }

    @Override
    public void resetMagic() {
        // Reports the intensity of beauty items 0 through 9 from the fragment's list, along with
        // the segment count.
        final List<SSZMEBeautyInfoItem> beautyItems = this.fragment.getBeautyList();
        final MediaTrackReporter instance = MediaTrackReporter.SingletonHolder.INSTANCE;
        final int businessId = TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId());
        final String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        final String jobId = this.fragment.globalConfig.getJobId();
        final int f = TrackPageUtils.getBeautyIntensity(0, beautyItems);
        final int f2 = TrackPageUtils.getBeautyIntensity(1, beautyItems);
        final int f3 = TrackPageUtils.getBeautyIntensity(2, beautyItems);
        final int f4 = TrackPageUtils.getBeautyIntensity(3, beautyItems);
        final int f5 = TrackPageUtils.getBeautyIntensity(4, beautyItems);
        final int size = this.fragment.cameraDataManager.getSize();
        final int f6 = TrackPageUtils.getBeautyIntensity(5, beautyItems);
        final int f7 = TrackPageUtils.getBeautyIntensity(6, beautyItems);
        final int f8 = TrackPageUtils.getBeautyIntensity(7, beautyItems);
        final int f9 = TrackPageUtils.getBeautyIntensity(8, beautyItems);
        final int f10 = TrackPageUtils.getBeautyIntensity(9, beautyItems);
        // The constructor takes the first five intensities, then the segment count and "edit",
        // then the last five; keep that order when adding or moving values.
        final BeautifyInfoTrackTask task = new BeautifyInfoTrackTask(instance, businessId, "video_create_page", prePageTag, jobId, f, f2, f3, f4, f5, size, "edit", f6, f7, f8, f9, f10);
        SSZTrackTypeUtils.isSupportV1(instance.trackType);
        if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
            task.invoke();
        }
    }
}
