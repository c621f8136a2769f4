/*
 * Turns the base tool button into a flash toggle whose selected state follows what the
 * ToolDelegate accepts from setFlashEnabled. Disabling the button, whether through onPlayStart,
 * onVisibilityChanged or a direct call, also switches the flash off. Each click toggles the flash
 * and, when a media job exists for the effect id, sends tracking events: a v1 JSON event and a v2
 * task depending on the reporter's track type, then a function-button click.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.FlashlightButtonClickTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class FlashToolView extends BaseToolView {
  public FlashToolView(Context context) {
    super(context, null, 0);
  }

  public void setFlashSelected(boolean selected) {
    // The selected state changes only when setFlashEnabled returns true; without a delegate
    // nothing changes.
    if (toolWrapper != null && toolWrapper.setFlashEnabled(selected)) {
      setSelected(selected);
    }
  }

  @Override public void onPlayStart() {
    updateVisibility();
    // When isReady is true the button is disabled, which also turns the flash off through
    // setEnabled; otherwise it is enabled and the flash is set off, so each play start begins with
    // the flash off.
    boolean selfie = toolWrapper != null && toolWrapper.isReady();

    if (selfie) {
      setEnabled(false);
      return;
    }
    setEnabled(true);
    setFlashSelected(false);
  }

  @Override public void onVisibilityChanged(boolean enabled) {
    // The argument is inverted: true disables the button and false enables it.
    setEnabled(!enabled);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Disabling also sets the flash off and clears the selection, so the light does not stay on
    // behind a disabled button.
    if (!enabled && toolWrapper != null) {
      toolWrapper.setFlashEnabled(false);
      setSelected(false);
    }
  }

  @Override public void setupClickListener() {
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (toolWrapper == null) {
          return;
        }
        // The requested state is computed before the delegate is asked; flashOn below is read
        // afterwards, so if the delegate refuses, flash_state can say "on" while is_flash_on is
        // false.
        boolean selected = !isSelected();
        setFlashSelected(selected);
        String effectId = toolWrapper.getEffectId();
        String mediaType = toolWrapper.getMediaType();
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(effectId);
        // With no job for the effect id no tracking is sent at all, although the flash has already
        // been toggled.
        if (null == job) return;
        job.getGlobalConfig();
        int maxCount = toolWrapper.getMaxCount();

        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        int pageType =
                TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(effectId));
        String coverTab =
                TrackPageUtils.getPrePageTag(effectId, "");
        String flashState = selected ? "on" : "off";
        boolean flashOn = isSelected();
        String captureMode = TrackPageUtils.getCaptureKind(mediaType);
        MediaTrackReporter.TrackAction clickTask = new FlashlightButtonClickTask(
                reporter,
                pageType,
                "video_create_page",
                coverTab,
                effectId,
                flashState);
        // The v1 and v2 checks are independent, so one click may send both events, either one, or
        // neither.
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
          com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
          JsonObject object = new JsonObject();
          tracker.putBusinessIdAndJobId(object, effectId);
          object.addProperty("mode", mediaType);
          object.addProperty("is_flash_on", flashOn);
          object.addProperty("capture_mode", captureMode);
          // num_segments is added only when hasValue accepts maxCount.
          if (tracker.hasValue(maxCount)) {
            object.addProperty("num_segments", maxCount);
          }
          SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
          entity.setPage_type("media_create");
          entity.setOperation("click");
          entity.setTarget_type("flash");
          TrackHelper.send(object, entity);
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
          clickTask.invoke();
        }
        // The function-button click is reported after the versioned events whenever a job exists,
        // whatever the track type.
        String functionPageType =
                StickerUtils.getBusinessId(toolWrapper.getEffectId());
        String functionCoverTab =
                TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), "");
        reporter.trackFunctionButtonClick(
                TrackPageUtils.parseIntSafe(functionPageType),
                "video_create_page",
                functionCoverTab,
                toolWrapper.getEffectId(),
                "flashlight");
      }
    });
  }

  @Override public void init() {
    super.init();
    // Title and icon are set after super.init, because that call creates the views they write to.
    setTitle(AppKitTools.getString(R.string.media_sdk_btn_flashligh));
    setIcon(R.drawable.media_sdk_ic_flash);
    com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
  }
}
