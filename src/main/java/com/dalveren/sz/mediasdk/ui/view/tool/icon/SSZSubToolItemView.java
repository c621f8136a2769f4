/*
 * Makes a compact version of the base tool button with no outer padding, an icon without margins
 * and a narrower title that has a shadow, built from SSZMarqueeTextView instead of the base
 * class's RobotoTextView.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

public class SSZSubToolItemView extends BaseToolView {
  public SSZSubToolItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onProgressChanged(int type) {
    super.onProgressChanged(type);
  }

  /**
   * Overriding this with an empty body drops the 8 dp bottom padding that the base class sets.
   */
  @Override public void applyPadding() {
    // do nothing
  }

  /**
   * Same 28 dp rounded square as the base icon but without margins, so it sits directly above the
   * title.
   */
  @Override public ImageView createIconView() {
    Context context = getContext();
    RoundedImageView imageView2 = new RoundedImageView(context);
    imageView2.setCornerRadius(4f);
    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            MediaUtils.dpToPx(context, 28),
            MediaUtils.dpToPx(context, 28)
        );
    imageView2.setLayoutParams(params);
    return imageView2;
  }

  @Override public TextView createTitleView() {
    Context context = getContext();
    SSZMarqueeTextView textView = new SSZMarqueeTextView(context, null);
    // A 4 dp shadow radius with zero offset spreads evenly around the text.
    textView.setShadowLayer(MediaUtils.dpToPx(context, 4), 0, 0, context.getResources().getColor(R.color.media_sdk_4d000000));
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(0xffffffff);
    textView.setPadding(0, MediaUtils.dpToPx(context, 3), 0, 0);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    // The title is fixed at 45 dp wide against the base class's 52 dp, and a 3 dp top padding
    // separates it from the icon.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        MediaUtils.dpToPx(context, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(params);
    return textView;
  }
}
