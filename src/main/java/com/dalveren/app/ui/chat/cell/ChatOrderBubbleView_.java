/*
 * Concrete ChatOrderBubbleView that inflates in_chat_order_item_view and binds its child views. It
 * also sets layout, padding, colors and the click listener. build() creates the view and calls
 * onFinishInflate itself, so a view made in code is inflated and wired before it is returned. The
 * constructor first loads the colors and registers the view with its own notifier.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

public final class ChatOrderBubbleView_ extends ChatOrderBubbleView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  public boolean inflated;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier;

  public ChatOrderBubbleView_(
      Context context, ContentBackgroundSetter backgroundSetter, boolean isSender) {
    super(context, isSender);
    this.inflated = false;
    this.viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    init_();
  }

  /**
   * Use build rather than the bare constructor. Without the onFinishInflate call, the child views,
   * formatters and click listener stay unset, and bind would fail on the null orderIdText.
   */
  public static ChatOrderBubbleView build(
      Context context, ContentBackgroundSetter backgroundSetter, boolean isSender) {
    ChatOrderBubbleView_ view = new ChatOrderBubbleView_(context, backgroundSetter, isSender);
    view.onFinishInflate();
    return view;
  }

  private void init_() {
    // register with this view's own notifier, then restore the previous one
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Colors are loaded while the constructor runs, so they are ready before onViewChanged applies
    // them to the text views.
    this.textColor = ContextCompat.getColor(getContext(), R.color.black87);
    this.accentColor = ContextCompat.getColor(getContext(), R.color.primary);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Keeps repeated onFinishInflate calls from inflating the layout twice.
    if (!this.inflated) {
      this.inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.in_chat_order_item_view, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews views) {
    this.orderIdView = (TextView) views.internalFindViewById(R.id.order_id);
    this.totalView = (TextView) views.internalFindViewById(R.id.order_total);
    this.statusView = (TextView) views.internalFindViewById(R.id.order_status);
    this.productImage = (ImageView) views.internalFindViewById(R.id.product_image);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    int padding = ScreenSize.defaultPadding;
    setPadding(padding, padding, padding, padding);
    this.statusView.setTextColor(this.accentColor);
    this.orderIdView.setTextColor(this.textColor);
    this.totalView.setTextColor(this.textColor);
    // The view is its own click listener, so ChatOrderBubbleView.onClick handles taps anywhere on
    // the bubble.
    setOnClickListener(this);

    Context context = getContext();
    // The order-id formatter is saved to orderIdText; bind later fills its "ordersn" part and
    // applies it to orderIdView.
    com.amulyakhare.textie.f orderIdFormat =
        (this.orderIdText = new com.amulyakhare.textie.f(context))
            .c(R.string.sp_order_id).a().a.d(": ").a().a;
    com.amulyakhare.textie.d.b orderIdPart = new com.amulyakhare.textie.d.b(orderIdFormat);
    orderIdPart.b = "ordersn";
    orderIdPart.a();

    Context totalContext = getContext();
    // Likewise saved to totalText; bind fills its "total" part with the formatted price.
    com.amulyakhare.textie.f totalFormat =
        (this.totalText = new com.amulyakhare.textie.f(totalContext))
            .c(R.string.sp_label_total).a().a.d(": ").a().a;
    com.amulyakhare.textie.d.b totalPart = new com.amulyakhare.textie.d.b(totalFormat);
    totalPart.b = "total";
    totalPart.a();
  }
}
