/*
 * Chat bubble for one order message. bind reads a ChatOrderMessage and fills the order serial, an
 * amount chosen by whether the viewer owns the shop, a status text and the product image. A tap
 * opens either the checkout or the order detail through the injected Navigator, then logs a
 * tracking event. onEvent offers a resend dialog. Injection runs in the constructor, so the
 * Context must be a ValueProvider whose get() returns an Injector. The views and formatters are
 * set by the ChatOrderBubbleView_ subclass.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.domain.interactor.ListTypeFormatter;
import com.dalveren.arch.network.util.ListUtils;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.MessageStyleProvider;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.ImageLoadHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ChatOrderBubbleView
    extends RelativeLayout
    implements Bindable,
        View.OnClickListener,
        ItemViewCallback,
        MessageStyleProvider {

  public UserInfo userInfo;
  public TextView orderIdView;
  public int textColor;
  public int accentColor;
  public TextView totalView;
  public TextView statusView;
  public ImageView productImage;
  /**
   * Built in ChatOrderBubbleView_.onViewChanged; bind writes its values under the keys "ordersn"
   * and "total" and applies the result to the views.
   */
  public com.amulyakhare.textie.f orderIdText;
  public com.amulyakhare.textie.f totalText;

  public final boolean isSender;
  public ChatOrderMessage order;
  public Navigator orderActions;

  public ChatOrderBubbleView(Context context, boolean isSender) {
    super(context);
    this.isSender = isSender;

    ((Injector) ((ValueProvider) context).get()).inject(this);
  }

  @Override
  public void onEvent() {
    // Only a message whose send status is 2 gets the resend options; any other status ignores the
    // event.
    if (order.getSendStatus() == 2) {
      ChatMessageActions.showOptionsDialog(
          getContext(),
          ChatMessageActions.resendOptions,
          new ChatResendDialogListener(order));
    }
  }

  @Override
  public MessageStyleProvider.Info getMessageStyle(ChatMessage message) {
    return new MessageStyleProvider.Info(orderIdView, true);
  }

  @Override
  public void bind(Object data) {
    order = (ChatOrderMessage) data;
    ((com.amulyakhare.textie.d) orderIdText.d.get("ordersn")).e = order.getOrderSN();
    // orderIdText is applied only after the serial has been stored under "ordersn" just above.
    // That key must match the one set up in ChatOrderBubbleView_.onViewChanged.
    orderIdText.g(orderIdView);
    long payAmount;
    // If the viewer's shop id equals the order's shop id, the amount is the seller's estimated
    // escrow; for anyone else it is the buyer's pay amount.
    if (userInfo.getShopId() == order.getShopId()) {
      payAmount = order.getSellerEstimatedEscrow();
    } else {
      payAmount = order.getBuyerPayAmount();
    }

    // A negative amount falls back to the total price. For example, a buyer pay amount of -1 shows
    // getTotalPrice() instead.
    if (payAmount < 0) {
      payAmount = order.getTotalPrice();
    }

    ((com.amulyakhare.textie.d) totalText.d.get("total")).e =
        AppUtils.formatPrice(payAmount, order.getCurrency());
    totalText.g(totalView);
    int listType = order.getListType();
    int returnRequested = order.isReturnRequested();
    String orderStatus;
    // a return state of -1 leaves the status text empty
    if (returnRequested == -1) {
      orderStatus = "";
    } else {
      orderStatus = ListTypeFormatter.formatOrderStatus(listType, returnRequested == 1);
    }
    // An empty formatted status falls back to the order's own status string. For example, a return
    // state of -1 gives "", so getOrderStatus() is shown.
    String status =
        TextUtils.isEmpty(orderStatus) ? order.getOrderStatus() : orderStatus;
    statusView.setText(status);
    // With no images, productImage is cleared.
    if (!ListUtils.isEmpty(order.getImageList())) {
      new ImageLoadHelper(getContext())
          .loadImages(order.getImageList(), productImage);
    } else {
      AppUtils.clearImage(productImage);
      // Clearing the tag and the drawable leaves no earlier image on the view when bind runs again
      // with an order that has no images.
      productImage.setTag("");
      productImage.setImageDrawable(null);
    }
  }

  @Override
  public void onClick(View v) {
    // List type 9 on a shop the viewer does not own opens the checkout; every other case opens the
    // order detail.
    if (order.getListType() == 9
        && !userInfo.isMyShop(order.getShopId())) {
      orderActions.openCheckoutOrder(
          order.getCheckoutId(), order.getOrderId(),
          order.getShopId());
    } else {
      orderActions.goToOrderDetail(order.getShopId(), order.getOrderId());
    }
    // The click is logged after navigation, with the order id, the message id and the sender flag.
    long orderId = order.getOrderId();
    long messageId = order.getMessageId();
    boolean isSender = this.isSender;
    JsonObject object = new JsonObject();
    object.addProperty("order_id", orderId);
    object.addProperty("message_id", messageId);
    object.addProperty("is_sender", isSender);
    ChatTracker.INSTANCE.logTrackingEvent("chat_window", "click", null, "order_bubble", object);
  }

  @Override
  public MessageStyleProvider.ColorInfo getColorInfo() {
    return new MessageStyleProvider.ColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
  }

  public interface Injector {

    void inject(ChatOrderBubbleView chatOrderBubbleView);
  }
}
