/*
 * Order card built on OrderCardView. The first onFinishInflate inflates
 * chat_product_card_item_view, and onViewChanged binds the child views, attaches two click
 * handlers and builds the order-id and total formatters. Tapping the content opens the checkout or
 * the order detail and logs an order_banner click. Tapping the action button posts the order on
 * sendOrderLinkEvent. Both handlers read orderDetail at click time and do nothing while it is
 * null.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.ar.R;

public final class OrderBannerView extends com.dalveren.app.ui.chat.cell.OrderCardView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  public boolean inflated = false;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  public OrderBannerView(Context context) {
    super(context);
    // register with this view's own notifier, then restore the previous one
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!this.inflated) {
      this.inflated = true;
      LinearLayout.inflate(getContext(), R.layout.chat_product_card_item_view, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews views) {
    this.serialNumberText = (TextView) views.internalFindViewById(R.id.product_name);
    this.totalText = (TextView) views.internalFindViewById(R.id.product_variation);
    this.listTypeText = (TextView) views.internalFindViewById(R.id.product_price);
    this.productImage = (ImageView) views.internalFindViewById(R.id.product_image);
    this.statusView = (TextView) views.internalFindViewById(R.id.sent_label);
    this.actionButton = (Button) views.internalFindViewById(R.id.send_link_btn);
    View contentContainer = views.internalFindViewById(R.id.content_container);
    // The null checks let the layout omit the container or the button; whichever is missing simply
    // gets no handler.
    if (contentContainer != null) {
      contentContainer.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
              OrderCardView card = OrderBannerView.this;
              OrderDetail order = card.orderDetail;
              if (order != null) {
                boolean myShop = card.currentUser.isMyShop(order.getShopId());
                // Here list type 9 opens the checkout only when the viewer owns the order's shop;
                // every other case opens the order detail. Both paths go through priceFormatter.
                if (card.orderDetail.getListType() == 9 && myShop) {
                  card.priceFormatter.openCheckoutOrder(
                      card.orderDetail.getCheckoutId(),
                      card.orderDetail.getOrderId(),
                      card.orderDetail.getShopId());
                } else {
                  card.priceFormatter.goToOrderDetail(card.orderDetail.getShopId(), card.orderDetail.getOrderId());
                }
                long orderId = card.orderDetail.getOrderId();
                // shopId is boxed as Long, and addProperty takes a Number, so it is written into
                // the JSON as a number.
                Long shopId = card.orderDetail.getShopId();
                JsonObject object = new JsonObject();
                object.addProperty("order_id", orderId);
                object.addProperty("shop_id", shopId);
                ChatTracker.INSTANCE.logTrackingEvent(
                    "chat_window", "click", null, "order_banner", object);
              }
            }
          });
    }
    Button button = this.actionButton;
    if (button != null) {
      button.setOnClickListener(
          new android.view.View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
              OrderCardView card = OrderBannerView.this;
              OrderDetail order = card.orderDetail;
              // Only an order whose status is above 0 is posted as a link; otherwise the click is
              // ignored.
              if (order != null && order.getOrderStatus() > 0) {
                EventBusPayload event = card.sessionHelper.events().sendOrderLinkEvent;
                // data is set before post() so the event carries the order held at the moment of
                // the click.
                event.data = card.orderDetail;
                event.post();
              }
            }
          });
    }
    // 1 is VERTICAL orientation; -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
    setOrientation(1);
    setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    Context context = getContext();
    // The formatters are kept in serialNumberFormat and totalFormat, with parts keyed "ordersn"
    // and "total". These are the same keys ChatOrderBubbleView.bind fills for its own formatters.
    com.amulyakhare.textie.f orderIdFormat =
        (this.serialNumberFormat = new com.amulyakhare.textie.f(context))
            .c(R.string.sp_order_id).a().a.d(": ").a().a;
    com.amulyakhare.textie.d.b orderIdPart = new com.amulyakhare.textie.d.b(orderIdFormat);
    orderIdPart.b = "ordersn";
    orderIdPart.a();
    Context totalContext = getContext();
    com.amulyakhare.textie.f totalFormatter =
        (this.totalFormat = new com.amulyakhare.textie.f(totalContext))
            .c(R.string.sp_label_total).a().a.d(": ").a().a;
    com.amulyakhare.textie.d.b totalPart = new com.amulyakhare.textie.d.b(totalFormatter);
    totalPart.b = "total";
    totalPart.a();
    // listTypeText is capped at half the screen width; for example, a screen 1080 wide gives a
    // maximum of 540.
    this.listTypeText.setMaxWidth(AppKitTools.getScreenWidth() / 2);
  }
}
