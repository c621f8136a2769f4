/*
 * Runs the media creation flow: a DirectionalViewPager holds a camera page (CameraTakeFragment)
 * and a media library page (SSZNewMediaFragment), both set up from an SSZMediaGlobalConfig that is
 * looked up in SSZMediaManager by job id. onCreate binds the views, resolves the config, requests
 * the remote cache config, creates and wires both fragments, and registers for notch callbacks.
 * onNotchRegionChanged then sizes the camera preview, bottom bars, templates page and duet guide
 * from a computed region. A finished recording reaches MediaCallbackHandler, which builds either
 * an SSZTakePageInfoEntity or EditMediaParams and opens the matching edit page, holding the jump
 * until onResume while the activity is paused. EventBus events start magic or same-music
 * processing and store the chosen music, and lifecycle methods feed TimeStatisticsRecorder and
 * release shared caches.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaJobManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaDuetConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.databinding.ActivityMediaBinding;
import com.dalveren.sz.mediasdk.databinding.EditToolBinding;
import com.dalveren.sz.mediasdk.editor.EditorEventReporter;
import com.dalveren.sz.mediasdk.editor.MediaEditorTask;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZTakePageInfoEntity;
import com.dalveren.sz.mediasdk.effects.TransitionEffectMemoryCache;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.event.CameraRecordEvent;
import com.dalveren.sz.mediasdk.event.MagicResultEvent;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.manager.CacheConfigLoadCallback;
import com.dalveren.sz.mediasdk.manager.CompressManager;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.network.NetworkRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.adapter.AlbumPagerAdapter;
import com.dalveren.sz.mediasdk.ui.fragment.CameraTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.CameraToastController;
import com.dalveren.sz.mediasdk.ui.fragment.DuetGuideDialogListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TemplatesFragment;
import com.dalveren.sz.mediasdk.ui.inter.MediaActivityCallback;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.GuideDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog2;
import com.dalveren.sz.mediasdk.ui.view.duet.DuetLayoutPanelHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaCameraVideoLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolPanelVisibilityTask;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.processor.BaseProcessor;
import com.dalveren.sz.mediasdk.util.processor.MagicMusicProcessor;
import com.dalveren.sz.mediasdk.util.processor.SameMusicProcessor;
import com.dalveren.sz.mediasdk.util.track.DuetGuidePopImpressionTrack;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.DurationRecord;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;
import com.dalveren.sz.mediasdk.widget.toast.ToastAnimatorListener;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own NotchListener, so onNotchRegionChanged runs after the registration in onCreate
 * and again after each registration on window focus gain. The public fields are shared state that
 * MediaCallbackHandler reads and writes directly through its weak reference to this activity.
 */
public class SSZMediaActivity extends BaseActivity implements NotchListener {
    private static final String TAG = "SSZMediaActivity";
    public static final int ZERO_VALUE = 0;
    /**
     * Set in onCreate and never null after it: the instance comes from the live job, or is a
     * default SSZMediaGlobalConfig when the intent has none or the job no longer exists.
     * onBackPressedHandled still checks for null because it can run before that.
     */
    public SSZMediaGlobalConfig globalConfig;
    public EventTracker trackReporter;
    public MusicInfo selectedMusic;
    /**
     * Created by onMagicResultEvent as a SameMusicProcessor or a MagicMusicProcessor. onDestroy
     * cancels it, and onCameraRecordEvent flags music cancellation only when it is the magic
     * variant.
     */
    public BaseProcessor mediaProcessor;
    /**
     * Created with its loading view visible only when processing starts in onMagicResultEvent;
     * until then it stays null.
     */
    public ProgressDialog2 loadingDialog;
    /**
     * Deferred edit-page jump. MediaCallbackHandler stores either pendingEditParams or
     * pendingTakeEntity with hasPendingJump when a recording finishes while the activity is not
     * resumed, and onResume replays it and clears both.
     */
    public EditMediaParams pendingEditParams;
    public SSZTakePageInfoEntity pendingTakeEntity;
    public boolean hasPendingJump;
    public ActivityMediaBinding layoutBinding;
    public DirectionalViewPager viewPager;
    public RelativeLayout fakeUiLayout;
    public RobotoTextView nextButton;
    public FrameLayout functionBottomContainer;
    public View actionCoverView;
    public SSZMediaToastView toastView;
    public RelativeLayout bottomBarContainer;
    /**
     * 0 selects the create-page tracking names; any other value selects the library-page names and
     * makes back return to page 0, unless integration type is 2.
     */
    public int pageType;
    public SSZNewMediaFragment newMediaFragment;
    public CameraTakeFragment mainPageFragment;
    /**
     * Each listener is called, in list order, with the selection list returned under request code
     * 100 when that result is not OK.
     */
    public ArrayList<PreviewResultListener> resultListeners = new ArrayList<>();
    /**
     * Keeps the media reload after a canceled request 103 to one time per activity instance, and
     * only once the storage read permission is granted.
     */
    public boolean hasCheckedStoragePermission = false;
    /**
     * One-shot latch: only the first MagicResultEvent with code 1 evaluates the magic and music
     * conditions; later events are ignored even if the first one started nothing.
     */
    public boolean shouldRunMagic = true;
    /**
     * Starts true, is cleared in onPause and set again in onResume; MediaCallbackHandler uses it
     * to choose between jumping to the edit page now and deferring the jump.
     */
    public boolean isResumed = true;

    @Override
    public String getPageName() {
        // Uses the job id as the page name, or an empty string while no config exists.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public void trackPage(String tag) {
        // The tracking tag follows pageType. For the library page the previous page is always the
        // create page; otherwise it is resolved from the given tag and subPageName before the page
        // timer starts.
        String trackPageTag = pageType == 0 ? "video_create_page" : "video_library_page";
        String prePage = "video_library_page".equals(trackPageTag) ? "video_create_page" :
                TrackPageUtils.getPrePageTag(tag, subPageName);
        TimeStatisticsRecorder.Holder.INSTANCE.startPageTime(tag, trackPageTag, prePage);
    }

    @Override
    public String getTrackingId() {
        // Same pageType mapping as trackPage, so tracking id and page tag always agree.
        return pageType == 0 ? "video_create_page" : "video_library_page";
    }

    @Override
    public boolean onBackPressedHandled() {
        EventBus.getDefault().post(new BackPressedEvent());
        if (globalConfig == null) {
            return false;
        }

        // On the library page, unless integration type is 2, back switches to page 0 after
        // tracking the exit instead of closing the activity.
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2 && pageType != 0) {
            trackReporter.reportTripleTextB(globalConfig.getJobId(), "back", "");
            newMediaFragment.trackPageExit(false);
            viewPager.setCurrentItem(0);
            return true;
        }

