/*
 * Product banner shown in a chat. bind takes a ChatProductBannerMessage with a CplItemDetail
 * payload. It either marks the item as unavailable, or fills the name, prices, image, offer and
 * buy buttons, shop info and send-status label. Either way it logs a top_item impression.
 * Dependencies come from ChatActivityComponent through the Context, which must be a ValueProvider.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductBannerMessage;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ChatProductBannerView
    extends LinearLayout
    implements Bindable {

  public UserInfo userInfo;
  public View itemContainer;
  public TextView nameView;
  public TextView discountPriceView;
  public TextView priceView;
  public ImageView productImage;
  public TextView offerButton;
  public TextView buyButton;
  public View shopInfoView;
  public View offerView;
  public TextView twLabelView;
  public View twDividerView;
  public TextView sendStatusView;
  public View soldOutView;
  public Navigator actionHelper;
  public UiEventBus itemHelper;
  public ChatProductBannerMessage banner;
  public CplItemDetail itemDetail;

  public ChatProductBannerView(Context context) {
    super(context);
    ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
  }

  @Override
  public void bind(Object data) {
    ChatProductBannerMessage message;
    ChatMessage chatMessage = (ChatMessage) data;
    // Any other message type, or a null payload, leaves the view untouched and logs nothing.
    if (chatMessage instanceof ChatProductBannerMessage) {
      message = (ChatProductBannerMessage) chatMessage;
      banner = message;
      CplItemDetail cplItemDetail = (CplItemDetail) chatMessage.getData();
      itemDetail = cplItemDetail;
      if (cplItemDetail != null) {
        // Availability is judged from the item's status and flag; itemContainer is disabled for
        // unavailable items.
        boolean disabled = ItemExtData.isUnavailableItem(
            cplItemDetail.getStatus(), itemDetail.getFlag());
        itemContainer.setEnabled(!disabled);
        // An unavailable item hides shop info and both prices, and shows the unavailable text in a
        // dimmer color with the default product image. The buttons and the send-status and label
        // views keep whatever state they had.
        if (disabled) {
          shopInfoView.setVisibility(View.GONE);
          discountPriceView.setVisibility(View.GONE);
          priceView.setVisibility(View.GONE);
          nameView.setText(R.string.sp_chat_product_unavailable);
          nameView.setTextColor(AppKitTools.getColor(R.color.black54));
          AppUtils.clearImage(productImage);
          productImage.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
        } else {
          nameView.setTextColor(AppKitTools.getColor(R.color.black87));
          // Offer and buy become active only when the banner allows them and the price is not
          // masked; otherwise both are made unclickable and dimmed.
          if (banner.isOfferAndBuyEnabled() && !ItemExtData
              .isPriceMask(itemDetail.getFlag())) {
            offerButton.setClickable(true);
            buyButton.setClickable(true);
            offerButton.setTextColor(
                AppKitTools.getColor(R.color.black87));
            buyButton.setTextColor(AppKitTools.getColor(R.color.black87));
            // When negotiation is disallowed, the offer button stays clickable but is dimmed,
            // overriding the color set just above.
            if (banner.isDisallowNegotiate()) {
              offerButton.setTextColor(AppKitTools.getColor(R.color.black26));
            } else {
              offerButton
                  .setTextColor(AppKitTools.getColor(R.color.black87));
            }
          } else {
            offerButton.setClickable(false);
            buyButton.setClickable(false);
            offerButton.setTextColor(
                AppKitTools.getColor(R.color.black26));
            buyButton.setTextColor(AppKitTools.getColor(R.color.black26));
          }

          // With a promotion, the price before discount is built through the textie formatter in a
          // dim color and drawn into discountPriceView. Without one, the text is cleared, yet the
          // view is still made visible below.
          if (itemDetail.hasPromotion()) {
            com.amulyakhare.textie.f formatter = new com.amulyakhare.textie.f(getContext());
            com.amulyakhare.textie.d.b pricePart = new com.amulyakhare.textie.d.b(formatter);
            pricePart.f = itemDetail.getVariationNoOOSBeforeDiscountPriceString();
            com.amulyakhare.textie.e strikeThroughInfo = pricePart.b();
            strikeThroughInfo.c = AppKitTools.getColor(R.color.black26);
            strikeThroughInfo.e = true;
            ((com.amulyakhare.textie.d.b) strikeThroughInfo.a).a();
            formatter.g(discountPriceView);
          } else {
            discountPriceView.setText("");
          }
          // Visibility is reset here because the unavailable branch may have hidden these views in
          // an earlier bind.
          setVisibility(View.VISIBLE);
          discountPriceView.setVisibility(View.VISIBLE);
          priceView.setVisibility(View.VISIBLE);
          nameView.setText(itemDetail.getItemName());
          priceView.setText(itemDetail.getVariationNoOOSPriceString(true));
          Context context = getContext();
          int imageSize = ScreenSize.imageSizeUnit * 2;
          String images = itemDetail.getImages();
          ImageView imageView = productImage;
          ScaleType scaleType = ScaleType.CENTER_CROP;
          // An empty image string passes a null URL to the loader. The request is a square of
          // twice ScreenSize.imageSizeUnit per side, center-cropped, with the default product
          // drawable as placeholder.
          String imageUrl = TextUtils.isEmpty(images) ? null : AppUtils.buildImageUrl(images);
          RequestBuilder request =
              ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(imageUrl);
          request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
          request.override(imageSize, imageSize);
          request.scaleType = scaleType;
          request.into(imageView);
          // Shop info is GONE (8) when the viewer owns the item's shop and VISIBLE (0) otherwise.
          if (userInfo.isMyShop(itemDetail.getShopId())) {
            shopInfoView.setVisibility(8);
          } else {
            shopInfoView.setVisibility(0);
          }

          // For isTW messages, the send-status label is visible only at send status 0 and is
          // otherwise INVISIBLE (4), so it keeps its space; the label and divider are hidden.
          // Otherwise the reverse applies: label and divider are shown and the status is GONE.
          if (message.isTW()) {
            if (message.getSendStatus() != 0) {
              sendStatusView.setVisibility(4);
            } else {
              sendStatusView.setVisibility(0);
            }
            twLabelView.setVisibility(8);
            twDividerView.setVisibility(8);
          } else {
            twLabelView.setVisibility(0);
            twDividerView.setVisibility(0);
            sendStatusView.setVisibility(8);
          }
        }
        // The impression is sent on every bind with a non-null payload, so binding the same
        // message again logs it again.
        ChatTracker tracker = ChatTracker.INSTANCE;
        tracker.sendChatWindowClick("impression", "top_item", null, tracker.buildItemData(
            itemDetail.getId(), itemDetail.getShopId()));
      }
    }
  }
}
