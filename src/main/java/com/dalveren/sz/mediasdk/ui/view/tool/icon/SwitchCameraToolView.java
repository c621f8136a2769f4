/*
 * Makes a camera-switch button: each click flips its selected state and, when a delegate is set,
 * calls initMagic on it and reports a switch_camera function-button click.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

/**
 * 切换前后置摄像头
 */
public class SwitchCameraToolView extends BaseToolView {
  public SwitchCameraToolView(Context context) {
    super(context, null);
  }

  /**
   * Unlike the base class, this ignores the recording state and uses GONE, so an unsupported tool
   * gives up its layout space.
   */
  @Override public void onProgressChanged(int type) {
    boolean supportType = matchesSupportMode(type);
    setVisibility(supportType ? VISIBLE : GONE);
  }


  @Override public void setupClickListener() {
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The selected state flips on every click, even when no delegate is set.
        boolean selected = !isSelected();
        setSelected(selected);
        if (null != toolWrapper) {
          toolWrapper.initMagic();

          String pageType =
              StickerUtils.getBusinessId(toolWrapper.getEffectId());
          String coverTab =
              TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), "");
          MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(
              TrackPageUtils.parseIntSafe(pageType),
              "video_create_page",
              coverTab,
              toolWrapper.getEffectId(),
              "switch_camera");
        }
      }
    });
  }

  @Override public void init() {
    super.init();
    setTitle(AppKitTools.getString(R.string.media_sdk_btn_switch));
    setIcon(R.drawable.media_sdk_ic_camera);
  }

  /**
   * The empty override keeps effect selection from changing this view's visibility, whereas the
   * base class hides the view when effects are present.
   */
  @Override public void onSelectionChanged(int state, boolean hasEffects) {

  }
}