        // Gives the take fragment the next chance to consume back; if it returns true, no exit
        // tracking or job cleanup happens.
        if (mainPageFragment != null) {
            SSZMediaTakeFragment takeFragment = mainPageFragment.takeFragment;
            if (takeFragment != null && takeFragment.onBackPressed()) {
                return true;
            }
        }
        // Exit tracking: integration type 2 reports a close event; otherwise a capture event with
        // the current mode, its capture type and the take fragment's segment count, or 0 without a
        // take fragment.
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            trackReporter.reportTripleTextB(globalConfig.getJobId(), "close", "");
        } else if (mainPageFragment != null) {
            String jobId = globalConfig.getJobId();
            String captureMode = mainPageFragment.currentMode;
            String captureType = TrackPageUtils.getCaptureType(captureMode);
            SSZMediaTakeFragment takeFragment = mainPageFragment.takeFragment;
            trackReporter.reportStringQuadD(jobId, captureMode, captureType,
                    takeFragment != null ? takeFragment.getSegmentCount() : 0, "");
        }

        // Resets the shared open gate before leaving. Job data is cleared only for jobs without a
        // stitch id.
        OpenPageState.canOpen = true;
        if (globalConfig.getStitchConfig().getStitchId() == null) {
            SSZMediaJobManager.getSharedInstance().clearJobData(globalConfig.getJobId());
        }
        return false;
    }

    /**
     * Returns a fragment of exactly fragmentClass that the manager already holds, keeping that
     * fragment's own arguments and ignoring bundle. Matching uses class equality, so a subclass
     * instance is never reused. Otherwise it creates a new instance through the no-argument
     * constructor with bundle as arguments, and returns null if reflection fails.
     */
    public final <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager,
            Class<T> fragmentClass, Bundle bundle) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        Fragment ff = null;
        try {
            ff = fragmentClass.newInstance();
            ff.setArguments(bundle);
            return fragmentClass.cast(ff);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void jumpToEditPage(EditMediaParams editMediaParams,
            SSZTakePageInfoEntity takePageInfoEntity) {
        // A non-null take entity takes priority and opens the multiple-edit page; editMediaParams
        // is then ignored. Otherwise the single edit page opens with editMediaParams.
        if (takePageInfoEntity != null) {
            MediaUtils.logDebug(TAG,
                    "SSZMediaTakeFragment onRecordVideo jumpToMultipleEditPage");
            SSZMultipleEditActivity.Companion.startFromCamera(
                    this, takePageInfoEntity, globalConfig, SSZMediaTakeFragment.class.getSimpleName(),
                    "media_create");
        } else {
            MediaUtils.logDebug(TAG,
                    "SSZMediaTakeFragment onRecordVideo jumpToEditPage");
            SSZMediaEditActivity.startEdit(this, editMediaParams,
                    globalConfig, SSZMediaTakeFragment.class.getSimpleName());
        }
        // After either jump, the camera toast's loading state is dismissed when the fragment chain
        // and toast controller exist.
        if (mainPageFragment != null) {
            if (mainPageFragment.takeFragment != null) {
                CameraToastController cameraToastController = mainPageFragment.takeFragment.toastController;
                if (cameraToastController != null) {
                    cameraToastController.toastDialog.dismissLoading();
                }
            }
        }
    }

    /**
     * Allows paging only when not locked and the integration type is 0. For example, integration
     * type 1 with isLocked false still disables scrolling. Does nothing before onCreate has set
     * the config and the pager.
     */
    public void updateCanScroll(boolean isLocked) {
        if (globalConfig == null || viewPager == null) {
            return;
        }
        boolean canScroll = globalConfig.getGeneralConfig()
                .getIntegrationType() == 0;
        if (isLocked || !canScroll) {
            viewPager.setCanScroll(false);
        } else {
            viewPager.setCanScroll(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, every tool panel observer's onShow runs before the event is
        // dispatched, so the observers react to the start of any touch anywhere on the screen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mainPageFragment != null && mainPageFragment.takeFragment != null) {
                SSZMediaToolPanel toolPanel = mainPageFragment.takeFragment.toolPanel;
                if (toolPanel != null) {
                    for (ToolViewListener toolView : toolPanel.getPanelObservers()) {
                        toolView.onShow();
                    }
                }
            }
        }
        // Exceptions thrown during normal dispatch are printed and swallowed, and the event is
        // then reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        // adaptRegion is computed with a 78dp function bar and is used only for the fake UI's
        // close button and bottom bar at the end. The local region built below drives the camera
        // page, templates page, tool panel and duet views.
        final int functionBarHeight = MediaUtils.dpToPx(this, 78);

        AdaptRegion adaptRegion = PlayerUtils.computeAdaptRegion
                (this, functionBarHeight, notchInfo, false);

        boolean useStatusBar = adaptRegion.isUseStatusBar();
        // When adaptRegion does not use the status bar area, notch mode is applied to this
        // activity's window.
        if (!useStatusBar) {
            NotchManager.applyNotchMode(this);
        }

        int bottomBarHeight = MediaUtils.dpToPx(this, 48);

        int screenWidth = MediaUtils.getScreenWidth(this);
        int screenHeight = MediaUtils.getScreenHeight(this);
        int statusHeight = notchInfo.statusBarHeight;
        // Falls back to the system status bar height when the notch info reports zero.
        if (statusHeight == 0) {
            statusHeight = MediaUtils.getStatusBarHeight(this);
        }
        // On notched screens the status bar height is added back, so the usable height covers the
        // notch strip.
        if (notchInfo.hasNotch) {
            screenHeight = screenHeight + statusHeight;
        }
        // Preview height for a 9:16 frame at full screen width; for example, a 1080px-wide screen
        // gives 1080 * 16 / 9 = 1920.
        int uiHeight = screenWidth * 16 / 9;

        AdaptRegion region = new AdaptRegion();
        region.setMarginTop(0);
        region.setStatusBarHeight(statusHeight);
        region.setFunctionBottomHeight(bottomBarHeight);

        //screenHeight-周边UI高-视频区域的高度>=0
        int minValue = Integer.MAX_VALUE;
        // The status bar height is subtracted only when that area is not used for content.
        int statusBarValue = useStatusBar ? 0 : statusHeight;
        // Tries two layouts: index 0 leaves the bottom bar out of the height budget
        // (useFunctionBottom true), index 1 subtracts its height. A candidate needs a non-negative
        // leftover, and the smallest leftover wins. For example, height 2340, status value 0,
        // preview 1920 and bar 144 give 420 for index 0 and 276 for index 1, so index 1 wins and
        // useFunctionBottom is false.
        for (int functionIndex = 0; functionIndex <= 1; functionIndex++) {
            int value = screenHeight - statusBarValue - functionIndex * bottomBarHeight - uiHeight;

            if (Math.abs(value) < minValue && value >= 0) {
                region.setUseStatusBar(useStatusBar);
                region.setUseFunctionBottom(functionIndex == 0);
                region.setFunctionBottomHeight(bottomBarHeight);
                region.setUiHeight(uiHeight);
                region.setUiWidth(screenWidth);
                minValue = value;
            }
        }

        // When neither candidate fits (both leftovers negative), the preview takes the full screen
        // height with a 9:16 width; for example, height 1600 gives width 1600 * 9 / 16 = 900.
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            int uiWidth = screenHeight * 9 / 16;
            region.setUiWidth(uiWidth);
        }
        // Leftover height below the preview, minus the status bar when that area is not used.
        // Continuing the example: 2340 - 1920 = 420.
        int remainHeight = screenHeight - region.getUiHeight();

        if (!region.isUseStatusBar()) {
            remainHeight -= statusHeight;
        }
        // When the bar is inside the height budget it keeps its 48dp height and the leftover stays
        // as a margin. Otherwise the whole leftover becomes the bar height and the remainder is 0;
        // in the example the bar becomes 420 high.
        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(remainHeight);
        } else {
            region.setFunctionBottomHeight(remainHeight);
            region.setRemainHeight(0);
        }

        // A top margin applies only when the status bar area is used on a notched screen, and it
        // equals the notch height; in every other case it stays 0.
        if (!region.isUseStatusBar()) {
            region.setMarginTop(0);
        } else if (notchInfo.hasNotch) {
            region.setMarginTop(notchInfo.notchHeight);
        }

        // Sizes the camera page's bottom container to the bar height. Its bottom margin is the
        // remainder plus 4dp when the bar sits inside the height budget, and otherwise the
        // remainder, which is 0 at that point.
        CameraTakeFragment cameraFragment = mainPageFragment;
        if (cameraFragment.getActivity() != null) {
            FrameLayout bottomContainer = cameraFragment.bottomContainer;
            if (bottomContainer != null) {
                ViewGroup.MarginLayoutParams containerParams =
                        (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
                containerParams.height = region.getFunctionBottomHeight();
                if (region.isUseFunctionBottom()) {
                    containerParams.bottomMargin = MediaUtils.dpToPxFloat(cameraFragment.getActivity(), 4.0F)
                            + region.getRemainHeight();
                } else {
                    containerParams.bottomMargin = region.getRemainHeight();
                }
                cameraFragment.bottomContainer.setLayoutParams(containerParams);
                TemplatesFragment templatesFragment = cameraFragment.templateFragment;
                if (templatesFragment != null && templatesFragment.getActivity() != null) {
                    MediaUtils.setTopMargin(region.getMarginTop(), templatesFragment.containerLayout);
                    int contentHeight;
                    // The templates content loses the bar height when the bar overlaps the
                    // preview; otherwise it gets the full preview height.
                    if (region.isUseFunctionBottom()) {
                        contentHeight = region.getUiHeight() - region.getFunctionBottomHeight();
                    } else {
                        contentHeight = region.getUiHeight();
                    }
                    View contentView = templatesFragment.contentView;
                    if (contentView != null) {
                        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
                        contentParams.height = contentHeight;
                        contentView.setLayoutParams(contentParams);
                    }
                    // Screens at most 1280px tall place the templates back button and title 20dp
                    // from the top; taller screens use 30dp.
                    if (MediaUtils.getScreenHeight(templatesFragment.getActivity()) <= 1280) {
                        MediaUtils.setTopMargin(MediaUtils.dpToPx(templatesFragment.getActivity(), 20),
                                templatesFragment.backButton);
                        MediaUtils.setTopMargin(MediaUtils.dpToPx(templatesFragment.getActivity(), 20),
                                templatesFragment.titleText);
                    } else {
                        MediaUtils.setTopMargin(MediaUtils.dpToPx(templatesFragment.getActivity(), 30),
                                templatesFragment.backButton);
                        MediaUtils.setTopMargin(MediaUtils.dpToPx(templatesFragment.getActivity(), 30),
                                templatesFragment.titleText);
                    }
                }
                // The camera content becomes visible only after its bottom container has been
                // sized, and only when that container exists.
                cameraFragment.contentLayout.setVisibility(View.VISIBLE);
            }
        }

        if (mainPageFragment != null) {
            SSZMediaTakeFragment takeFragment = mainPageFragment.takeFragment;
            if (takeFragment != null && takeFragment.getActivity() != null) {
                SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
                if (toolPanel != null) {
                    // Each tool panel observer receives the computed region first; after that,
                    // panel visibility is enabled and a ToolPanelVisibilityTask is posted to the
                    // panel's message queue instead of running at once.
                    for (ToolViewListener toolView : toolPanel.getPanelObservers()) {
                        toolView.onRegionAdapted(region);
                    }
                    toolPanel.setVisibilityEnabled(true);
                    toolPanel.post(new ToolPanelVisibilityTask(toolPanel));

                    SSZMediaCameraVideoLayout cameraVideoLayout = takeFragment.cameraVideoLayout;
                    // The picture-in-picture origin is set 18dp from the left and 58dp below the
                    // region's top margin. The video layout takes the region's preview width and
                    // height, and the top bar follows the same top margin.
                    int guideOffsetX = MediaUtils.dpToPx(takeFragment.getActivity(), 18);
                    int guideOffsetY = region.getMarginTop()
                            + MediaUtils.dpToPxFloat(takeFragment.getActivity(), 58.0F);
                    cameraVideoLayout.pictureInPictureLeft = guideOffsetX;
                    cameraVideoLayout.pictureInPictureTop = guideOffsetY;
                    ViewGroup.LayoutParams videoLayoutParams = cameraVideoLayout.getLayoutParams();
                    videoLayoutParams.width = region.getUiWidth();
                    videoLayoutParams.height = region.getUiHeight();
                    cameraVideoLayout.setLayoutParams(videoLayoutParams);
                    MediaUtils.setTopMargin(region.getMarginTop(), takeFragment.topBar);

                    // Runs only on the first adjustment: it reports the camera-view-created event
                    // for the job, clears the flag so later notch callbacks skip this block, and
                    // in duet mode applies the duet duration and an initial layout.
                    if (takeFragment.cameraDataManager.isFirstAdjust()) {
                        String jobId = takeFragment.globalConfig.getJobId();
                        Context context = takeFragment.getContext();
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                        if (job != null) {
                            EditorEventReporter.handler.post(new MediaEditorTask(job,
                                    "event_camera_view_created", context));
                        }
                        takeFragment.cameraDataManager.markFirstAdjust(false);
                        if (takeFragment.isDuetMode()) {
                            takeFragment.toolPanel.setDuetVideoDuration(takeFragment.duetEntity.getDuetDuration());
                            int layoutMode;
                            // Duet videos at least as wide as they are tall select layout mode 1,
                            // and taller ones select 0. For example, 1280x720 gives 1 and 720x1280
                            // gives 0; the duet layout panel is told the same mode.
                            if (takeFragment.duetEntity.getDuetWidth() >= takeFragment.duetEntity.getDuetHeight()) {
                                layoutMode = 1;
                            } else {
                                layoutMode = 0;
                            }
                            takeFragment.cameraVideoLayout.setLayoutMode(layoutMode);
                            DuetLayoutPanelHelper duetLayoutPanelHelper = takeFragment.toolPanel.getDuetLayoutPanelHelper();
                            if (duetLayoutPanelHelper != null) {
                                duetLayoutPanelHelper.selectLayout(layoutMode);
                            }
                        }
                    }

                    // Shows the duet guide once per guide key
                    if (takeFragment.isDuetMode() && !MediaUtils.getSharedBoolean(takeFragment.getContext(),
                            StickerUtils.getDuetGuideKey(takeFragment.globalConfig.getJobId()), false)) {
                        MediaUtils.logDebug("duet - mediaGuideDialog", " show dialog");
                        // The guide loads its animation from an environment-specific asset path,
                        // with the bundled drawable passed alongside it and also set as the
                        // failure image.
                        GuideDialog guideDialog = new GuideDialog(takeFragment.getContext());
                        guideDialog.loadAnimation(String.format("http://media-cdn.example/assets/mediasdk-live-%s/pub/lottie/",
                                MediaSdkConfig.getEnvName()) + "data_duet_guide.json",
                                R.drawable.media_sdk_duet_default_guide);
                        guideDialog.setFailImage(R.drawable.media_sdk_duet_default_guide);
                        guideDialog.setConfirmText(AppKitTools.getString(R.string.media_sdk_stitch_guide_try));
                        guideDialog.setContentText(AppKitTools.getString(R.string.media_sdk_popup_duet_guidance));
                        // The dialog field is re-read and null-checked before each setting; the
                        // guide can be dismissed by back or by an outside touch, and a failure in
                        // show() is logged instead of propagating.
                        Dialog dialog = guideDialog.dialog;
                        if (dialog != null) {
                            dialog.setCancelable(true);
                        }
                        dialog = guideDialog.dialog;
                        if (dialog != null) {
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        // DuetGuideDialogListener receives the dialog's callbacks together with
                        // the take fragment.
                        guideDialog.listener = new DuetGuideDialogListener(takeFragment, guideDialog);
                        dialog = guideDialog.dialog;
                        if (dialog != null) {
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                MediaUtils.logException(e, "show guideDialog error");
                            }
                        }
                        // The impression event carries the parsed business id, the create page,
                        // the previous page and the job id, and fires only when the reporter's
                        // track type supports V2.
                        MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                        int businessType = TrackPageUtils.parseIntSafe(takeFragment.globalConfig.getGeneralConfig().getBusinessId());
                        String prePage = TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(),
                                takeFragment.preSubPageName);
                        String jobId = takeFragment.globalConfig.getJobId();
                        DuetGuidePopImpressionTrack impressionTrack = new DuetGuidePopImpressionTrack(
                                mediaTrackReporter, businessType, "video_create_page", prePage, jobId);
                        SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType);
                        if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                            impressionTrack.invoke();
                        }
                    }
                }
            }
        }
        // The library page's top bar takes the same top margin as the camera page.
        if (newMediaFragment != null && newMediaFragment.topBar != null) {
            MediaUtils.setTopMargin(region.getMarginTop(), newMediaFragment.topBar);
        }

        // The fake bottom bar gets a full bar height only when the edit config lists video menus.
        int[] menuArrays = globalConfig.getEditConfig().getVideoMenus();
        boolean showFunctionBar = menuArrays != null && menuArrays.length > 0;

        // Close icons in the fake UI take adaptRegion's top margin, not the local region's.
        int[] closeIcons = new int[] {R.id.lyt_close};
        for (int closeIcon : closeIcons) {
            MediaUtils.setTopMargin(adaptRegion.getMarginTop(), fakeUiLayout.findViewById(closeIcon));
        }

        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBarContainer.getLayoutParams();
        // With the bar inside adaptRegion's budget and menus present, the fake bar takes the bar
        // height above the remainder; without menus it keeps its height and sits 20dp above the
        // remainder. In the other case only the height changes, to adaptRegion's bar height.
        if (adaptRegion.isUseFunctionBottom()) {
            if (showFunctionBar) {
                bottomParams.height = adaptRegion.getFunctionBottomHeight();
                bottomParams.bottomMargin = adaptRegion.getRemainHeight();
            } else {
                bottomParams.bottomMargin = MediaUtils.dpToPxFloat(this, 20.0F) + adaptRegion.getRemainHeight();
            }
        } else {
            bottomParams.height = adaptRegion.getFunctionBottomHeight();
        }
        bottomBarContainer.setLayoutParams(bottomParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 105, an OK result forwards its data to this activity's caller and finishes;
        // any other result reloads the library page.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                if (newMediaFragment != null) {
                    newMediaFragment.refreshData();
                }
            }
        } else if (requestCode == 100
                && data != null) {
            // Request 100 is handled only with data. OK finishes with that data; any other result
            // hands the returned selection to each listener and then reloads the library page.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                ArrayList<SSZLocalMedia> resultList = data
                        .getParcelableArrayListExtra("preview_result_selected_list");
                for (int listener = 0, size = resultListeners.size(); listener < size; listener++) {
                    resultListeners.get(listener).onPreviewSelected(resultList);
                }
                if (newMediaFragment != null) {
                    newMediaFragment.refreshData();
                }
            }
        } else if (requestCode == 101) {
            // Request 101 finishes only when the result is OK and carries data; otherwise the
            // library page reloads.
            if (data != null && resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                if (newMediaFragment != null) {
                    newMediaFragment.refreshData();
                }
            }
        } else if (requestCode == 103) {
            // Request 103 finishes on OK, even when data is null.
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED && newMediaFragment != null) {
                // A canceled request 103 loads media once, and only if storage read permission is
                // now granted; while permission is missing the flag stays false, so a later cancel
                // can still trigger the load.
                boolean isPermissionGranted = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (isPermissionGranted && !hasCheckedStoragePermission) {
                    newMediaFragment.loadMedia();
                    hasCheckedStoragePermission = true;
                }
            }
        }
        // super runs after the handling above for every request code, including codes this method
        // does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraRecordEvent(CameraRecordEvent event) {
        // Only a MagicMusicProcessor is affected; its music is flagged cancelled, while a
        // SameMusicProcessor or a null processor is left alone.
        if (mediaProcessor != null && mediaProcessor instanceof MagicMusicProcessor) {
            ((MagicMusicProcessor) mediaProcessor).musicCancelled = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Timestamp taken before any other setup; later it becomes the open end time of the
        // current timing record when that record belongs to this job.
        final long pageTimeStart = System.currentTimeMillis();
        MediaUtils.logDebug(TAG, "Activity onCreate.");
        super.onCreate(savedInstanceState);

        // Required views are looked up by hand; each missing one throws a NullPointerException
        // naming its resource, before setContentView runs.
        View contentView = getLayoutInflater()
                .inflate(R.layout.media_sdk_layout, null, false);
        FrameLayout rootLayout = (FrameLayout) contentView;
        View fakeUiView = contentView.findViewById(R.id.rl_fake_ui);
        if (fakeUiView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.rl_fake_ui)));
        }
        MediaPickEditToolView fakeEditToolView =
                (MediaPickEditToolView) fakeUiView.findViewById(R.id.fake_edit_tool_view);
        if (fakeEditToolView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.fake_edit_tool_view)));
        }
        RelativeLayout fakeBottomBarContainer =
                (RelativeLayout) fakeUiView.findViewById(R.id.rl_fake_bottom_bar_container);
        if (fakeBottomBarContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.rl_fake_bottom_bar_container)));
        }
        RobotoTextView fakePickNext = (RobotoTextView) fakeUiView.findViewById(R.id.tv_fake_pick_next);
        if (fakePickNext == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(fakeUiView.getResources().getResourceName(R.id.tv_fake_pick_next)));
        }
        EditToolBinding fakeUiBinding = new EditToolBinding((RelativeLayout) fakeUiView,
                fakeEditToolView, fakeBottomBarContainer, fakePickNext);
        DirectionalViewPager scrollViewPager = (DirectionalViewPager) contentView.findViewById(R.id.scroll_viewpager);
        if (scrollViewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.scroll_viewpager)));
        }
        View actionCover = contentView.findViewById(R.id.v_action_cover);
        if (actionCover == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.v_action_cover)));
        }
        SSZMediaToastView toast = (SSZMediaToastView) contentView.findViewById(R.id.v_toast);
        if (toast == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.v_toast)));
        }
        // The root FrameLayout serves as both root and media root in the binding, so
        // functionBottomContainer below is the root view itself.
        layoutBinding = new ActivityMediaBinding(rootLayout, rootLayout, fakeUiBinding,
                scrollViewPager, actionCover, toast);
        setContentView(rootLayout);

        viewPager = layoutBinding.scrollViewpager;
        fakeUiLayout = layoutBinding.fakeUi.root;
        nextButton = layoutBinding.fakeUi.title;
        functionBottomContainer = layoutBinding.mediaRoot;
        actionCoverView = layoutBinding.vActionCover;
        // The parcelled config supplies only the job id; the live config object comes from the job
        // in SSZMediaManager. If the job is gone the result is null and is replaced by a default
        // config.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            globalConfig = bundle
                    .getParcelable("global_config");
            if (globalConfig != null) {
                SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                globalConfig = job == null ? null : job.getGlobalConfig();
            }
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
        String recordJobId = globalConfig.getJobId();
        // The open end time is recorded only when the current timing record exists and carries
        // this job id. An empty job id, a missing record or a record for another job only writes a
        // log line.
        if (TextUtils.isEmpty(recordJobId)) {
            Log.i("SSZMediaTimeStatisticsRecorder", "recordOpenMediaActivityEndTime: empty jobId, jobId = "
                    + recordJobId);
        } else {
            DurationRecord statisticsWrapper = recorder.currentTimeWrapper;
            if (statisticsWrapper == null) {
                MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                        "recordOpenMediaActivityEndTime: currentTimeStatisticsWrapper == null, jobId = "
                                + recordJobId + " timeMillis = " + pageTimeStart);
            } else if (!recordJobId.equals(statisticsWrapper.name)) {
                MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                        "recordOpenMediaActivityEndTime: already has TimeStatisticsWrapper, new jobId = "
                                + recordJobId + " old jobId = " + recorder.currentTimeWrapper.name
                                + " timeMillis = " + pageTimeStart);
            } else {
                MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                        "recordOpenMediaActivityEndTime: jobId = " + recordJobId + " timeMillis = " + pageTimeStart);
                recorder.currentTimeWrapper.endTime = pageTimeStart;
            }
        }
        // Full-use duration tracking starts only for jobs without a stitch config or stitch id.
        if (globalConfig.getStitchConfig() == null || globalConfig.getStitchConfig().getStitchId() == null) {
            recorder.startFullUseDuration(globalConfig.getJobId(), "normal");
        }
        ResourceManager.instance.engineType = globalConfig.getCameraConfig().getEffectEngine();

        // Track type defaults to 1 when there is no general config, and is stored on the shared
        // reporter before any tracking in this activity.
        int trackType = globalConfig != null && globalConfig.getGeneralConfig() != null ? globalConfig.getGeneralConfig().getTrackType() : 1;
        MediaTrackReporter.SingletonHolder.INSTANCE.trackType = trackType;

        // Requests the remote cache config asynchronously, using a separate path in the test
        // environment. Results reach this activity through CacheConfigUploadCallback wrapped by
        // CacheConfigLoadCallback; the CacheControl is built with no directives set.
        CacheConfigUploadCallback cacheConfigCallback = new CacheConfigUploadCallback(this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
        String env = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().environment;
        String cacheConfigUrl = String.format("http://media-cdn.example/assets/mediasdk-live-%s/pub/cache/config.json",
                MediaSdkConfig.getEnvName());
        if ("test".equals(env)) {
            MediaUtils.logDebug("SSZMediaSdkApi", " getCacheConfigUrl env = test ");
            cacheConfigUrl = String.format("http://media-cdn.example/assets/mediasdk-live-%s/android/cache/config.json",
                    MediaSdkConfig.getEnvName());
        }
        MediaUtils.logDebug("SSZMediaSdkApi", " getCacheConfigUrl cache config url = " + cacheConfigUrl);
        requestBuilder.setUrl(cacheConfigUrl);
        requestBuilder.cacheControl = new CacheControl.Builder().build();
        MediaUtils.logDebug("SSZMediaCacheConfigLoadManager", "loadMediaCacheConfig: url = " + cacheConfigUrl);
        requestBuilder.callback = new CacheConfigLoadCallback(cacheConfigCallback);
        requestBuilder.build3().execute();

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        trackReporter = TrackHelper.tracker;

        // The next button shows the job's sticker post text truncated by truncateText with a limit
        // of 15, or the default upload label when that text is empty.
        String stickerName = StickerUtils.getPostButtonText(globalConfig.getJobId());
        if (!TextUtils.isEmpty(stickerName)) {
            nextButton.setText(MediaUtils.truncateText(stickerName, 15));
        } else {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_upload));
        }

        // Both fragments get the same arguments: the config, the take fragment's class name as
        // previous sub-page, and enter_mode from the intent, which reads as 0 when absent.
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", globalConfig);
        args.putString("pre_sub_page_name",
                SSZMediaTakeFragment.class.getSimpleName());
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            args.putInt("enter_mode", bundle1.getInt("enter_mode"));
        }
        // checkParams runs once per job, guarded by the job's flag, so recreating this activity
        // for the same job skips it. With no job it never runs.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
        if (job != null && !job.isHasCheckConfigParams()) {
            globalConfig.checkParams();
            job.setHasCheckConfigParams(true);
        }
        MediaUtils.logInfo("mediaSdkCoreLog", "mediaSDKLog SSZMediaActivity init jobId=" + globalConfig.getJobId());

        // Both fragments are always created, but the camera page is added to the adapter only when
        // integration type is not 2; the library page is always the last page.
        newMediaFragment = findOrCreateFragment(getSupportFragmentManager(), SSZNewMediaFragment.class, args);
        mainPageFragment = findOrCreateFragment(getSupportFragmentManager(), CameraTakeFragment.class, args);
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2) {
            fragmentList.add(mainPageFragment);
        }
        fragmentList.add(newMediaFragment);

        // Only integration type 0 can swipe between pages; updateCanScroll applies the same rule
        // later. The pager uses orientation 1, an offscreen limit of 0 and an animation duration
        // of 5000.
        boolean canScroll = globalConfig.getGeneralConfig().getIntegrationType() == 0;
        viewPager.setCanScroll(canScroll);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOrientation(1);
        viewPager.setAnimationDuration(5000);
        FragmentManager fm = getSupportFragmentManager();
        AlbumPagerAdapter mediaPagerAdapter = new AlbumPagerAdapter(fm, 0, fragmentList);
        viewPager.setAdapter(mediaPagerAdapter);

        // The same MediaCallbackHandler is set on the camera page and, if it already exists, on
        // its take fragment, so recordings from either one reach onRecordVideo.
        newMediaFragment.callback = new NewMediaFragmentListener(this);
        MediaCallbackHandler callbackHandler = new MediaCallbackHandler(this);
        mainPageFragment.interListener = callbackHandler;
        if (mainPageFragment.takeFragment != null) {
            mainPageFragment.takeFragment.activityCallback = callbackHandler;
        }
        viewPager.setOnPageChangeListener(new ActivityPageChangeListener(this));
        viewPager.setiDirecViewPagerCall(new DirectionalPagerListener(this));

        boolean isSticker = globalConfig.getGeneralConfig().getIntegrationType() == 2;
        if (isSticker) {
            viewPager.setCurrentItem(1);
        }
        // The camera page starts on its first sub-page, and the take fragment's onResume is called
        // directly here in addition to its own lifecycle calls.
        mainPageFragment.setCurrentPage(0);
        viewPager.setVisibility(View.VISIBLE);

        if (mainPageFragment != null && mainPageFragment.takeFragment != null) {
            mainPageFragment.takeFragment.onResume();
        }

        CompressManager compressManager = CompressManager.getInstance();
        // Compression params are read from the bundled asset only while CompressManager has none.
        // A read or parse failure, or a result without an android section, leaves them null, so
        // the next onCreate tries again.
        if (compressManager.compressParam == null) {
            StringBuilder builder = new StringBuilder();
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                inputStream = getAssets().open("media-sdk-compress-config.json");
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                SSZMediaCompressParam compressParam = JsonUtils.fromJson(builder.toString(),
                        SSZMediaCompressParam.class);
                if (compressParam != null && compressParam.getAndroid() != null) {
                    compressManager.compressParam = compressParam;
                }
            } catch (Exception e) {
                MediaUtils.logException(e, "SSZMediaCompressParam loadLocalMediaCompressParams error");
            } finally {
                // The stream and the reader are closed separately, each close failure ignored, so
                // a failed open or read still releases whatever was created.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // onNotchRegionChanged relies on bottomBarContainer, and onDestroy and showToast on
        // toastView, both assigned here.
        bottomBarContainer = findViewById(R.id.rl_fake_bottom_bar_container);
        toastView = findViewById(R.id.v_toast);
        // The no-op click listener makes the cover absorb taps while it is visible during magic or
        // music processing.
        actionCoverView.setOnClickListener(ActivityNoopClickListener.INSTANCE);

        NotchManager.getInstance().register(this, this);

        // Finishes when SSZMediaManager holds no jobs; this check comes last, after setup and
        // notch registration have already run.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any processing and resets the toast: animation cancelled, pending hide removed,
        // state 0, hidden. Then it clears the magic and transition caches, the shared activity
        // stack and the shared context, and after super.onDestroy resets the image loader.
        MediaUtils.logDebug(TAG, "Activity onDestroy.");
        if (mediaProcessor != null) {
            mediaProcessor.cancel();
        }
        SSZMediaToastView toast = toastView;
        ObjectAnimator toastAnimator = toast.animator;
        if (toastAnimator != null) {
            toastAnimator.cancel();
        }
        toast.removeCallbacks(toast.hideRunnable);
        toast.state = 0;
        toast.setVisibility(View.GONE);
        MagicEffectMemoryCache.getInstance().releaseAllCache();
        Objects.requireNonNull(SSZMediaCacheManager.getInstance());
        // The shared activity stack is emptied and its field set to null.
        ActivityStack stackHolder = ActivityStack.Holder.INSTANCE;
        Stack<Activity> activities = stackHolder.activityStack;
        if (activities != null) {
            activities.clear();
            stackHolder.activityStack = null;
        }
        TransitionEffectMemoryCache.getInstance().clear();
        ChatBaseUtils.getInstance().releaseSharedContext();

        super.onDestroy();
        // The image loader reset is synchronized on the SSZMediaImageLoader class. A failure to
        // clear the memory cache is logged, and the loader is still dropped and the loaders list
        // cleared.
        synchronized (SSZMediaImageLoader.class) {
            MediaUtils.logDebug("SSZMediaImageLoader",
                    "shutdown: sImageLoader != null? " + (SSZMediaImageLoader.imageLoader != null));
            if (SSZMediaImageLoader.imageLoader != null) {
                try {
                    SSZMediaImageLoader.imageLoader.clearMemoryCache();
                } catch (Throwable e) {
                    MediaUtils.logError("SSZMediaImageLoader", "fail to clear memory cache", e);
                }
                SSZMediaImageLoader.imageLoader = null;
            }
            SSZMediaImageLoader.loaders.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicResultEvent(MagicResultEvent event) {
        // Acts only on code 1 and only once. The condition requires camera selected mode 1 (or no
        // camera config), a general config with integration type other than 2, and any magic model
        // to pass the feature toggles and engine checks: type 1 with engine 2, or type 5 with
        // engine 1, is rejected. Any same-music config must be supported as well.
        if (event.code == 1 && shouldRunMagic) {
            shouldRunMagic = false;
            boolean shouldHandleMagicAndMusic = (globalConfig.getCameraConfig() == null || globalConfig.getCameraConfig().getCameraSelectedMode() == 1)
                    && globalConfig.getGeneralConfig() != null && globalConfig.getGeneralConfig().getIntegrationType() != 2
                    && (globalConfig.getMagicConfig() == null || globalConfig.getMagicConfig().getMagicModel() == null
                    || FeatureToggle2.isMagicSupported()
                    && (globalConfig.getMagicConfig().getMagicModel().getMagicType() == 1 || FeatureToggle2.isAllMagicTypeSupported())
                    && (globalConfig.getCameraConfig() == null
                    || (globalConfig.getMagicConfig().getMagicModel().getMagicType() != 1 || globalConfig.getCameraConfig().getEffectEngine() != 2)
                    && (globalConfig.getMagicConfig().getMagicModel().getMagicType() != 5 || globalConfig.getCameraConfig().getEffectEngine() != 1)))
                    && (globalConfig.getMusicConfig() == null || globalConfig.getMusicConfig().getSameMusicConfig() == null
                    || FeatureToggle2.isSameMusicSupported());

            if (shouldHandleMagicAndMusic) {
                SSZMediaMagicModel magicModel = globalConfig.getMagicConfig() != null
                        ? globalConfig.getMagicConfig().getMagicModel() : null;
                // Effect type 2 combined with a duet config that has both a video id and a video
                // path turns processing off.
                boolean is99CoinGame = magicModel != null && magicModel.getMagicEffectType() == 2;
                boolean isDuetMode = false;
                if (is99CoinGame) {
                    SSZMediaDuetConfig duetConfig = globalConfig.getDuetConfig();
                    isDuetMode = duetConfig != null && !TextUtils.isEmpty(duetConfig.getVideoId())
                            && !TextUtils.isEmpty(duetConfig.getDuetVideoPath());
                }

                if (is99CoinGame && isDuetMode) {
                    MediaUtils.logInfo(TAG, "shouldHandleMagicAndMusic, is99CoinGame AND isDuetMode, don't use same magic");
                    shouldHandleMagicAndMusic = false;
                } else {
                    // With neither a magic model nor a same-music config there is nothing to
                    // process, so the cover is hidden.
                    if ((globalConfig.getMagicConfig() == null || (globalConfig.getMagicConfig().getMagicModel() == null)) &&
                            (globalConfig.getMusicConfig() == null || (globalConfig.getMusicConfig().getSameMusicConfig() == null))) {
                        shouldHandleMagicAndMusic = false;
                    }
                }
            }

            if (shouldHandleMagicAndMusic) {
                // While processing, the cover blocks touches and the loading dialog is shown; the
                // processor reports back through SSZMediaActivityCallback.
                actionCoverView.setVisibility(View.VISIBLE);
                loadingDialog = new ProgressDialog2(this);
                loadingDialog.loadingView.setVisibility(View.VISIBLE);

                // Same-music config without a magic model uses SameMusicProcessor; any magic
                // model, with or without music, uses MagicMusicProcessor.
                if (globalConfig.getMusicConfig() != null && globalConfig.getMusicConfig().getSameMusicConfig() != null
                        && (globalConfig.getMagicConfig() == null || globalConfig.getMagicConfig().getMagicModel() == null)) {
                    MediaUtils.logDebug(TAG, "SameMusicProcessor Start.");
                    mediaProcessor = new SameMusicProcessor(this, globalConfig);
                } else {
                    MediaUtils.logDebug(TAG, "MagicMusicProcessor Start.");
                    mediaProcessor = new MagicMusicProcessor(this, globalConfig);
                }

                mediaProcessor.listener = new SSZMediaActivityCallback(this);
                mediaProcessor.start();
            } else {
                actionCoverView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicEvent event) {
        // Only type 1 selects music. The choice is also copied to the take fragment.
        if (event.type == 1) {
            selectedMusic = event.musicInfo;

            // 同步到mainPageFragment中
            if (mainPageFragment != null && mainPageFragment.takeFragment != null) {
                mainPageFragment.takeFragment.musicInfoProvider.musicInfo = selectedMusic;
            }
        }
    }

    @Override
    public void onPause() {
        // Marks the activity as not resumed, so recordings finishing now are deferred, and resets
        // the open gate. Only when finishing is clearInternal called, with null instead of the job
        // id that onStop passes.
        super.onPause();
        MediaUtils.logDebug(TAG, "Activity onPause.");
        isResumed = false;
        OpenPageState.canOpen = true;
        if (isFinishing()) {
            TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
            String jobId = globalConfig == null ? "" : globalConfig.getJobId();
            MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder", "onPause: jobId = " + jobId);
            recorder.clearInternal(null);
        }
    }

    @Override
    public void onResume() {
        // Replays a jump deferred while paused. Edit params take priority, since the first branch
        // clears hasPendingJump, so at most one jump happens per resume.
        super.onResume();
        MediaUtils.logDebug(TAG, "Activity onResume.");
        isResumed = true;
        if (hasPendingJump && pendingEditParams != null) {
            jumpToEditPage(pendingEditParams, null);
            hasPendingJump = false;
            pendingEditParams = null;
        }

        if (hasPendingJump && pendingTakeEntity != null) {
            jumpToEditPage(null, pendingTakeEntity);
            hasPendingJump = false;
            pendingTakeEntity = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves an empty bundle instead of the activity state
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onStop() {
        super.onStop();
        TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
        String jobId = globalConfig == null ? "" : globalConfig.getJobId();
        // Clears timing state for this job on every stop; an empty job id only writes a log line.
        if (TextUtils.isEmpty(jobId)) {
            Log.i("SSZMediaTimeStatisticsRecorder", "onStop: empty jobId, jobId = " + jobId);
        } else {
            MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder", "onStop: jobId = " + jobId);
            recorder.clearInternal(jobId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On focus gain the show time is stored once: only when the current record belongs to this
        // job and its totalDuration is still 0 or less. The timestamp is written into
        // totalDuration.
        if (hasFocus) {
            TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
            String jobId = globalConfig == null ? "" : globalConfig.getJobId();
            long currentTimeMillis = System.currentTimeMillis();
            if (TextUtils.isEmpty(jobId)) {
                Log.i("SSZMediaTimeStatisticsRecorder", "recordViewShowTime: empty jobId, jobId = "
                        + jobId);
            } else {
                DurationRecord statisticsWrapper = recorder.currentTimeWrapper;
                if (statisticsWrapper == null) {
                    MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                            "recordViewShowTime: currentTimeStatisticsWrapper == null, jobId = " + jobId
                                    + " timeMillis = " + currentTimeMillis);
                } else if (!jobId.equals(statisticsWrapper.name)) {
                    MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                            "recordViewShowTime: already has TimeStatisticsWrapper, new jobId = " + jobId
                                    + " old jobId = " + recorder.currentTimeWrapper.name
                                    + " timeMillis = " + currentTimeMillis);
                } else if (recorder.currentTimeWrapper.totalDuration > 0L) {
                    Log.i("SSZMediaTimeStatisticsRecorder",
                            "recordViewShowTime: already recorded, jobId = " + jobId
                            + " input timeMillis = " + currentTimeMillis + " recorded timeMillis = "
                            + recorder.currentTimeWrapper.totalDuration);
                } else {
                    MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder",
                            "recordViewShowTime: jobId = " + jobId + " timeMillis = " + currentTimeMillis);
                    recorder.currentTimeWrapper.totalDuration = currentTimeMillis;
                }
            }
            // Registration repeats on every focus gain, so the notch layout can be computed again.
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public boolean tryRelease(boolean isDestroyingActivity) {
        // When the activity is being destroyed, a registration with a null listener is posted to
        // the main handler with a 300ms delay. The method returns true in every case.
        MediaUtils.logDebug(TAG, "doReleaseResource");
        if (isDestroyingActivity) {
            AppThreads.getInstance().mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotchManager.getInstance().register(SSZMediaActivity.this, null);
                }
            }, 300);
        }
        return true;
    }

    /**
     * Receives the selection list returned under request code 100 when that result is not OK.
     */
    public interface PreviewResultListener {
        void onPreviewSelected(ArrayList<SSZLocalMedia> mediaList);
    }

    /**
     * Holds the activity through a WeakReference, so callbacks that arrive after it has been
     * collected are dropped without effect.
     */
    public static class MediaCallbackHandler implements MediaActivityCallback {
        public final WeakReference<SSZMediaActivity> activityRef;

        public MediaCallbackHandler(SSZMediaActivity mediaActivity) {
            activityRef = new WeakReference<>(mediaActivity);
        }

        @Override
        public void onRecordVideo(String recordPath, boolean isSystemVideo,
                SSZCameraFuncInfoEntity cameraFuncInfoEntity, int width, int height) {
            // Ignores a collected activity and a null or empty path. When multiple videos are
            // enabled for the job it builds an SSZTakePageInfoEntity for the multiple-edit page
            // and returns; otherwise it builds EditMediaParams with trimming for the single edit
            // page.
            SSZMediaActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            if (recordPath == null || recordPath.isEmpty()) {
                return;
            }
            if (BusinessFeaturesUtils.isMultipleVideoEnabled(activity.globalConfig.getJobId())) {
                SSZTakePageInfoEntity infoEntity = new SSZTakePageInfoEntity();
                infoEntity.setFile(recordPath);
                // The recorded file is marked for deletion exactly when it is a system video.
                infoEntity.setShouldDeleteFile(isSystemVideo);
                infoEntity.setCameraFuncInfoEntity(cameraFuncInfoEntity);
                infoEntity.setPictureType("video");
                infoEntity.setVideoWidth(width);
                infoEntity.setVideoHeight(height);

                if (activity.mainPageFragment != null) {
                    SSZMediaToolUsage mediaToolUsage = new SSZMediaToolUsage();
                    mediaToolUsage.setCamera(activity.mainPageFragment.buildPageToolUsage(2));
                    infoEntity.setMediaToolUsage(mediaToolUsage);
                    SSZMediaCameraConfig cameraConfig = activity.globalConfig.getCameraConfig();
                    // Video mode defaults to 0 without a camera config, and in mode 0 the take
                    // fragment is marked as finished recording.
                    boolean isVideoMode = (cameraConfig != null ? cameraConfig.getVideoMode() : 0) == 0;

                    if (isVideoMode) {
                        if (activity.mainPageFragment.takeFragment != null) {
                            activity.mainPageFragment.takeFragment.setRecordFinished(true);
                        }
                    }

                    // When stitch data exists, its audio entity is attached and then given the
                    // job's stitch id.
                    StitchCameraData stitchCameraData = activity.mainPageFragment.getFirstStitchData();
                    if (stitchCameraData != null) {
                        infoEntity.setStitchAudioEntity(stitchCameraData.getStitchAudioEntity());

                        // 设置拼接audioId
                        stitchCameraData.getStitchAudioEntity().setStitchId(
                                activity.globalConfig.getStitchConfig().getStitchId());

                        MediaUtils.logDebug(TAG,
                                "stitchCameraData = " + stitchCameraData.toString());
                    }

                    MediaDuetEntity mediaDuetEntity = null;
                    SSZMediaTakeFragment takeFragment = activity.mainPageFragment.takeFragment;
                    if (takeFragment != null && takeFragment.isDuetMode()) {
                        SSZMediaCameraVideoLayout videoLayout = takeFragment.cameraVideoLayout;
                        MediaDuetEntity duetEntity = takeFragment.duetEntity;
                        // The duet entity records the layout's current layout mode and video
                        // direction, then gets render modes and positions from the switch below.
                        duetEntity.setDuetLayoutType(videoLayout.getDuetLayoutMode());
                        duetEntity.setDuetVideoDirection(videoLayout.getDuetVideoDirection());

                        // Render modes and positions of the camera and duet videos for each duet direction
                        int cameraRenderMode;
                        float cameraX;
                        float cameraY;
                        int duetRenderMode;
                        float duetVideoX;
                        float duetVideoY;
                        int playerDirection = videoLayout.getDuetVideoDirection();
                        // Direction -1 is picture-in-picture: the duet centre is normalized to the
                        // layout size and the scale is PiP width over layout width. For example, a
                        // 300px PiP at left 54 in a 1080px layout gives x = (150 + 54) / 1080 ≈
                        // 0.19 and scale ≈ 0.28, while the camera is centred with mode 0.
                        switch (playerDirection) {
                            case -1:
                                // Layout mode 2 uses duet render mode 32; any other mode uses -1.
                                duetRenderMode = videoLayout.getDuetLayoutMode() == 2 ? 32 : -1;
                                float duetViewWidth = videoLayout.getPictureInPictureWidth();
                                float duetViewHeight = videoLayout.getPictureInPictureHeight();
                                duetVideoX = (duetViewWidth / 2.0F + videoLayout.getPictureInPictureLeft()) / videoLayout.getWidth();
                                duetVideoY = (duetViewHeight / 2.0F + videoLayout.getPictureInPictureTop()) / videoLayout.getHeight();
                                float duetVideoScale = duetViewWidth * 1.0F / videoLayout.getWidth();
                                duetEntity.setDuetVideoScale(duetVideoScale, duetVideoScale);
                                cameraRenderMode = 0;
                                cameraX = 0.5F;
                                cameraY = 0.5F;
                                break;
                            case 0:
                                cameraRenderMode = 160;
                                cameraX = 0.75F;
                                cameraY = 0.5F;
                                // Directions 0 and 1 place the centres at 0.25 and 0.75 of the
                                // width. The duet mode depends on whether its aspect ratio exceeds
                                // 0.5625 (9:16); for example, 720x1280 is exactly 0.5625, so
                                // direction 0 picks 80.
                                duetRenderMode = duetEntity.getDuetWidth() * 1.0F / duetEntity.getDuetHeight() > 0.5625F ? 96 : 80;
                                duetVideoX = 0.25F;
                                duetVideoY = 0.5F;
                                break;
                            case 1:
                                cameraRenderMode = 96;
                                cameraX = 0.25F;
                                cameraY = 0.5F;
                                duetRenderMode = duetEntity.getDuetWidth() * 1.0F / duetEntity.getDuetHeight() > 0.5625F ? 160 : 144;
                                duetVideoX = 0.75F;
                                duetVideoY = 0.5F;
                                break;
                            // Directions 2 and 3 place the camera centre at 0.75 or 0.25 of the
                            // height and the duet centre at half of getCurrentY, plus 0.5 for
                            // direction 3. For example, currentY 0.5 gives 0.25 or 0.75.
                            case 2:
                                cameraRenderMode = 544;
                                cameraX = 0.5F;
                                cameraY = 0.75F;
                                duetRenderMode = 288;
                                duetVideoX = 0.5F;
                                duetVideoY = (float) (videoLayout.getCurrentY() / 2.0);
                                break;
                            case 3:
                                cameraRenderMode = 288;
                                cameraX = 0.5F;
                                cameraY = 0.25F;
                                duetRenderMode = 544;
                                duetVideoX = 0.5F;
                                duetVideoY = (float) (videoLayout.getCurrentY() / 2.0 + 0.5);
                                break;
                            default:
                                // Any other direction centres both videos with render mode 0.
                                cameraRenderMode = 0;
                                cameraX = 0.5F;
                                cameraY = 0.5F;
                                duetRenderMode = 0;
                                duetVideoX = 0.5F;
                                duetVideoY = 0.5F;
                                break;
                        }

                        duetEntity.setCameraVideoRenderMode(cameraRenderMode);
                        duetEntity.setCameraVideoPosition(cameraX, cameraY);
                        duetEntity.setDuetVideoRenderMode(duetRenderMode);
                        duetEntity.setDuetVideoPosition(duetVideoX, duetVideoY);

                        mediaDuetEntity = duetEntity;
                    }
                    if (mediaDuetEntity != null) {
                        infoEntity.setMediaDuetEntity(mediaDuetEntity);
                    }
                }

                // Music is attached only when its file exists. It is cloned, so setting fromSource
                // does not touch the camera page's own object. A missing or absent file leaves
                // null, and a clone failure is printed and also leaves null.
                MusicInfo musicInfo = null;
                try {
                    if (activity.mainPageFragment != null) {
                        MusicInfo tempMusicInfo = activity.mainPageFragment.getCurrentMusicInfo();
                        if (tempMusicInfo != null && !TextUtils.isEmpty(tempMusicInfo.musicPath) && (new File(tempMusicInfo.musicPath)).exists()) {
                            musicInfo = (MusicInfo) tempMusicInfo.clone();
                            musicInfo.fromSource = "media_create";
                        } else {
                            musicInfo = null;
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                infoEntity.setMusicInfo(musicInfo);
                // The take page always allows setting the original volume.
                infoEntity.setCanSetOriginalVolume(true);

                // Jumps immediately when resumed and clears any older pending entity; otherwise
                // the entity waits for onResume.
                if (activity.isResumed) {
                    activity.jumpToEditPage(null, infoEntity);
                    activity.pendingTakeEntity = null;
                    activity.hasPendingJump = false;
                } else {
                    activity.hasPendingJump = true;
                    activity.pendingTakeEntity = infoEntity;
                }
                return;
            }

            EditMediaParams editMediaParams = new EditMediaParams();
            editMediaParams.setJobId(activity.globalConfig.getJobId());

            // Minimum and maximum durations come from the camera config. A recording longer than
            // the maximum gets trim params ending at the maximum; for example, max 60000 with a
            // 62000 recording sets the right time, range and trim maximum to 60000.
            int limitVideoDuration = activity.globalConfig.getCameraConfig().getMaxDuration();
            int lastRecordVideoDuration;
            int minDuration = activity.globalConfig.getCameraConfig().getMinDuration();
            editMediaParams.setMinDuration(minDuration);
            editMediaParams.setMaxDuration(limitVideoDuration);

            MediaEditBottomBarEntity editBottomBarEntity = editMediaParams
                    .setMediaData(activity, recordPath, "video", cameraFuncInfoEntity);
            editMediaParams.setShouldDeleteFile(isSystemVideo);

            // Same music selection as the take-page path: the file must exist and the info is
            // cloned, so a missing file or a clone failure leaves null.
            MusicInfo musicInfo = null;
            try {
                if (activity.mainPageFragment != null) {
                    MusicInfo tempMusicInfo = activity.mainPageFragment.getCurrentMusicInfo();
                    if (tempMusicInfo != null && !TextUtils.isEmpty(tempMusicInfo.musicPath)
                            && (new File(tempMusicInfo.musicPath)).exists()) {
                        musicInfo = (MusicInfo) tempMusicInfo.clone();
                        musicInfo.fromSource = "media_create";
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            lastRecordVideoDuration = MediaSdkConfig.getVideoDuration(recordPath);
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            if (lastRecordVideoDuration > limitVideoDuration) {
                TrimVideoParams trimVideoParams = new TrimVideoParams();
                long limitDuration = limitVideoDuration;
                trimVideoParams.setChooseRightTime(limitDuration);
                trimVideoParams.setRightRange(limitDuration);
                trimVideoParams.setTrimMaxTime(limitDuration);
                trimVideoParams.setVideoPath(recordPath);
                trimmerEntity.setTrimVideoParams(trimVideoParams);

                MediaUtils.logDebug(TAG, "onRecordVideo duration = " + lastRecordVideoDuration + " , maxDuration = " + limitVideoDuration);
            }

            // The selected music's trim settings go into the same trimmer entity as any video
            // trim.
            if (musicInfo != null) {
                trimmerEntity.setTrimAudioParams(musicInfo.trimAudioParams);
                musicInfo.fromSource = "media_create";
            }

            editMediaParams.setMusicInfo(musicInfo, true, trimmerEntity);
            editMediaParams.setJobId(activity.globalConfig.getJobId());

            if (activity.mainPageFragment != null) {
                SSZMediaToolUsage mediaToolUsage = new SSZMediaToolUsage();
                mediaToolUsage.setCamera(activity.mainPageFragment.buildPageToolUsage(2));
                editMediaParams.setMediaToolUsage(mediaToolUsage);
                SSZMediaCameraConfig cameraConfig = activity.globalConfig.getCameraConfig();
                // Video mode defaults to 0 without a camera config; in mode 0 the take fragment is
                // marked as finished recording.
                int videoMode = cameraConfig != null ? cameraConfig.getVideoMode() : 0;
                boolean isVideoMode = videoMode == 0;

                if (isVideoMode) {
                    if (activity.mainPageFragment.takeFragment != null) {
                        activity.mainPageFragment.takeFragment.setRecordFinished(true);
                    }
                }

                // With stitch data, the edit params and the bottom-bar entity carry the stitch id
                // and audio entity.
                StitchCameraData stitchCameraData = activity.mainPageFragment.getFirstStitchData();
                if (stitchCameraData != null) {
                    // 设置拼接audioId
                    editMediaParams.setStitchId(activity.globalConfig.getStitchConfig().getStitchId());
                    editBottomBarEntity.setStitchAudioEntity(stitchCameraData.getStitchAudioEntity());

                    stitchCameraData.getStitchAudioEntity().setStitchId(
                            activity.globalConfig.getStitchConfig().getStitchId());

                    MediaUtils.logDebug(TAG, "stitchCameraData = " + stitchCameraData.toString());
                }
            }

            editMediaParams.setFromSource("media_create");
            editMediaParams.setProcessType(activity.globalConfig.getExportConfig().getProcessType());
            editMediaParams.setJobId(activity.globalConfig.getJobId());
            editMediaParams.setRouteSubPageName(SSZMediaTakeFragment.class.getSimpleName());

            // Jumps immediately when resumed; otherwise the params are stored and onResume
            // performs the jump.
            if (activity.isResumed) {
                activity.jumpToEditPage(editMediaParams, null);
                activity.pendingEditParams = null;
                activity.hasPendingJump = false;
            } else {
                activity.hasPendingJump = true;
                activity.pendingEditParams = editMediaParams;
            }
        }

        @Override
        public void showToast(boolean isShow, String toastMsg) {
            // Hiding acts only when the toast is in state 1: the animation and pending hide are
            // cancelled and the view is hidden. Showing with an empty message does nothing.
            SSZMediaActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            if (!isShow) {
                SSZMediaToastView toast = activity.toastView;
                if (toast.state == 1) {
                    if (toast.animator != null) {
                        toast.animator.cancel();
                    }
                    toast.removeCallbacks(toast.hideRunnable);
                    toast.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(toastMsg)) {
                SSZMediaToastView toast = activity.toastView;
                // The pending hide is removed and state set to 1 before the new text appears, so
                // an earlier hide callback cannot close this toast.
                toast.removeCallbacks(toast.hideRunnable);
                toast.state = 1;
                toast.iconView.setVisibility(View.GONE);
                toast.messageView.setText(toastMsg);
                toast.setVisibility(View.VISIBLE);
                if (toast.animator != null) {
                    toast.animator.cancel();
                }
                // The flash view is reset to no background, alpha 0.2 and GONE before a new
                // animation is created.
                toast.flashView.setBackground(null);
                toast.flashView.setAlpha(0.2F);
                toast.flashView.setVisibility(View.GONE);
                // The flash alpha goes 0.2 → 1 → 1 → 1 → 0.2 over (int)(5000 / 3) = 1666ms per
                // run; repeat count 2 gives three runs, about 5s, and ToastAnimatorListener
                // receives the animator's callbacks.
                toast.animator = ObjectAnimator.ofFloat(toast.flashView, "alpha",
                        new float[]{0.2F, 1.0F, 1.0F, 1.0F, 0.2F});
                toast.animator.setDuration((int) (5000L / 3.0F));
                toast.animator.setRepeatCount(2);
                toast.animator.addListener(new ToastAnimatorListener(toast));
                toast.animator.start();
            }
        }
    }
}
