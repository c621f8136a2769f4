/*
 * Builds toolbar tool views from a numeric tool type, checking each against a mode bit mask before
 * configuring it. createTool picks the view class and an init method. The init method tests the
 * caller's mode against that tool's mask and only then sets the title, icon, click listener and
 * impression strategy. Those listeners and strategies keep this factory and read its presenter,
 * tracker and context later, so presenter should be assigned before clicks or impressions fire. A
 * null result means the type is unknown or its mode mask did not match.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.FlashToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.RecordSoundToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SwitchCameraToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class ToolItemFactory {

  /**
   * Not set by the constructor, so it starts null and is assigned from outside. initSpeed skips it
   * when null, but the impression strategies dereference it.
   */
  public ToolDelegate presenter;
  public final Context context;
  public final EventTracker tracker;

  public ToolItemFactory(Context context) {
    this.context = context;
    // Read once from the static TrackHelper field at construction. A later reassignment of that
    // field does not reach this factory.
    this.tracker = TrackHelper.tracker;
  }

  /**
   * Types 6, 7 and 101 get dedicated view subclasses and every other known type gets a plain
   * BaseToolView. For an unknown type such as 3, the default branch returns the still-null view,
   * so the caller gets null and no view is built.
   */
  public BaseToolView createTool(int toolType, int mode) {
    BaseToolView toolView = null;
    boolean result;
    switch (toolType) {
      case 1:
        toolView = new BaseToolView(context, null);
        result = initMagic(toolView, mode);
        break;
      case 2:
        toolView = new BaseToolView(context, null);
        result = initBeautify(toolView, mode);
        break;
      case 5:
        toolView = new BaseToolView(context, null);
        result = initSpeed(toolView, mode);
        break;
      case 4:
        toolView = new BaseToolView(context, null);
        result = initTimer(toolView, mode);
        break;
      case 8:
        toolView = new BaseToolView(context, null);
        result = initPause(toolView, mode);
        break;
      case 6:
        toolView = new FlashToolView(context);
        result = initFlash(toolView, mode);
        break;
      case 7:
        toolView = new SwitchCameraToolView(context);
        result = initSwitchCamera(toolView, mode);
        break;
      case 101:
        toolView = new RecordSoundToolView(context);
        result = initRecordSound(toolView, mode);
        break;
      case 100:
        toolView = new BaseToolView(context, null);
        result = initDuetLayout(toolView, mode);
        break;
      default:
        return toolView;
    }
    // A mode mismatch discards the view that was just built. For example, type 2 with mode 1 fails
    // the mask 2 test and yields null.
    if (!result) {
      return null;
    }
    return toolView;
  }

  /**
   * Flash, like switch camera, sets no title, icon or click listener here. It records the caller's
   * mode unchanged as its supported mode.
   */
  private boolean initFlash(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 3);
    if (result) {
      toolView.setImpressionStrategy(new FlashlightListener(this));
      toolView.setToolType(6);
      toolView.setSupportMode(mode);
    }
    return result;
  }

  /**
   * Magic accepts either mode bit (mask 3) and keeps the caller's mode as its supported mode.
   */
  public final boolean initMagic(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 3);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_name_magic));
      toolView.setIcon(R.drawable.media_sdk_ic_magic);
      toolView.setOnClickListener(new MagicClickListener(this));
      toolView.setImpressionStrategy(new MagicImpressionStrategy(this));
      toolView.setToolType(1);
      toolView.setSupportMode(mode);
    }
    return result;
  }

  /**
   * Requires bit 2, then records supported mode 2 even when the caller passed 3.
   */
  public final boolean initBeautify(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 2);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_name_beautify));
      toolView.setIcon(R.drawable.media_sdk_ic_beauty);
      toolView.setOnClickListener(new BeautifyClickListener(this));
      toolView.setImpressionStrategy(new BeautifyImpressionStrategy(this));
      toolView.setToolType(2);
      toolView.setSupportMode(2);
    }
    return result;
  }

  public final boolean initSpeed(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 2);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_name_speed));
      toolView.setIcon(R.drawable.media_sdk_ic_speed);
      toolView.setOnClickListener(new SpeedToggleListener(this));
      toolView.setImpressionStrategy(new SpeedImpressionStrategy(this));

      // Restore the last saved open state of the speed panel
      SharedPreferences sharedPref = context.getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
      // A stored 1 means open. Any other value, including the default 0 when nothing was saved,
      // leaves the view unselected.
      toolView.setSelected(sharedPref.getInt("sp_speed_panel_state", 0) == 1);

      // The presenter's loading flag follows the restored selected state. This step is skipped
      // while no presenter is assigned.
      if (null != presenter) {
        presenter.setLoading(toolView.isSelected());
      }

      toolView.setToolType(5);
      toolView.setSupportMode(2);
    }
    return result;
  }

  public final boolean initTimer(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 2);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_timer));
      toolView.setIcon(R.drawable.media_sdk_icon_timer);
      toolView.setOnClickListener(new TimerToggleListener(this));
      toolView.setImpressionStrategy(new TimerListener(this));

      toolView.setToolType(4);
      toolView.setSupportMode(2);
    }
    return result;
  }

  public final boolean initPause(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 2);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_name_pause));
      toolView.setIcon(R.drawable.media_sdk_icon_timer_pause);
      toolView.setOnClickListener(new TimerPauseClickListener(this));
      toolView.setImpressionStrategy(new TimerPauseImpressionStrategy(this));

      toolView.setToolType(8);
      toolView.setSupportMode(2);
    }
    return result;
  }

  /**
   * Uses the same pattern as flash: mask 3, the caller's mode kept, and only an impression
   * strategy attached.
   */
  private boolean initSwitchCamera(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 3);
    if (result) {
      toolView.setImpressionStrategy(new SwitchCameraTrackListener(this));
      toolView.setToolType(7);
      toolView.setSupportMode(mode);
    }
    return result;
  }

  public final boolean initRecordSound(BaseToolView toolView, int mode) {
    boolean result = checkMode(mode, 3);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_duet_recordsound));
      toolView.setIcon(R.drawable.media_sdk_ic_record_sound);
      // Starts selected. Each click asks the primary view to apply the toggled value and flips the
      // selection only when that call returns true.
      toolView.setSelected(true);
      toolView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(presenter.getEffectId())), "video_create_page", TrackPageUtils.getPrePageTag(presenter.getEffectId(), ""), presenter.getEffectId(), "record_sound");
          if (presenter == null) {
            return;
          }
          // The new state is the inverse of the current selection. If the control is null or
          // returns false, the view keeps its old state.
          boolean isSelected = !v.isSelected();
          MagicEffectControl control = presenter.primaryView;
          if (control != null && control.setBeautyEnabled(isSelected)) {
            v.setSelected(isSelected);
          }
        }
      });
      // Although it accepts either mode bit, the supported mode is recorded as 2.
      toolView.setImpressionStrategy(new RecordSoundListener(this));
      toolView.setToolType(101);
      toolView.setSupportMode(2);
    }
    return result;
  }

  public final boolean initDuetLayout(BaseToolView toolView, int mode) {
    // Duet layout needs bit 2, so a mode of 1 returns false and leaves the view unconfigured.
    boolean result = checkMode(mode, 2);
    if (result) {
      toolView.setTitle(AppKitTools.getString(R.string.media_sdk_btn_duet_layout));
      toolView.setIcon(R.drawable.media_sdk_icon_duet_layout);
      toolView.setOnClickListener(new LayoutClickListener(this));
      toolView.setImpressionStrategy(new DuetLayoutImpressionStrategy(this));
      toolView.setToolType(100);
      toolView.setSupportMode(2);
    }
    return result;
  }

  // Whether any of the given mode bits is set in the tool's supported modes
  private boolean checkMode(int tool_mode, int mode) {
    // With mode 2 and mask 3 the AND is 2, so the tool is accepted. Mode 1 against mask 2 gives 0
    // and is rejected.
    return (tool_mode & mode) != 0;
  }
}
