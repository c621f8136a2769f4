/*
 * Hosts the magic-effect picker as a sliding panel at the bottom of a camera container and links
 * it to the tool delegate given through setToolWrapper. The constructor adds a
 * MagicEffectSelectView, wires its callback and the container's click listener, and registers with
 * EventBus, so recommendation and result events arrive on the main thread. A recommendation event
 * only stores a pending effect: showContent hands it to the select view when the panel slides in,
 * and onResume drops it once the delegate reports an icon for the current media type. showContent
 * and hideContent share one animator, cancelling it first, and send tracking events after the
 * animation starts.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig;
import com.dalveren.sz.mediasdk.event.MagicRecommendEvent;
import com.dalveren.sz.mediasdk.event.MagicResultEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicPanelHelper extends AbstractToolView {

    /**
     * Set elsewhere. onRefresh consumes it once by clearing it and resetting the delegate, while
     * onHide clears it without a reset.
     */
    public boolean autoOpenMagicPanel = false;

    public FrameLayout container;
    /**
     * Shared by showContent and hideContent. Each cancels the previous animator before creating
     * its own, so a slide-up and a slide-down never run together on the select view.
     */
    public ObjectAnimator slideAnimator;

    public MagicEffectSelectView magicSelectView;
    /**
     * Pending recommendation built by onMagicRecommendEvent. While it is non-null it blocks
     * onProgressChanged, and it is later consumed by showContent or dropped by
     * clearRecommendedMagicIfTakingMedia.
     */
    public SSZMediaMagicEffectEntity recommendedMagic = null;
    public MagicRecommendController recommendController = null;

    /**
     * Starts at construction time. It is refreshed when setMagicEffect receives a non-null effect
     * and when the panel hides with no effect applied.
     */
    public long lastMagicChangeTime = System.currentTimeMillis();
    public String pendingCoverUrl = "";
    /** The magic uuid last reported by the take page's shoot-time tracking; null before the first. */
    public String lastUuid;

    public EventTracker tracker;

    /**
     * The container must already have a context, because the select view is created from it at
     * once; toolWrapper stays null until setToolWrapper is called.
     */
    public MagicPanelHelper(FrameLayout container) {
        this.container = container;
        this.tracker = TrackHelper.tracker;

        initMagicPanel();
    }

    private void initMagicPanel() {
        MediaUtils.logDebug("MagicPanelHelper", "initMagicPanel");
        MagicEffectSelectView magicSelectView = new MagicEffectSelectView(container.getContext(), null);
        // Full width, wrapping its content, pinned to the bottom, so a translationY equal to the
        // view's own height moves it just past the bottom edge in the slide animations.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(magicSelectView, params);

        this.magicSelectView = magicSelectView;
        this.magicSelectView.setMagicEffectSelectCallback(new MagicPanelCallback(this));
        this.container.setOnClickListener(new MagicPanelClickListener(this));

        // Needed for the two @Subscribe methods below; without it no recommendation or result
        // reaches this helper.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns silently when the delegate or its secondary panel is missing or returns no icons;
     * otherwise every returned icon gets the default magic drawable plus the given cover URL.
     */
    public void updateMagicIcon(String coverUrl) {
        if (toolWrapper == null) {
            MediaUtils.logWarning("MagicPanelHelper", "updateMagicIcon: mToolWrapper == null, coverUrl = " + coverUrl);
            return;
        }
        MediaUtils.logWarning("MagicPanelHelper", "updateMagicIcon: mToolWrapper != null, coverUrl = " + coverUrl);
        ToolPanel camera_tool_panel = toolWrapper.secondaryView;
        List<BaseToolView> icons = camera_tool_panel == null ? null : camera_tool_panel.getIcons(3, 1);
        if (icons == null) {
            return;
        }
        for (BaseToolView icon : icons) {
            icon.loadIcon(R.drawable.media_sdk_ic_magic, coverUrl, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Posts a non-zero code, which this class's own onMagicResultEvent ignores because it acts
        // only on code 0.
        EventBus.getDefault().post(new MagicResultEvent(1));
    }

    @Override
    public void onProgressChanged(int progress) {
        // While a recommendation is pending, progress changes do not re-trigger the select view,
        // so the recommended effect can be applied when the panel shows.
        if (recommendedMagic == null) {
            magicSelectView.triggerMagic(progress);
        }
    }

    @Override
    public void onRefresh() {
        // One-shot: the flag is cleared before the reset, so later refreshes do nothing until the
        // flag is set again.
        if (autoOpenMagicPanel) {
            MediaUtils.logDebug("MagicPanelHelper", "onShowCameraMode: auto open magic panel");
            this.autoOpenMagicPanel = false;
            toolWrapper.reset();
        }
    }

    @Override
    public void onHide() {
        autoOpenMagicPanel = false;
    }

    @Override
    public void setMagicEffect(MediaMagicBehavior magicEffect) {
        this.magicEffect = magicEffect;
        MediaUtils.logDebug("MagicPanelHelper", "onMagicUpdate: " + magicEffect);

        // A null effect is still stored, but it neither refreshes the timestamp nor touches the
        // camera.
        if (magicEffect != null) {
            lastMagicChangeTime = System.currentTimeMillis();
            applyCameraFacing(magicEffect, toolWrapper);
        }
    }

    /**
     * Runs only for click-selected effects that carry an entity. Front-camera effects call
     * initMagic when isReady() is false, and rear-camera effects call it when isReady() is true;
     * any other effect leaves the camera unchanged.
     */
    private void applyCameraFacing(MediaMagicBehavior magicEffect, ToolDelegate toolWrapper) {
        if (!magicEffect.mCallByClick || magicEffect.mEffectEntity == null) {
            return;
        }

        if (toolWrapper == null) {
            return;
        }

        SSZMediaMagicEffectEntity effectEntity = magicEffect.mEffectEntity;

        if (MediaSdkConfig.isFrontCameraMagic(effectEntity)) {
            boolean isCurrentFace = toolWrapper.isReady();
            MediaUtils.logInfo("MagicPanelHelper", "applyCameraFacing, should use front camera, current is front? -> " + isCurrentFace);
            if (!isCurrentFace) {
                toolWrapper.initMagic();
            }
        } else if (MediaSdkConfig.isRearCameraMagic(effectEntity)) {
            boolean isCurrentFace = toolWrapper.isReady();
            MediaUtils.logInfo("MagicPanelHelper", "applyCameraFacing, should use back camera, current is front? -> " + isCurrentFace);
            if (isCurrentFace) {
                toolWrapper.initMagic();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicRecommendEvent(MagicRecommendEvent event) {
        // A null config leaves any earlier recommendation in place.
        SSZRecommendedMagicConfig config = event.config;
        MediaUtils.logDebug("MagicPanelHelper", "onMagicRecommendEvent: config != null? " + (config != null));
        if (config != null) {
            // The model filled here is used only to derive the resource path. The stored effect is
            // built from a fresh empty model and receives the same id, name, thumbnail, tab and
            // type through its own setters.
            SSZMediaMagicModel sszMediaMagic = new SSZMediaMagicModel();
            sszMediaMagic.setMagicId(config.getMagicId());
            sszMediaMagic.setMagicName(config.getMagicName());
            sszMediaMagic.setMagicCoverUrl(config.getMagicThumbnailUrl());
            sszMediaMagic.setMagicTabId(config.getMagicTabId());
            sszMediaMagic.setMagicZipMD5(config.getMagicZipMD5());
            sszMediaMagic.setMagicZipUrl(config.getMagicZipUrl());
            sszMediaMagic.setMagicType(config.getMagicType());
            MediaUtils.logDebug("MagicPanelHelper", "onMagicRecommendEvent: magicId = " + config.getMagicId() + " magicName = " + config.getMagicName());
            SSZMediaMagicEffectEntity effect = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            effect.setUuid(config.getMagicId());
            effect.setName(config.getMagicName());
            effect.setImageUrl(config.getMagicThumbnailUrl());
            effect.setTabId(config.getMagicTabId());
            effect.setMagicPath(MagicResourcePaths.getMagicResourcePath(sszMediaMagic));
            effect.setMagicMode(config.getMagicType());
            this.recommendedMagic = effect;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicResultEvent(MagicResultEvent event) {
        MediaUtils.logDebug("MagicPanelHelper", "onMagicResultEvent: code = " + (event == null ? "null event" : event.code));
        // Only code 0 installs default magic; other codes, such as the one onBackPressed posts,
        // are ignored.
        if (event.code != 0) {
            return;
        }

        if (toolWrapper == null) {
            MediaUtils.logWarning("MagicPanelHelper", "onMagicResultEvent: mToolWrapper == null");
            return;
        }

        // The delegate's effect id is used as the job id. The handler stops unless that job exists
        // and has a global config.
        String jobId = toolWrapper.getEffectId();
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob == null) {
            MediaUtils.logWarning("MagicPanelHelper", "onMagicResultEvent: job == null");
            return;
        }

        if (mediaJob.getGlobalConfig() == null) {
            MediaUtils.logWarning("MagicPanelHelper", "onMagicResultEvent: globalConfig == null");
            return;
        }

        SSZMediaMagicModel magicInfo = event.magicModel;
        MediaUtils.logWarning("MagicPanelHelper", "onMagicResultEvent: magicModel != null? " + (magicInfo != null));
        if (magicInfo != null) {
            // Photo and video defaults are separate entity objects copied from the same model.
            // Both are marked default and get the same resource path, so changing one tab's
            // default does not affect the other.
            SSZMediaMagicEffectEntity photoMagic = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            photoMagic.copyMagicModel(magicInfo);
            photoMagic.setMagicPath(MagicResourcePaths.getMagicResourcePath(magicInfo));
            photoMagic.setDefaultMagic(true);
            this.magicSelectView.setDefaultPhotoMagic(photoMagic);

            SSZMediaMagicEffectEntity videoMagic = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            videoMagic.copyMagicModel(magicInfo);
            videoMagic.setMagicPath(MagicResourcePaths.getMagicResourcePath(magicInfo));
            videoMagic.setDefaultMagic(true);
            this.magicSelectView.setDefaultVideoMagic(videoMagic);

            // The flag is set before triggerMagic, so the scroll request is in place when the new
            // default is applied.
            this.magicSelectView.shouldScrollToDefaultMagic = true;
            this.magicSelectView.triggerMagic(MediaSdkConfig.getMediaType(toolWrapper.getMediaType()));
        }
    }

    @Override
    public void onResume() {
        clearRecommendedMagicIfTakingMedia();
    }

    @Override
    public void setToolWrapper(ToolDelegate wrapper) {
        // The wrapper must be non-null, because its effect id is passed on right away as the
        // select view's job id.
        this.toolWrapper = wrapper;
        magicSelectView.setJobId(wrapper.getEffectId());
    }

    @Override
    public void hideContent() {
        MediaUtils.logDebug("MagicPanelHelper", "hide magic panel: " + magicEffect);
        // When the panel closes with no effect applied, the timestamp still moves to now.
        if (magicEffect == null) {
            lastMagicChangeTime = System.currentTimeMillis();
        }

        // Drop the selection states the list pages were still waiting for
        MediaUtils.logDebug("MagicEffectSelectView",
                "cancelExpectedSelectionStateChange: mMagicEffectPagerAdapter != null? " + (magicSelectView.pagerAdapter != null));
        MagicEffectSelectView.MagicTabPagerAdapter pagerAdapter = magicSelectView.pagerAdapter;
        // Each cached list fragment drops the selection states it was waiting for and is marked as
        // no longer visible. The adapter then resets and refreshes its selection, so selections
        // queued while the panel was open are not applied after it closes.
        if (pagerAdapter != null) {
            MediaUtils.logDebug("MagicEffectSelectView", "cancelExpectedSelectionStateChange");
            for (String key : pagerAdapter.fragmentCache.keySet()) {
                MagicEffectListFragment fragment = pagerAdapter.fragmentCache.get(key);
                MediaUtils.logDebug("MagicEffectListFragment", "cancelExpectedSelectionStateChange");
                fragment.expectedSelectionStates.clear();
                fragment.magicListAdapter.magicPanelIsVisibleAtTheMoment = false;
                MediaUtils.logInfo("MagicEffectListAdapter",
                        "Magic cancelExpectedSelectionStateChange magicPanelIsVisibleAtTheMoment = false");
            }
            magicSelectView.pagerAdapter.resetExpectedSelection();
            magicSelectView.pagerAdapter.refreshSelectionState();
        }

        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // Slides from 0 down by the view's current height over 300 ms; for example, a 600 px view
        // ends at translationY 600.
        slideAnimator = ObjectAnimator.ofFloat(magicSelectView, "translationY", 0f, magicSelectView.getHeight());
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Disabling the container at start stops its click listener from acting during the
                // slide.
                container.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling this animator from showContent still runs this end handler, because
                // Animator.cancel also ends the animation; showContent's own start handler then
                // makes the container visible again.
                container.setVisibility(View.INVISIBLE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // The select view's action type is passed to the primary view's selectFilter only
                // when checkChange reports a change.
                if (magicSelectView.checkChange()) {
                    final String action = magicSelectView.getMagicInfoActionType();
                    MediaUtils.logDebug("MagicPanelHelper", " onAnimationEnd: actionType = " + action);
                    if (toolWrapper != null && toolWrapper.primaryView != null) {
                        toolWrapper.primaryView.selectFilter(action);
                    }
                } else {
                    MediaUtils.logDebug("MagicPanelHelper", " onAnimationEnd: bChange == false");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        slideAnimator.setDuration(300).start();

        // The report runs after the animation starts, so a missing delegate skips only the
        // tracking.
        if (toolWrapper == null) {
            MediaUtils.logWarning("MagicPanelHelper", "hide magic panel: mToolWrapper == null");
            return;
        }
        String effectId = toolWrapper.getEffectId();
        String stringMediaType = toolWrapper.getMediaType();
        // Only "video" is reported as "mixed_interaction"; any other media type, including null,
        // is reported as "single_capture".
        boolean isMediaTypeVideo = "video".equals(stringMediaType);
        int maxImageCount = toolWrapper.getMaxCount();
        String interactionType = isMediaTypeVideo ? "mixed_interaction" : "single_capture";
        tracker.reportSelectionEvent(effectId, stringMediaType, interactionType, maxImageCount);
    }

    @Override
    public void showContent() {
        MediaUtils.logDebug("MagicPanelHelper", "show magic panel");

        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // The reverse of hideContent's slide: from the view's height back to 0 over 300 ms.
        slideAnimator = ObjectAnimator.ofFloat(magicSelectView, "translationY", magicSelectView.getHeight(), 0f);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Context ctx = magicSelectView.getContext();
                if (ctx instanceof Activity) {
                    Activity activity = (Activity) ctx;
                    // If the hosting activity is finishing or destroyed, the handler stops before
                    // making the container visible, so the panel stays hidden and any pending
                    // recommendation stays stored.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        MediaUtils.logWarning("MagicPanelHelper", "show magic panel: onAnimationStart: context is destroyed");
                        return;
                    }
                }
                container.setVisibility(View.VISIBLE);
                container.setEnabled(true);

                // The pending recommendation is handed over once and then cleared; otherwise the
                // select view receives null.
                if (recommendedMagic != null) {
                    updateMagicIcon("");
                    magicSelectView.setRecommendedMagic(recommendedMagic);
                    recommendedMagic = null;
                } else {
                    magicSelectView.setRecommendedMagic(null);
                }
                // "video" maps to 2, and any other type, or a missing delegate, maps to 1. The
                // image count falls back to 0 without a delegate, so a photo job with a maximum of
                // 9 passes (0, 1, 9).
                int mediaType = toolWrapper != null && "video".equals(toolWrapper.getMediaType()) ? 2 : 1;
                int imageCount = toolWrapper != null ? toolWrapper.getMaxCount() : 0;
                magicSelectView.setMagicType(0, mediaType, imageCount);
            }
        });
        slideAnimator.setDuration(300).start();

        if (toolWrapper == null) {
            MediaUtils.logWarning("MagicPanelHelper", "show magic panel: mToolWrapper == null");
            return;
        }
        String jobId = toolWrapper.getEffectId();
        String stringMediaType = toolWrapper.getMediaType();
        boolean isMediaTypeVideo = "video".equals(stringMediaType);
        int maxImageCount = toolWrapper.getMaxCount();
        String interactionType = isMediaTypeVideo ? "mixed_interaction" : "single_capture";
        // The attempt event and the following event carry the same job id, media type, derived
        // interaction string and maximum count.
        tracker.reportAttemptEvent(jobId, stringMediaType, interactionType, maxImageCount);

        String entryType = "single_capture";
        if (isMediaTypeVideo) {
            entryType = "mixed_interaction";
        }
        tracker.reportStringQuadB(jobId, stringMediaType, entryType, maxImageCount);

        if (toolWrapper != null) {
            // The business id string is parsed with parseIntSafe before the function-button click
            // is reported, with "magic" as the final argument.
            String bizId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getEffectId());
            int businessId = TrackPageUtils.parseIntSafe(bizId);
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(businessId, "video_create_page",
                    TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), ""), toolWrapper.getEffectId(),
                    "magic");
        }
    }

    public final void clearRecommendedMagicIfTakingMedia() {
        // Clears only when three things hold: a recommendation is pending, a delegate exists, and
        // getIcon returns an icon for the current media type and 1. It then also resets the
        // recommend controller, if there is one, and refreshes the magic icon.
        if (recommendedMagic != null && toolWrapper != null && toolWrapper.getIcon(MediaSdkConfig.getMediaType(toolWrapper.getMediaType()), 1) != null) {
            MediaUtils.logDebug("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: clear recommended magic");
            recommendedMagic = null;
            if (recommendController != null) {
                recommendController.reset();
            }
            updateMagicIcon("");
        } else {
            MediaUtils.logDebug("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: no need to clear recommended magic");
        }
    }

    /**
     * Forwards the name and flag to the primary view's updateEffectName; nothing happens without a
     * delegate or a primary view.
     */
    public final void showCenterToast(String entryName, boolean show) {
        if (toolWrapper == null) {
            MediaUtils.logWarning("MagicPanelHelper", "showCenterToast: mToolWrapper == null");
            return;
        }
        MediaUtils.logWarning("MagicPanelHelper", "showCenterToast: mToolWrapper != null");
        MagicEffectControl primaryView = toolWrapper.primaryView;
        if (primaryView != null) {
            primaryView.updateEffectName(entryName, show);
        }
    }
}
