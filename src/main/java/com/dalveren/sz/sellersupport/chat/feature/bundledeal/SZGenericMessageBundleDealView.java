/*
 * Renders a bundle deal chat message as a card. The message is cast to ChatMsgBundleDeal, and the
 * nested SZBundleDealView is filled with up to four product tiles, a rule line, and a description
 * and view-all state that depend on the current time. The constructor inflates an outgoing or
 * incoming layout and takes dealView from it, so both layouts need a view with id
 * bundle_deal_view. A failed cast, an empty item list or a null sdkMessage shows the failed cover
 * instead of the content. Tile and view-all clicks go back to SZBundleDealView with the bound deal
 * and sdkMessage.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.sellersupport.chat.util.DateTimeUtil;
import com.dalveren.sz.sellersupport.chat.util.ErrorReporter;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class SZGenericMessageBundleDealView extends BaseMessageView<Message> {
    /**
     * Bundle card inside the inflated layout; bindMessage writes its child views and its list of
     * tiles.
     */
    public SZBundleDealView dealView;

    public SZGenericMessageBundleDealView(Context context, boolean isFromMySelf) {
        super(context, isFromMySelf);
        // The flag picks one of two layouts, so each instance stays fixed to one side of the chat.
        int layoutId = isFromMySelf ? R.layout.sz_generic_message_bundle_deal_layout_outgoing : R.layout.sz_generic_message_bundle_deal_layout_incoming;
        LayoutInflater.from(context).inflate(layoutId, this);
        dealView = findViewById(R.id.bundle_deal_view);
    }

    @Override
    public void bindMessage(SdkMessage sdkMessage, Message message, Object extraData) {
        ChatMsgBundleDeal bundleDeal = null;
        // A wrong message type is reported and leaves bundleDeal null, which leads to the
        // failed-cover branch instead of throwing.
        try {
            bundleDeal = (ChatMsgBundleDeal) message;
        } catch (ClassCastException e) {
            ErrorReporter.report(e, "SZGenericMessageBundleDealView get wrong message data");
        }
        if (bundleDeal == null || bundleDeal.bundle_deal_item_list == null || bundleDeal.bundle_deal_item_list.isEmpty()) {
            dealView.contentLayout.setVisibility(GONE);
            dealView.failedCover.setVisibility(VISIBLE);
        } else {
            SZBundleDealView view = dealView;
            ChatMsgBundleDeal deal = bundleDeal;
            // Checked before anything is drawn because the click listeners capture sdkMessage; a
            // null one shows the failed cover, just as bad data does.
            if (sdkMessage == null) {
                view.contentLayout.setVisibility(GONE);
                view.failedCover.setVisibility(VISIBLE);
                return;
            }
            view.contentLayout.setVisibility(VISIBLE);
            view.failedCover.setVisibility(GONE);

            List<ChatMsgBundleDealItem> items = deal.bundle_deal_item_list;
            // Show at most four items, filling up with sold-out ones when too few are in stock
            if (items.size() > 4) {
                List<ChatMsgBundleDealItem> shownItems = new ArrayList<>();
                for (ChatMsgBundleDealItem item : items) {
                    if (item != null && item.stock != null && item.stock > 0L) {
                        shownItems.add(item);
                    }
                }
                if (shownItems.size() < 4) {
                    List<ChatMsgBundleDealItem> soldOutItems = new ArrayList<>();
                    for (ChatMsgBundleDealItem item : items) {
                        if (item != null && item.stock != null && item.stock <= 0L) {
                            soldOutItems.add(item);
                        }
                    }
                    int count = Math.min(4 - shownItems.size(), soldOutItems.size());
                    for (int i = 0; i < count; i++) {
                        shownItems.add(soldOutItems.get(i));
                    }
                }
                items = shownItems;
            }
            // Tiles are rebuilt on each bind, and the list is cleared so tiles from an earlier
            // message are not kept.
            view.dealItemViews.clear();
            for (ChatMsgBundleDealItem item : items) {
                if (item == null) {
                    continue;
                }
                ProductTileView tileView = new ProductTileView(view.getContext());
                List<String> prices = item.price;
                // Only the first price string is used, and a missing list or a negative parsed
                // value becomes 0.0.
                double price = prices == null || prices.isEmpty() ? 0.0 : PriceFormatUtil.parsePrice(prices.get(0));
                if (price < 0.0) {
                    price = 0.0;
                }
                // Default corner background; only the discount case replaces it.
                int cornerBgColor = AppKitTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive);
                boolean inStock = item.stock != null && item.stock > 0L;
                long discount = item.discount == null ? 0L : item.discount;
                CharSequence cornerText;
                int cornerTextColor;
                if (inStock) {
                    // Discounts from 1 to 99 get a label, and getDiscountLabel writes the
                    // background colour into colors[0] and the text colour into colors[1]. Any
                    // other value on an in-stock item shows an empty mark.
                    if (discount > 0L && discount < 100L) {
                        int[] colors = new int[2];
                        cornerText = PriceFormatUtil.getDiscountLabel(discount, colors);
                        cornerBgColor = colors[0];
                        cornerTextColor = colors[1];
                    } else {
                        cornerText = "";
                        // -1 is the int value of opaque white.
                        cornerTextColor = -1;
                    }
                } else {
                    // Items that are not in stock, including those with null stock, are labelled
                    // sold out in white on the inactive background.
                    cornerText = AppKitTools.getString(R.string.chat_flashSale_SoldOut);
                    cornerTextColor = AppKitTools.getColor(R.color.white);
                }
                List<String> priceBeforeDiscount = item.price_before_discount;
                if (priceBeforeDiscount != null && priceBeforeDiscount.size() > 0) {
                    double originalPrice = PriceFormatUtil.parsePrice(priceBeforeDiscount.get(0));
                    if (originalPrice < 0.0) {
                        originalPrice = 0.0;
                    }
                    // The original price is shown only when it differs from the shown price after
                    // both are clamped at zero.
                    if (originalPrice != price) {
                        // The double is turned into text before formatting, so 12.5 is passed as
                        // "12.5".
                        tileView.setOriginalPrice(PriceFormatUtil.formatPrice("" + originalPrice));
                    }
                }
                tileView.setImageUrl(item.image);
                tileView.priceView.setText(PriceFormatUtil.formatPrice("" + price));
                tileView.setCornerMark(cornerText, cornerBgColor, cornerTextColor);
                // The listener captures this bind's deal, item and sdkMessage.
                tileView.setOnClickListener(v -> view.onClickBundleDealItem(deal, item, sdkMessage, v));
                view.dealItemViews.add(tileView);
                if (view.dealItemViews.size() >= 4) {
                    break;
                }
            }
            view.tilingLayout.setViews(view.dealItemViews);

            ChatMsgBundleDealRule rule = deal.bundle_deal_rule;
            // A missing rule or rule_type maps to 0, which hides the rule line.
            int ruleType = rule == null || rule.rule_type == null ? 0 : rule.rule_type;
            // Type 1 uses the special bundle price text, with fix_price divided by 100000, so
            // 250000 is formatted from "2.5".
            if (ruleType == 1) {
                view.ruleInfoView.setVisibility(VISIBLE);
                long fixPrice = rule.fix_price == null ? 0L : rule.fix_price;
                view.ruleInfoView.setText(AppKitTools.getFormattedString(R.string.chat_bundleDeal_specialBundlePrice,
                        rule.min_amount, PriceFormatUtil.formatPrice("" + (double) fixPrice / 100000.0)));
            } else if (ruleType == 2) {
                view.ruleInfoView.setVisibility(VISIBLE);
                long percentage = rule.discount_percentage == null ? 0L : rule.discount_percentage;
                // Values above 100 are scaled down, so 500000 becomes 5; values up to 100 are
                // shown unchanged.
                if (percentage > 100L) {
                    percentage /= 100000L;
                }
                int textRes = R.string.chat_bundleDeal_percentageDiscount;
                String percentageText = "" + percentage;
                // When isTwRegion is true, a separate string and the formatTwDiscount text replace
                // the plain number.
                if (AppInfoUtil.isTwRegion()) {
                    textRes = R.string.sz_chat_bundleDeal_percentageDiscount_tw;
                    percentageText = PriceFormatUtil.formatTwDiscount((int) percentage);
                }
                view.ruleInfoView.setText(AppKitTools.getFormattedString(textRes, rule.min_amount, percentageText));
            } else if (ruleType == 3) {
                view.ruleInfoView.setVisibility(VISIBLE);
                long discountValue = rule.discount_value == null ? 0L : rule.discount_value;
                view.ruleInfoView.setText(AppKitTools.getFormattedString(R.string.chat_bundleDeal_amountDiscount,
                        rule.min_amount, PriceFormatUtil.formatPrice("" + (double) discountValue / 100000.0)));
            } else {
                view.ruleInfoView.setVisibility(GONE);
                // The text is cleared as well, so nothing from an earlier bind stays behind.
                view.ruleInfoView.setText("");
            }

            // Seconds since the epoch, which the code compares with start_time and end_time as
            // seconds. Missing times count as 0, so a deal with no end_time shows as ended once it
            // has started.
            long now = System.currentTimeMillis() / 1000L;
            long startTime = deal.start_time == null ? 0L : deal.start_time;
            long endTime = deal.end_time == null ? 0L : deal.end_time;
            // An upcoming deal disables view-all and sets no listener. Only the running branch
            // enables it and sets the listener.
            if (now < startTime) {
                String startText = DateTimeUtil.utcToDateAndTime(startTime);
                view.ruleInfoView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                view.descriptionView.setText(AppKitTools.getFormattedString(R.string.chat_bundleDeal_startAt, startText));
                view.descriptionView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                view.descriptionView.setVisibility(VISIBLE);
                view.setViewAllEnabled(false);
                view.ruleGroup.setBackground(AppKitTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg));
            } else if (now <= endTime) {
                String endText = DateTimeUtil.utcToDateAndTime(endTime);
                view.ruleInfoView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                view.descriptionView.setText(AppKitTools.getString(R.string.chat_flashSale_endsin) + " " + endText);
                view.descriptionView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
                view.setViewAllEnabled(true);
                view.ruleGroup.setBackground(AppKitTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg));
                view.viewAllButton.setOnClickListener(v -> view.onClickBundleDeal(deal, sdkMessage, v));
            } else {
                // Ended deals get white (-1) text and the disabled background.
                view.ruleInfoView.setTextColor(-1);
                view.ruleGroup.setBackground(AppKitTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg_disable));
                view.descriptionView.setTextColor(-1);
                view.descriptionView.setText(AppKitTools.getString(R.string.chat_bundleDeal_end));
                view.setViewAllEnabled(false);
            }
        }
    }
}
