/*
 * Hosts one beauty panel inside a FrameLayout and passes the tool view callbacks on to it. The
 * constructor picks an MMC, ST or legacy panel from the resource manager's engine type and whether
 * that engine can be used. It wires the matching callbacks back to this container and adds the
 * panel's view at the bottom. Showing content hands the primary view's intensity map to the panel,
 * resets the panel and sends tracking events. The callbacks read this container's public
 * container, tracker and toolWrapper fields.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.ex.ExBeautyView;
import com.dalveren.sz.mediasdk.beauty.mmccamera.view.MmcBeautyView2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

/**
 * Host for the beauty panel. The panel implementation (MMC, ST or legacy) is chosen at
 * construction time from the loaded beauty engine.
 */
public class BeautyPanelContainer extends AbstractToolView {

  public static final String TAG = "j";

  public final FrameLayout container;
  public BeautyPanel panel;

  public final EventTracker tracker;
  public final boolean resourceReady;

  public BeautyPanelContainer(FrameLayout container) {
    this.container = container;
    // Reflects the ST engine alone, whichever panel is chosen below.
    this.resourceReady = ResourceManager.instance.getStEngine().canUseEngine();

    BeautyPanelView view = null;

    // Engine type 2 with a usable engine selects MMC, and type 1 selects ST; any other type, or an
    // engine that cannot be used, falls back to the legacy panel.
    if (ResourceManager.instance.engineType == 2
        && ResourceManager.instance.getEngine().canUseEngine()) {
      MediaUtils.logInfo(TAG, " initBeautyPanel 使用mmc美颜面板");
      MmcBeautyView2 beautyView = new MmcBeautyView2(container.getContext());

      beautyView.setMmcCameraViewCallback(new MmcCameraViewCallback(BeautyPanelContainer.this));
      panel = beautyView;
    } else if (ResourceManager.instance.engineType == 1
        && ResourceManager.instance.getEngine().canUseEngine()) {
      MediaUtils.logInfo(TAG, " initBeautyPanel 使用ST美颜面板");
      view = new BeautyPanelView(container.getContext());
      view.setBeautyPanelClickListener(new STBeautyClickListener(BeautyPanelContainer.this, view));
      view.setOnBeautyAnimCallback(new STBeautyAnimCallback(BeautyPanelContainer.this, view));

      panel = view;
    } else {
      MediaUtils.logInfo(TAG, " initBeautyPanel 使用老美颜面板");
      ExBeautyView beautyView = new ExBeautyView(container.getContext());
      beautyView.setOnBeautyAnimCallback(new LegacyBeautyAnimCallback(BeautyPanelContainer.this));
      panel = beautyView;
    }

    // The panel spans the full width, takes its content height and sits at the bottom of the
    // container.
    container.addView(
        panel.getView(),
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM));

    this.tracker = TrackHelper.tracker;

    // A click on the container itself hides the content through PanelDismissListener.
    container.setOnClickListener(new PanelDismissListener(this));
  }

  @Override
  public void onProgressChanged(int value) {
    if (toolWrapper == null) {
      return;
    }
    // The panel learns only whether this icon exists, not which icon it is.
    BaseToolView iconView = toolWrapper.getIcon(3, 2);
    panel.setItemSelected(value, iconView != null);
  }

  public String getSubPageName() {
    return TrackPageUtils.getSubPageName();
  }

  @Override
  public void onPause() {
    // Only the ST panel type has an impression set to clear here.
    if (panel instanceof BeautyPanelView) {
      ((BeautyPanelView) panel).getLastImpressionHashSet().clear();
    }
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    if (toolWrapper == null) {
      return;
    }
    final BaseToolView view =
        toolWrapper.getIcon(
            resolveTypeCode(toolWrapper.getMediaType()), 2);
    panel.updateState(visible, view != null);
  }

  @Override
  public void hideContent() {
    panel.show();
  }

  @Override
  public void showContent() {
    // Passes null when there is no tool wrapper or primary view. This runs before the early
    // return, so the panel is reset in every case.
    panel.setBeautyOverlayMap(
        toolWrapper == null || toolWrapper.primaryView == null
            ? null
            : toolWrapper.primaryView.getIntensityMap());
    panel.reset();
    if (toolWrapper == null) {
      return;
    }

    final String effectId = toolWrapper.getEffectId();
    String mediaType = toolWrapper.getMediaType();
    int maxCout = toolWrapper.getMaxCount();
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(effectId);
    // Without a job for the effect id, no tracking is sent.
    if (job == null) {
      return;
    }
    job.getGlobalConfig();
    String captureType = TrackPageUtils.getCaptureType(mediaType);
    // Sends the stage and panel-impression events, then a function-button click tagged "beautify";
    // parseIntSafe converts the business id string.
    tracker.reportStageEvent(effectId, mediaType, captureType, maxCout);
    tracker.reportBeautyPanelImpression(effectId, mediaType, captureType, maxCout);
    String businessId =
        SSZMediaManager.getInstance().getBusinessId(toolWrapper.getEffectId());
    MediaTrackReporter.SingletonHolder.INSTANCE
        .trackFunctionButtonClick(
            TrackPageUtils.parseIntSafe(businessId),
            "video_create_page",
            TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), ""),
            toolWrapper.getEffectId(),
            "beautify");
  }
}
