/*
 * A voucher card's button area that shows one of three states: an active label, a use button, or a
 * stamp image. Each show method makes one of these visible, hides the others, hides the loading
 * icon, and returns the button so calls can be chained. The message view chains this way through
 * showStamp().stampIcon for the stock-out look.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;

public class SZVoucherItemButton extends FrameLayout {

  public TextView activeText;
  public View useContainer;
  public ImageView stampIcon;
  public ImageView loadingIcon;
  public TextView useText;

  public SZVoucherItemButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Passing this as the root attaches the inflated layout to this frame, so the returned view is
    // this frame and the lookups below find its children.
    View view = inflate(context, R.layout.sz_generic_message_voucher_childview_item_button, this);
    activeText = view.findViewById(R.id.tv_active_btn);
    useContainer = view.findViewById(R.id.fl_use_btn);
    ImageView stampUsed = view.findViewById(R.id.iv_stamp_claimed);
    useText = view.findViewById(R.id.tv_use_btn);
    loadingIcon = view.findViewById(R.id.iv_loading);
    stampIcon = view.findViewById(R.id.iv_stamp);
  }

  public SZVoucherItemButton showActive() {
    activeText.setVisibility(VISIBLE);
    useContainer.setVisibility(GONE);
    loadingIcon.setVisibility(GONE);
    stampIcon.setVisibility(GONE);
    return this;
  }

  /**
   * Reuses the stamp visibility from showStamp and only swaps the drawable; the same ImageView
   * also carries the redeemed stamp, so whichever drawable was set last is shown.
   */
  public SZVoucherItemButton showExpired() {
    showStamp();
    stampIcon.setImageDrawable(
        AppKitTools.getDrawable(R.drawable.sz_generic_message_voucher_stamp_expired));
    return this;
  }

  public SZVoucherItemButton showUse() {
    useContainer.setVisibility(VISIBLE);
    activeText.setVisibility(GONE);
    loadingIcon.setVisibility(GONE);
    stampIcon.setVisibility(GONE);
    return this;
  }

  public SZVoucherItemButton showStamp() {
    activeText.setVisibility(GONE);
    useContainer.setVisibility(GONE);
    loadingIcon.setVisibility(GONE);
    stampIcon.setVisibility(VISIBLE);
    return this;
  }

  /**
   * Forwards the click only when a listener is present, so a null listener turns the click into a
   * no-op.
   */
  public static void dispatchClick(View.OnClickListener clickListener, View view) {
    if (clickListener != null) {
      clickListener.onClick(view);
    }
  }

  /**
   * Same null-guarded forwarding as dispatchClick; the message view wraps its use-text listeners
   * with this method.
   */
  public static void runClickListener(View.OnClickListener clickListener, View view) {
    if (clickListener != null) {
      clickListener.onClick(view);
    }
  }
}
