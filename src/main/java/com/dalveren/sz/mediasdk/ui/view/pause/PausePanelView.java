/*
 * Pause panel that shows a tip with the selected pause time, the timeline, and a set-pause button.
 * setPauseParameters must come first: it stores the min and max time, resets the timeline and
 * fills the label. Once registered with the process lifecycle observer, it pauses or resumes the
 * timeline renderer as the app goes to the background or returns.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;

public class PausePanelView extends FrameLayout implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

  public static final int DEFAULT_FLAG = 0;
  protected TextView tipsView;
  protected SSZPauseTimelineView timelineView;
  protected TextView setPauseButton;
  PausePanelListener panelListener;
  private long minDurationMillis;
  private long maxDurationMillis;
  /**
   * Format string with one float placeholder; the same number rendered by timeFormat is later
   * found inside the result and styled.
   */
  private String tipText = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_tip_pause);
  private String timeFormat = "%.1f";
  private MediaSDKProcessLifecycleObserver lifecycleObserver = MediaSDKProcessLifecycleObserver.InstanceHolder.instance;
  /**
   * Set by setPauseParameters; re-registration on attach happens only after that first call.
   */
  private boolean lifecycleRegistered;

  public PausePanelView(Context context) {
    super(context, null, 0);
    View rawView = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_timer_pause_panel, this);
    tipsView = rawView.findViewById(R.id.rtv_pause_tips);
    timelineView = rawView.findViewById(R.id.tlv_timeline);
    setPauseButton = rawView.findViewById(R.id.rtv_set_pause);
    setPauseButton.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_button_set_pause));
    setPauseButton.setOnClickListener(new SetPauseClickListener(PausePanelView.this));
    timelineView.setOnSelectTimeChangeListener(new TimeChangeListener(PausePanelView.this));
    if (TextUtils.isEmpty(tipText)) {
      tipText = "Recording will pause at %.1f second(s).Drag to change";
    }
    setClickable(true);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Detaching removes the listener, so a panel reattached after parameters were set registers
    // again here.
    if (lifecycleRegistered) {
      lifecycleObserver.addListener(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    lifecycleObserver.removeListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void onForeground2() {
    if (timelineView != null && timelineView.timelineRenderer != null) {
      timelineView.timelineRenderer.onResume();
    }
  }

  @Override
  public void onBackground2() {
    if (timelineView != null && timelineView.timelineRenderer != null) {
      timelineView.timelineRenderer.onPause();
    }
  }

  protected void updateTimeLabel(long millis) {
    // Negative or out-of-range times show the maximum instead.
    if (millis < 0 || millis >= maxDurationMillis) {
      millis = maxDurationMillis;
    }
    double time;
    // Holds tenths of a second, not seconds; e.g. 1234 ms gives 12.34.
    double seconds = millis / 100f;
    // By default rounds up to a tenth: 12.34 becomes 13, shown as 1.3.
    double pendingZeroes = Math.ceil(seconds) / 10f;
    time = pendingZeroes;
    if (millis < minDurationMillis) {
      // Below the minimum, rounds down so the label cannot reach it; e.g. min 3000 and 2990 ms
      // give 2.9, not 3.0.
      time = Math.floor(seconds) / 10f;
    } else if (millis > minDurationMillis && millis < minDurationMillis + 50) {
      // Just above the minimum, rounds half up instead; e.g. min 3000 and 3020 ms give 3.0, where
      // ceiling would give 3.1. Exactly the minimum takes the ceiling path and shows 3.0.
      time = (long) ((millis / 1000f + 0.05f) * 10) / 10f;
    }
    // Both strings use the default locale, so the number text matches the one inside the tip.
    String timeText = String.format(tipText, time);
    String text = String.format(timeFormat, time);
    SpannableString spannable = new SpannableString(timeText);
    // Only the first match is styled; if the tip lacks the number, the text shows unstyled.
    int index = timeText.indexOf(text);
    if (index >= 0) {
      int endIndex = index + text.length();
      try {
        spannable.setSpan(
                new ForegroundColorSpan(0xffffffff),
                index,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new CustomTypefaceSpan(RobotoTypefaces.getTypeface(getContext(), 3)),
                index,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      } catch (Throwable e) {
        MediaUtils.logError("SSZPausePanel", "fail to setup typeface", e);
      }
    }
    tipsView.setText(spannable);
  }

  public void setPausePanelListener(PausePanelListener panelListener) {
    this.panelListener = panelListener;
  }

  public void setPauseParameters(SSZSetPauseParams parameters) {
    lifecycleObserver.addListener(this);
    lifecycleRegistered = true;
    minDurationMillis = parameters.getMinDurationMillis();
    maxDurationMillis = parameters.getMaxDurationMillis();
    // Stops any running timeline animation before the new parameters are applied.
    if (timelineView.timelineRenderer != null) {
      timelineView.timelineRenderer.cancelAnimation();
    }
    timelineView.setPauseParameters(parameters);
    timelineView.requestLayout();
    timelineView.postInvalidate();
    updateTimeLabel(timelineView.getCurrentSelectedTimeMillis());
  }

  public interface PausePanelListener {}
}
