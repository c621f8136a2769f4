/*
 * Binds one chat offer message to a list cell. bind casts the message to ChatOfferMessage, then
 * either collapses the cell into an "unavailable" note or loads the product image, picks the
 * status label and text colors from the offer status code, and fills in the name, price and
 * variation. showCancelled and showOfferStatus grey the cell out, and every status path except the
 * unknown one ends in applyDiscount, which shows the percentage off the original price. The view
 * fields are assigned by ChatOfferItemViewImpl after inflation and the padding fields by its
 * initializer, so bind relies on both having run.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.d;
import com.amulyakhare.textie.e;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.domain.interactor.ReplyOfferDispatcher;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.plugins.chatinterface.offer.OfferManager;

public class ChatOfferItemView extends RelativeLayout implements Bindable {

    public Navigator priceFormatter;

    public ReplyOfferDispatcher offerInteractor;

    public OfferManager offerHelper;

    public UiEventBus sessionHelper;

    public BiTracker trackingHelper;

    /**
     * Child views; null until ChatOfferItemViewImpl looks them up after inflation, and every bind
     * and show method dereferences them.
     */
    public TextView statusText;

    public TextView priceText;

    public ImageView productImage;

    public TextView itemNameText;

    public TextView variationText;

    public TextView tapView;

    public TextView discountIndicator;

    public View priceQuantityView;

    /**
     * Last message given to bind; null until the first bind.
     */
    public ChatOfferMessage offerMessage = null;
    public final ContentBackgroundSetter contentBackgroundSetter;

    /**
     * Set in pixels by ChatOfferItemViewImpl and applied to tapView at the end of every bind; both
     * stay 0 if never set.
     */
    public int paddingVertical;
    public int paddingHorizontal;

    /**
     * The context must implement ValueProvider, and its get must return a ChatActivityComponent;
     * any other context fails here with ClassCastException.
     */
    public ChatOfferItemView(
            Context context,
            ContentBackgroundSetter contentBackgroundSetter) {
        super(context);
        this.contentBackgroundSetter = contentBackgroundSetter;
        ((ChatActivityComponent)((ValueProvider<Object>) context).get()).inject(this);
    }

    /**
     * Hides the indicator when there is no message, when the original price is zero or negative,
     * or when the offer is above it; an offer equal to the original price still shows, as 0.
     * active chooses darker colors for a live offer and black26 for a greyed one.
     */
    public final void applyDiscount(ChatOfferMessage offerMessage, boolean active) {
        if (offerMessage == null
                || offerMessage.getOriginalPrice() <= 0
                || offerMessage.getOriginalPrice() < offerMessage.getPrice()) {
            discountIndicator.setVisibility(View.GONE);
        } else {
            discountIndicator.setVisibility(View.VISIBLE);

            // Calculate percentage
            float calc = (float) (offerMessage.getOriginalPrice() - offerMessage.getPrice())
                    / offerMessage.getOriginalPrice() * 100;
            // The cast makes the division floating point, so original 200 and offer 150 give 50 /
            // 200 * 100 = 25.0, formatted as "25.0". String.format follows the default locale,
            // which is why the comma forms are also checked below.
            String percentage = String.format("%.1f", calc);
            // Only the two end values lose their ".0" (or ",0") suffix; a value such as 25.0 stays "25.0".
            if (percentage.equals("0.0") || percentage.equals("0,0")) {
                percentage = "0";
            } else if (percentage.equals("100.0") || percentage.equals("100,0")) {
                percentage = "100";
            }

            Context context = getContext();

            // Apply number format
            f textie = new f(context);

            // Two d.b builders are made over the same textie: one for the percentage and one for
            // the sp_offer_discount_percentage_indicator string, each given its own color.
            // textie.g is called with discountIndicator only after both.
            d.b builder = new d.b(textie);
            builder.f = percentage;
            e textSpan = builder.b();
            textSpan.c = active ? AppKitTools.getColor(R.color.black87) :
                    AppKitTools.getColor(R.color.black26);
            ((d.b) textSpan.a).a();

            // Apply plain format
            builder = new d.b(textie);
            builder.f = AppKitTools.getString(R.string.sp_offer_discount_percentage_indicator);
            textSpan = builder.b();
            textSpan.c =
                    active ? AppKitTools.getColor(R.color.black54) : AppKitTools.getColor(R.color.black26);
            ((d.b) textSpan.a).a();

            textie.g(discountIndicator);
        }
    }

    /**
     * Greys the cell with the fixed cancelled label; it differs from showOfferStatus only in
     * taking no string id.
     */
    public final void showCancelled(ChatOfferMessage message) {
        statusText.setText(AppKitTools.getString(R.string.sp_offer_cancelled));
        statusText.setTextColor(AppKitTools.getColor(R.color.black87));
        itemNameText.setTextColor(AppKitTools.getColor(R.color.black26));
        variationText.setTextColor(AppKitTools.getColor(R.color.black26));
        priceText.setTextColor(AppKitTools.getColor(R.color.black26));
        tapView.setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey);
        applyDiscount(message, false);
    }

    /**
     * Greys the name, variation and price to black26, keeps the status label dark, switches
     * tapView to the grey background and shows the discount as inactive; stringResId picks the
     * label.
     */
    public final void showOfferStatus(ChatOfferMessage message, int stringResId) {
        statusText.setText(AppKitTools.getString(stringResId));
        statusText.setTextColor(AppKitTools.getColor(R.color.black87));
        itemNameText.setTextColor(AppKitTools.getColor(R.color.black26));
        variationText.setTextColor(AppKitTools.getColor(R.color.black26));
        priceText.setTextColor(AppKitTools.getColor(R.color.black26));
        tapView.setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey);
        applyDiscount(message, false);
    }

    @Override
    public void bind(Object messageObj) {
        // Any message that is not a ChatOfferMessage fails here with ClassCastException.
        ChatMessage message = (ChatMessage) messageObj;
        offerMessage = (ChatOfferMessage) message;
        // The message is kept as the view tag so that code holding only the view can get it back.
        setTag(message);

        setEnabled(!offerMessage.isItemUnavailable());

        // Both branches set the same itemNameText color, size and line mode and the same view
        // visibilities, so a view bound earlier in the other state is fully reset.
        if (offerMessage.isItemUnavailable()) {
            tapView.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            variationText.setVisibility(View.GONE);
            priceQuantityView.setVisibility(View.GONE);

            itemNameText.setVisibility(View.VISIBLE);
            // itemNameText is reused for the unavailable note, shown larger at 14sp and allowed to
            // wrap.
            itemNameText.setText(AppKitTools.getString(R.string.sp_chat_offer_is_unavailable));
            itemNameText.setTextColor(AppKitTools.getColor(R.color.black54));
            itemNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemNameText.setSingleLine(false);

            AppUtils.clearImage(productImage);
            productImage.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
        } else {
            statusText.setVisibility(View.VISIBLE);
            priceQuantityView.setVisibility(View.VISIBLE);
            tapView.setVisibility(View.VISIBLE);

            itemNameText.setTextColor(AppKitTools.getColor(R.color.black87));
            itemNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemNameText.setSingleLine(true);

            if (TextUtils.isEmpty(offerMessage.getImageUrl())) {
                AppUtils.clearImage(productImage);
                productImage.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
            } else {
                Context context = getContext();
                // 68dp in pixels, used as both the width and the height of the request.
                int size = ScreenSize.ONE_DP * 68;
                String imageUrl = offerMessage.getImageUrl();
                String url = TextUtils.isEmpty(imageUrl) ? null : AppUtils.buildImageUrl(imageUrl);
                RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(url);
                request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                request.override(size, size);
                request.scaleType = ScaleType.CENTER_CROP;
                request.into(productImage);
            }

            // Statuses 1 and 2 show in primary colors only while the offer is live; other statuses
            // and negative offer ids grey the cell. Any other code only sets a debug label,
            // leaving the colors and the indicator as an earlier bind left them.
            switch (offerMessage.getOfferStatus()) {
                case 1:
                    // A negative offer id shows as cancelled. So does an attached offer whose own
                    // status is neither 1 nor 2, for example message status 1 with offer status 4.
                    if (offerMessage.getOfferId() < 0) {
                        showCancelled(offerMessage);
                    } else if (offerMessage.getOffer() != null
                            && offerMessage.getOffer().getOfferStatus() != 1
                            && offerMessage.getOffer().getOfferStatus() != 2) {
                        showCancelled(offerMessage);
                    } else {
                        statusText.setText(AppKitTools.getString(R.string.sp_made_an_offer));
                        statusText.setTextColor(AppKitTools.getColor(R.color.primary));
                        itemNameText.setTextColor(AppKitTools.getColor(R.color.black87));
                        variationText.setTextColor(AppKitTools.getColor(R.color.black54));
                        priceText.setTextColor(AppKitTools.getColor(R.color.primary));
                        tapView.setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary);
                        applyDiscount(offerMessage, true);
                    }
                    break;

                case 2:
                    // A negative id keeps the accepted label but greys the cell.
                    if (offerMessage.getOfferId() < 0) {
                        showOfferStatus(offerMessage, R.string.sp_offer_accepted);
                    } else {
                        statusText.setText(AppKitTools.getString(R.string.sp_offer_accepted));
                        statusText.setTextColor(AppKitTools.getColor(R.color.primary));
                        itemNameText.setTextColor(AppKitTools.getColor(R.color.black87));
                        variationText.setTextColor(AppKitTools.getColor(R.color.black54));
                        priceText.setTextColor(AppKitTools.getColor(R.color.primary));
                        tapView.setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary);
                        applyDiscount(offerMessage, true);
                    }
                    break;

                case 3:
                    showOfferStatus(offerMessage, R.string.sp_offer_rejected);
                    break;

                case 4:
                    showOfferStatus(offerMessage, R.string.sp_offer_cancelled);
                    break;

                default:
                    statusText.setText("DEBUG: unknown offer");
            }

            if (TextUtils.isEmpty(offerMessage.getItemName())) {
                itemNameText.setVisibility(View.GONE);
            } else {
                itemNameText.setVisibility(View.VISIBLE);
                itemNameText.setText(offerMessage.getItemName());
            }

            // Joins the price string and quantity with " x ", so "10.00" and 2 give "10.00 x 2".
            priceText.setText(offerMessage.getPriceString()
                    + " x "
                    + offerMessage.getQuantity());

            // Shown only for a positive model id with a non-empty name; otherwise INVISIBLE keeps
            // the row's space, unlike GONE.
            if (offerMessage.getModelId() > 0 && !TextUtils.isEmpty(offerMessage.getModelName())) {
                variationText.setText(offerMessage.getModelName());
                variationText.setVisibility(View.VISIBLE);
            } else {
                variationText.setVisibility(View.INVISIBLE);
            }
        }

        // The setter may be null. When present, a highlighted reply-focused message gets the
        // search bubble color and any other message gets white.
        if (contentBackgroundSetter != null) {
            int colorRes = offerMessage.isHighlightReplyFocusedMessage() ?
                    R.color.chat_search_specific_remote_bubble_color : R.color.white;
            contentBackgroundSetter.setContentBackground(colorRes);
        }

        // Applied on every bind, in both branches, from the pixel values set by
        // ChatOfferItemViewImpl.
        tapView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
