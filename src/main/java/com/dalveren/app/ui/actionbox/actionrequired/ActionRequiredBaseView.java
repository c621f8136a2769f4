/*
 * Binds one `ActionContentInfo` to a row view. It sets the read-state background, texts and time,
 * the rating panel and the grouped arrow, then the main and side images by action category. Last
 * it fills the bottom area in one of three ways: a big banner, up to three product slots with
 * discount tags and prices, or nothing. The view fields are not inflated here; a subclass must
 * assign them before `bind` runs. The default image background and content padding are captured on
 * the first bind, so the category-10 changes can be undone when the row is bound again to other
 * content.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import com.dalveren.app.util.AppConstants;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.ar.ProductDiscountTagView;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.ImageLoadHelper;
import com.dalveren.app.util.ImageLoadHelper2;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.protocol.action.RichContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActionRequiredBaseView extends ConstraintLayout implements Bindable {
    public TextView titleText;
    public TextView contentText;
    public TextView timeText;

    public ImageView productImage;
    public ImageView extImage;
    public ImageView arrowImage;
    public ImageView bigBannerImage;

    public View divider;
    public View rightContainer;
    public RatingPanelView ratingPanel;
    public ProductDiscountTagView discountTag1;
    public ProductDiscountTagView discountTag2;
    public ProductDiscountTagView discountTag3;
    public TextView originalPrice1Text;
    public TextView originalPrice2Text;
    public TextView originalPrice3Text;
    public TextView promoPrice1Text;
    public TextView promoPrice2Text;
    public TextView promoPrice3Text;
    public Barrier priceBarrier;

    /**
     * Ensures the defaults are captured once, on the first bind, before any category-10 branch has
     * changed them.
     */
    private boolean defaultsSaved;
    private Drawable defaultProductBackground;
    private int[] defaultContentPadding;

    /**
     * The context must implement `ValueProvider` and its `get()` must return a `HomeComponent2`,
     * or this throws ClassCastException.
     */
    public ActionRequiredBaseView(Context context) {
        super(context);
        ((HomeComponent2) ((ValueProvider) context).get()).inject(this);
    }

    private void setVisibilityToRatingPanel(final int visibility) {
        ratingPanel.setVisibility(visibility);
    }

    /**
     * Groups one discount tag with its two price texts, so the slots can be filled by index.
     */
    public static class ProductSlot {
        public ProductDiscountTagView discountTag;
        public TextView originalPriceText;
        public TextView promoPriceText;

        public ProductSlot(ProductDiscountTagView discountTag, TextView originalPriceText, TextView promoPriceText) {
            this.discountTag = discountTag;
            this.originalPriceText = originalPriceText;
            this.promoPriceText = promoPriceText;
        }
    }

    @Override
    public void bind(Object data) {
        final ActionContentInfo content = (ActionContentInfo) data;
        if (content.isUnread()) {
            this.setBackgroundResource(R.drawable.activity_item_unread_background);
        } else {
            this.setBackgroundResource(R.drawable.activity_item_background);
        }

        // Empty content clears the text the view already holds.
        if (!TextUtils.isEmpty(content.getContent())) {
            contentText.setText(content.getContent());
        } else {
            contentText.setText("");
        }
        // Formats the creation time with the "AR" locale code.
        timeText.setText(TimeHelper.formatTime(content.getCreateTime(), "AR"));

        if (!TextUtils.isEmpty(content.getTitle())) {
            titleText.setText(content.getTitle());
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }

        if (content.ratingIsNotDefaultOrShown()) {
            RatingPanelView panel = this.ratingPanel;
            // The status and the visible flag are set before `setRatingStatus`, because the click
            // handlers it installs report `ratingVisible` to the tracker.
            panel.ratingStatus = content.getShowRatingStatus();
            panel.ratingVisible = true;
            panel.setBackgroundColor(AppKitTools.getColor(R.color.background));
            panel.setRatingStatus(panel.ratingStatus);
            setVisibilityToRatingPanel(View.VISIBLE);
        } else {
            setVisibilityToRatingPanel(View.GONE);
        }

        // Only a grouped count above 1 shows the arrow; 0 or 1 hides it along with the right
        // container.
        if (content.getGroupedCount() > 1) {
            arrowImage.setVisibility(VISIBLE);
            rightContainer.setVisibility(VISIBLE);
        } else {
            arrowImage.setVisibility(GONE);
            rightContainer.setVisibility(GONE);
        }

        if (!defaultsSaved) {
            defaultProductBackground = productImage.getBackground();
            defaultContentPadding = new int[]{contentText.getPaddingLeft(), contentText.getPaddingTop(),
                    contentText.getPaddingRight(), contentText.getPaddingBottom()};
            defaultsSaved = true;
        }

        // Category 10 shows the avatar in the main image and the images beside the content
        if (content.getActionCategory() == 10) {
            // The default avatar goes in the background and the image is cleared, so the avatar
            // shows until the loader fills the image. The right container is hidden even when the
            // grouped count just showed it.
            productImage.setBackground(AppKitTools.getDrawable(R.drawable.default_avatar));
            productImage.setImageDrawable(null);
            rightContainer.setVisibility(GONE);
            if (!TextUtils.isEmpty(content.getAvatarImage())) {
                ImageLoadHelper2 avatarLoader = new ImageLoadHelper2(getContext());
                avatarLoader.imageKey = content.getAvatarImage();
                avatarLoader.loadImage(productImage);
            }

            if (!AppUtils.isListEmpty(content.getImages())) {
                new ImageLoadHelper(getContext())
                        .loadImages(content.getImages(), extImage);
                extImage.setVisibility(VISIBLE);
                // The content padding depends on whether side images are shown; the else branch
                // adds `CONTENT_PADDING_END` on the end side.
                contentText.setPadding(0, 0, 0, ScreenSize.CONTENT_PADDING);
            } else {
                extImage.setVisibility(GONE);
                contentText.setPadding(0, 0, ScreenSize.CONTENT_PADDING_END, ScreenSize.CONTENT_PADDING);
            }

        } else {
            extImage.setVisibility(GONE);
            // Restores the background and padding captured on the first bind, undoing any earlier
            // category-10 bind.
            productImage.setBackground(defaultProductBackground);
            contentText.setPadding(defaultContentPadding[0], defaultContentPadding[1],
                    defaultContentPadding[2], defaultContentPadding[3]);
            if (!AppUtils.isListEmpty(content.getImages())) {
                new ImageLoadHelper(getContext())
                        .loadImages(content.getImages(), productImage);
            } else {
                productImage.setImageDrawable(AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_product_default));
            }
        }

        // Without an image in the first rich content, the list is rebuilt from the rich images
        List<RichContent> richContents = content.getRichContents();
        // `clear` and `add` act on the list returned by `getRichContents`. For example, if the
        // first entry has an empty image and the rich images are ["a","b"], the list becomes two
        // entries holding only those images.
        if (AppUtils.isListEmpty(richContents) ||
                richContents.get(0).image == null ||
                richContents.get(0).image.isEmpty()) {
            richContents.clear();
            if (!AppUtils.isListEmpty(content.getRichImages())) {
                for (String s : content.getRichImages()) {
                    richContents.add(new RichContent(s, null, null, null));
                }
            }
        }

        // A banner takes priority over the product slots, even when rich contents exist.
        if (content.getArBigBanner() != null && !content.getArBigBanner().isEmpty()) {
            setDiscountTagsVisibility(GONE);
            bigBannerImage.setVisibility(VISIBLE);
            // Only the branch where nothing is shown below sets this to true.
            priceBarrier.setAllowsGoneWidget(false);
            Context context = getContext();

            String arBigBanner = content.getArBigBanner();
            // The relative image path is prefixed with `AppConstants.imageUrl()`; the placeholder
            // shows until the load completes.
            String ktBigBannerUrl = (arBigBanner == null || arBigBanner.isEmpty()) ? null : AppConstants.imageUrl() + arBigBanner;
            RequestBuilder<Drawable> bannerRequest = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(ktBigBannerUrl);
            bannerRequest.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
            bannerRequest.into(bigBannerImage);
        } else if (!AppUtils.isListEmpty(richContents)) {
            setDiscountTagsVisibility(GONE);
            bigBannerImage.setVisibility(GONE);
            priceBarrier.setAllowsGoneWidget(false);

            List<ProductSlot> productSlots = new ArrayList<>();
            productSlots.add(new ProductSlot(discountTag1, originalPrice1Text, promoPrice1Text));
            productSlots.add(new ProductSlot(discountTag2, originalPrice2Text, promoPrice2Text));
            productSlots.add(new ProductSlot(discountTag3, originalPrice3Text, promoPrice3Text));

            // Once a slot has shown an image, later empty slots keep their space as invisible
            boolean allowGone = false;

            // All tags start GONE from `setDiscountTagsVisibility`. For example, with images ["",
            // "x"]: slot 0 is skipped and stays GONE, slot 1 is shown, and slot 2 is past the list
            // and becomes INVISIBLE.
            for (int i = 0; i < 3; i++) {
                ProductSlot productSlot = productSlots.get(i);
                if (richContents.size() <= i) {
                    if (allowGone) {
                        productSlot.discountTag.setVisibility(View.INVISIBLE);
                    }
                    continue;
                }
                RichContent richContent = richContents.get(i);
                if (richContent.image == null || richContent.image.isEmpty()) {
                    if (allowGone) {
                        productSlot.discountTag.setVisibility(View.INVISIBLE);
                    }
                    continue;
                } else {
                    allowGone = true;
                }
                productSlot.discountTag.setVisibility(VISIBLE);
                Context context = getContext();
                String imageUrl = richContent.image;
                String arProductUrl = (imageUrl == null || imageUrl.isEmpty()) ? null : AppConstants.imageUrl() + imageUrl;
                RequestBuilder<Drawable> productRequest = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(arProductUrl);
                productRequest.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                productRequest.into(productSlot.discountTag.getProductImageView());

                // The tag is shown only for a discount from 1 to 100; a discount of 150 or 0
                // leaves it hidden.
                boolean discountTagLoaded = false;
                if (richContent.discount != null &&
                        richContent.discount > 0) {
                    productSlot.discountTag.setDiscountTagVisible(true);
                    Long discount = richContent.discount;
                    ProductDiscountTagView discountTagView = productSlot.discountTag;
                    Objects.requireNonNull(discountTagView);
                    if (discount > 0 && discount <= 100) {
                        String offsString = discountTagView.getContext().getString(R.string.sp_discount_off_word);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(discountTagView.getContext(), R.color.primary87));
                        // For discount 25 the text is "25%" plus a newline and the word, and the
                        // colour span covers indices 0 to 3, which is "25%".
                        SpannableString spannable = new SpannableString(discount + "%\n" + offsString);
                        spannable.setSpan(foregroundColorSpan, 0, String.valueOf(discount).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextView discountText = discountTagView.findViewById(R.id.discountTagTextView);
                        discountText.setText(spannable);
                        discountTagLoaded = true;
                    }
                }
                if (!discountTagLoaded) {
                    productSlot.discountTag.setDiscountTagVisible(false);
                }

                // A null or zero price leaves its text GONE, as set before the loop.
                if (richContent.promotion_price != null &&
                        richContent.promotion_price > 0) {
                    productSlot.promoPriceText.setVisibility(View.VISIBLE);
                    productSlot.promoPriceText.setText(formatPrice(richContent.promotion_price, true));
                }

                if (richContent.original_price != null &&
                        richContent.original_price > 0) {
                    productSlot.originalPriceText.setVisibility(View.VISIBLE);
                    // ORs in the strike-through flag so the text's other paint flags are kept.
                    productSlot.originalPriceText.setPaintFlags(productSlot.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productSlot.originalPriceText.setText(formatPrice(richContent.original_price, false));
                }
            }
        } else {
            // With no banner and no rich contents, the whole bottom area is hidden.
            priceBarrier.setAllowsGoneWidget(true);
            setDiscountTagsVisibility(GONE);
            bigBannerImage.setVisibility(GONE);
        }
    }

    /**
     * Sets the three tags and all six price texts to the same visibility.
     */
    public final void setDiscountTagsVisibility(int visibility) {
        discountTag1.setVisibility(visibility);
        discountTag2.setVisibility(visibility);
        discountTag3.setVisibility(visibility);
        originalPrice1Text.setVisibility(visibility);
        originalPrice2Text.setVisibility(visibility);
        originalPrice3Text.setVisibility(visibility);
        promoPrice1Text.setVisibility(visibility);
        promoPrice2Text.setVisibility(visibility);
        promoPrice3Text.setVisibility(visibility);
    }

    /**
     * Builds the currency symbol for "ARS" followed by the amount from
     * `CurrencyFormatter.formatLong`. For promo prices, the symbol alone is shrunk to the
     * `font_size_12` pixel size.
     */
    public final SpannableString formatPrice(long price, boolean isPromoTextView) {
        int smallerSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.font_size_12);
        String snickerPrice = CurrencyFormatter.formatLong(price, "ARS", false);

        String prefix = CurrencyFormatter.getSymbol("ARS");
        CurrencyFormatter.getSuffix("ARS");
        SpannableString result = new SpannableString(prefix + snickerPrice);
        if (isPromoTextView) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(smallerSize);
            result.setSpan(sizeSpan, 0, prefix.length(), 0);
        }
        return result;
    }
}
