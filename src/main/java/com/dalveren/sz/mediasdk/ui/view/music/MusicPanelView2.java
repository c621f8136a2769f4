/*
 * Inflates the music panel layout as a vertical LinearLayout. It exposes the icon, title, divider,
 * progress bar, bubble head and tip text, and MusicPanelHelper drives these directly. One
 * hideTipRunnable, built with this view, is posted on the tip view by the helper. It is removed on
 * detach and whenever the panel stops being visible.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class MusicPanelView2 extends LinearLayout {

  public ImageView icon;
  public TextView titleView;
  public ImageView divider;
  public ProgressBar progressBar;
  public ImageView bubbleHead;
  public TextView tipView;
  public final Runnable hideTipRunnable = new HideTipRunnable(this);

  public MusicPanelView2(Context context) {
    super(context, null, 0);
    LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_music_panel_layout, this);
    this.setOrientation(LinearLayout.VERTICAL);
    icon = this.findViewById(R.id.music_panel_iv_music);
    titleView = this.findViewById(R.id.music_panel_tv_music);
    divider = this.findViewById(R.id.music_panel_iv_div);
    progressBar = this.findViewById(R.id.pb);
    bubbleHead = this.findViewById(R.id.iv_bubble_head);
    tipView = this.findViewById(R.id.music_panel_tv_tip);
    String label = AppKitTools.getString(R.string.media_sdk_btn_name_add_music);
    titleView.setText(label);
    icon.setImageResource(R.drawable.media_sdk_icon_music);
  }

  @Override
  public void onDetachedFromWindow() {
    // Removing the pending runnable on detach keeps it from running after the view has left the
    // window.
    tipView.removeCallbacks(hideTipRunnable);
    super.onDetachedFromWindow();
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setDivVisible(boolean visible) {
    if (visible) {
      divider.setVisibility(View.VISIBLE);
    } else {
      divider.setVisibility(View.GONE);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // This only changes the icon alpha (255 or 128) and the title alpha (1 or 0.5).
    // super.setEnabled is not called, so the view's enabled flag and click handling stay as they
    // were.
    icon.setImageAlpha(enabled ? 255 : 128);
    titleView.setAlpha(enabled ? 1F : 0.5F);
  }

  // Hiding the panel also hides the tip bubble at once.
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // INVISIBLE or GONE clears the tip; VISIBLE leaves a pending hide in place.
    if (visibility != View.VISIBLE) {
      tipView.removeCallbacks(hideTipRunnable);
      hideTipRunnable.run();
    }
  }

  @Override
  public void setSelected(boolean selected) {
    // The selected state is passed on to the title and icon so that their state-dependent
    // drawables or colors follow the panel.
    super.setSelected(selected);
    titleView.setSelected(selected);
    icon.setSelected(selected);
  }
}
