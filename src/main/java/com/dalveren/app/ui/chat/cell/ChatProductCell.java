/*
 * Chat bubble for a shared product. bind writes a ChatProductMessage into the cell's views, and
 * onClick opens either the product screen or a snapshot web page. The constructor injects the
 * navigator, user info, tracker and event helper from the activity component. This class never
 * assigns the view and colour fields, so they must be set before bind runs. bind stores the
 * message in productMessage, which onEvent and onClick read, so neither works before the first
 * bind. The cell also supplies its bubble colours and the view that message styling applies to.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.MessageStyleProvider;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ChatProductCell extends RelativeLayout implements Bindable, View.OnClickListener, ItemViewCallback, MessageStyleProvider {

    public ImageView thumbView;
    public TextView originalPriceView;
    public TextView priceView;
    public View badgeView;
    public TextView nameView;
    public TextView offerView;
    public TextView buyView;
    public View shopView;

    public int discountColor;
    public int availableTextColor;
    public int unavailableTextColor;
    public int unavailableColor;

    public View containerView;
    public Navigator navigator;
    public UserInfo userInfo;
    public UiEventBus dataHelper;
    public BiTracker tracker;

    /**
     * Set by every bind call and read by onEvent and onClick; stays null until the first bind.
     */
    public ChatProductMessage productMessage;

    /**
     * The context must be a ValueProvider whose get() returns a ChatActivityComponent, which
     * injects this cell's dependencies; any other context fails with ClassCastException.
     */
    public ChatProductCell(Context context) {
        super(context);
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public void onEvent() {
        // 2: message failed to send
        if (productMessage.getSendStatus() == 2) {
            // Only a failed message opens the resend options dialog; for every other status the
            // event is ignored.
            ChatMessageActions.showOptionsDialog(getContext(), ChatMessageActions.resendOptions,
                    new ChatResendDialogListener(productMessage));
        }
    }

    @Override
    public ColorInfo getColorInfo() {
        // Returns two colour resource ids for the bubble: white and the remote bubble colour.
        return new ColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }

    @Override
    public MessageStyleProvider.Info getMessageStyle(ChatMessage msg) {
        // nameView is the view the style applies to; the flag is true for every message.
        return new MessageStyleProvider.Info(nameView, true);
    }

    @Override
    public void bind(Object data) {
        // The same object is cast twice, as ChatMessage for the shop id and as ChatProductMessage
        // for the product fields, so data must be a ChatProductMessage.
        ChatMessage msg = (ChatMessage) data;
        productMessage = (ChatProductMessage) data;

        // The enabled state is set in both branches, so a reused cell is reset on every bind.
        if (productMessage.isItemUnavailable()) {
            containerView.setEnabled(false);
        } else {
            containerView.setEnabled(true);
        }

        // Unavailable items hide the badge, both prices and the shop link, replace the name with a
        // fixed string, grey out offer and buy, and clear any image left from an earlier bind
        // before showing the default product image.
        if (productMessage.isItemUnavailable()) {
            badgeView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
            nameView.setText(R.string.sp_chat_product_unavailable);
            shopView.setVisibility(View.GONE);
            offerView.setClickable(false);
            buyView.setClickable(false);
            offerView.setTextColor(AppKitTools.getColor(R.color.black26));
            buyView.setTextColor(AppKitTools.getColor(R.color.black26));
            nameView.setTextColor(unavailableColor);
            AppUtils.clearImage(thumbView);
            thumbView.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
        } else {
            nameView.setTextColor(availableTextColor);
            // Offer and buy become clickable only when the message allows them and the price is
            // not masked.
            if (productMessage.isOfferAndBuyEnabled() &&
                    !productMessage.isPriceMask()) {
                offerView.setClickable(true);
                buyView.setClickable(true);
                offerView.setTextColor(AppKitTools.getColor(R.color.black87));
                buyView.setTextColor(AppKitTools.getColor(R.color.black87));

                // When negotiation is disallowed, the offer label is greyed but stays clickable.
                if (productMessage.isDisallowNegotiate()) {
                    offerView.setTextColor(AppKitTools.getColor(R.color.black26));
                } else {
                    offerView.setTextColor(AppKitTools.getColor(R.color.black87));
                }
            } else {
                offerView.setClickable(false);
                buyView.setClickable(false);
                offerView.setTextColor(AppKitTools.getColor(R.color.black26));
                buyView.setTextColor(AppKitTools.getColor(R.color.black26));
            }
            com.amulyakhare.textie.f nameText = new com.amulyakhare.textie.f(getContext());
            com.amulyakhare.textie.d.b nameItem =
                    (com.amulyakhare.textie.d.b) new com.amulyakhare.textie.d.b(nameText).b().a;
            nameItem.f = productMessage.getName();
            nameItem.a();

            // The original price shows only when the before-discount string is non-empty and
            // parses to a positive amount; a null parse result or a value of 0 hides it.
            if (TextUtils.isEmpty(productMessage.getPriceBeforeDiscount())) {
                originalPriceView.setVisibility(View.GONE);
            } else {

                Long value = CurrencyFormatter.parseAmount(productMessage.getPriceBeforeDiscount(), "ARS");
                if (value == null || value <= 0L) {
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    com.amulyakhare.textie.f priceText = new com.amulyakhare.textie.f(getContext());
                    com.amulyakhare.textie.d.b priceItem = new com.amulyakhare.textie.d.b(priceText);
                    priceItem.f = productMessage.getPriceBeforeDiscount();
                    final com.amulyakhare.textie.e price = priceItem.b();
                    price.c = discountColor;
                    price.e = true;
                    ((com.amulyakhare.textie.d.b) price.a).a();
                    priceText.g(originalPriceView);
                }
            }
            nameText.g(nameView);

            priceView.setVisibility(View.VISIBLE);
            // A masked price shows CurrencyFormatter.formatDefault for the same currency code
            // instead of the real price.
            priceView.setText(productMessage.isPriceMask() ?
                    CurrencyFormatter.formatDefault("ARS") : productMessage.getPrice());

            final Context thumbContext = getContext();
            // The thumbnail is requested as a square twice ScreenSize.spacing wide; with spacing
            // 24 that is 48 by 48 px, center-cropped.
            final int size = 2 * ScreenSize.spacing;
            final String tempUrl = productMessage.getThumbUrl();
            ScaleType scaleType = ScaleType.CENTER_CROP;
            // An empty thumb URL reaches the loader as null and does not go through buildImageUrl;
            // the placeholder is set either way.
            String imageUrl = TextUtils.isEmpty(tempUrl) ? null : AppUtils.buildImageUrl(tempUrl);
            RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(thumbContext).load(imageUrl);
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
            request.override(size, size);
            request.scaleType = scaleType;
            request.into(thumbView);

            // The badge and shop link show only for an item from another user's shop with a
            // positive item id; own-shop items and ids of 0 or less hide both.
            if (!userInfo.isMyShop(msg.getShopId()) && productMessage.getItemId() > 0) {
                badgeView.setVisibility(View.VISIBLE);
                shopView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
                shopView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no positive item id, a web page path is built from the shop and snapshot ids; shop
        // 42 and snapshot 7 give a path ending in shop/42/snapshot/7.
        if (productMessage.getItemId() <= 0) {
            long shopId = productMessage.getShopId();
            long snapshotId = productMessage.getSnapshotId();
            StringBuilder builder = new StringBuilder();
            builder.append("https://mall.marketplace.example/").append("shop/").append(shopId);
            navigator.goToWebPage(builder.append("/snapshot/").append(snapshotId).toString());
        } else {
            // Only the product-detail path logs a tracking click, with item and shop ids as the
            // item data.
            navigator.openProductDetail(productMessage.getShopId(), productMessage.getItemId());
            JsonObject itemData = BiTracker.buildItemData(
                    productMessage.getItemId(), productMessage.getShopId());
            tracker.trackClick("item", "", itemData);
        }
    }
}
