/*
 * Renders a flash-sale chat message. The constructor inflates an outgoing or incoming layout and
 * finds the shared flash-sale view. bindData fills that view from a ChatMsgFlashSale: it builds up
 * to four product tiles, then sets the header, the countdown text and the view-all link from the
 * sale's start and end times. All times are compared as Unix seconds from the system clock at bind
 * time. bindData stores the start and end on the flash-sale view, and the attach hook registers
 * that view with TickerManager only while the sale is running; detaching removes it.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sellersupport.chat.util.DateTimeUtil;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;
import com.dalveren.sz.sellersupport.chat.util.TickerManager;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleMessageView extends BaseMessageView<Message> {

    /**
     * Child view that each bind writes into; it also keeps the start and end seconds that the
     * window hooks read.
     */
    public SZFlashSaleView flashSaleView;

    public FlashSaleMessageView(Context context, boolean isSender) {
        super(context, isSender);

        if (isSender) {
            inflate(context, R.layout.sz_generic_message_flash_sale_layout_outgoing, this);
        } else {
            inflate(context, R.layout.sz_generic_message_flash_sale_layout_incoming, this);
        }
        flashSaleView = findViewById(R.id.flash_sale_view);
    }

    @Override
    public void bindData(SdkMessage message, Message data, Object prevData) {
        ChatMsgFlashSale msgFlashSale = null;
        // A payload of another Wire type is only logged, so msgFlashSale stays null and the
        // failure branch below runs; a null payload ends there too.
        try {
            msgFlashSale = (ChatMsgFlashSale) data;
        } catch (ClassCastException ex) {
            Logger2.report(ex, "SZGenericMessageFlashSaleView get wrong message data", false, false);
        }

        // Only a message with at least one item entry is drawn; a missing or empty list falls to
        // the load-fail text.
        if (msgFlashSale != null && msgFlashSale.flash_sale_item_list != null && !msgFlashSale.flash_sale_item_list.isEmpty()) {
            Logger2.logObject("SZGenericMessageFlashSaleView- "+message.messageId);
            SZFlashSaleView view = flashSaleView;
            ChatMsgFlashSale flashSale = msgFlashSale;
            if (flashSale.flash_sale_item_list != null) {
                // The content replaces any loading, retry or failure state left on this view.
                view.contentContainer.setVisibility(View.VISIBLE);
                view.loadingProgress.setVisibility(View.GONE);
                view.retryText.setVisibility(View.GONE);
                view.failedCover.setVisibility(View.GONE);
                List<ChatMsgFlashSaleItem> itemList = flashSale.flash_sale_item_list;
                // Null entries are dropped first so they cannot take a tile slot.
                List<ChatMsgFlashSaleItem> items = new ArrayList<>();
                if (itemList != null && !itemList.isEmpty()) {
                    for (ChatMsgFlashSaleItem item : itemList) {
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                // Tiles from an earlier bind are discarded, and a new tile is built for each item.
                view.dealItemViews.clear();
                for (ChatMsgFlashSaleItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    ProductTileView tileView = new ProductTileView(view.getContext());
                    int markColor = AppKitTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive);
                    Integer stock = item.stock;
                    if (stock != null) {
                        stock.intValue();
                    }
                    // prices are sent in units of 1/100000
                    Long price = item.price;
                    // Example: a price of 1250000 gives 12.5, and a missing price counts as 0.0.
                    double currentPrice = (price == null ? 0.0 : price.longValue()) / 100000.0;
                    Long priceBeforeDiscount = item.price_before_discount;
                    double originalPrice = (priceBeforeDiscount == null ? 0.0 : priceBeforeDiscount.longValue()) / 100000.0;
                    String priceText = item.hidden_price_display;
                    String originalPriceText = "";
                    if (priceText == null) {
                        priceText = "";
                    }
                    Logger2.logObject("SZFlashSaleView hidden_price_display = " + priceText);
                    Long rawDiscount = item.raw_discount;
                    long discount;
                    if (rawDiscount == null) {
                        discount = 0L;
                    } else {
                        discount = rawDiscount;
                    }
                    CharSequence discountText;
                    int textColor;
                    // Only a discount from 1 to 99 gets a label; 0, a missing value, or 100 and
                    // above leave the label empty and keep the inactive mark colour.
                    if (discount > 0L && discount < 100L) {
                        // receives the mark background colour and the text colour
                        int[] colors = new int[2];
                        discountText = PriceFormatUtil.getDiscountLabel(discount, colors);
                        markColor = colors[0];
                        textColor = colors[1];
                    } else {
                        textColor = -1;
                        discountText = "";
                    }
                    List<String> images = item.image;
                    // Only the first image is used, and an item without images gets an empty URL.
                    String imageUrl = images != null && images.size() > 0 ? item.image.get(0) : "";
                    long now = System.currentTimeMillis() / 1000L;
                    Integer startTime = flashSale.start_time;
                    long start;
                    if (startTime == null) {
                        start = 0L;
                    } else {
                        start = startTime.intValue();
                    }
                    // before the sale starts the price may be masked
                    boolean priceHidden = now < start && !TextUtils.isEmpty(priceText);
                    // Example: with a start an hour ahead and hidden_price_display set, that text
                    // stays and the original price is still shown. Once the start passes, the
                    // formatted current price replaces it.
                    if (!priceHidden) {
                        priceText = PriceFormatUtil.formatPrice("" + currentPrice);
                    }
                    // Outside the hidden case, the original price appears only when it differs,
                    // e.g. 12.5 against 20.0; equal prices leave it empty.
                    if (currentPrice != originalPrice || priceHidden) {
                        originalPriceText = PriceFormatUtil.formatPrice("" + originalPrice);
                    }
                    tileView.setImageUrl(imageUrl);
                    tileView.priceView.setText(priceText);
                    tileView.setOriginalPrice(originalPriceText);
                    tileView.setCornerMark(discountText, markColor, textColor);
                    // The discount mark shows only after the sale has started and only when a
                    // label exists.
                    if (now >= start && !TextUtils.isEmpty(discountText)) {
                        tileView.cornerMark.setVisibility(View.VISIBLE);
                    } else {
                        tileView.cornerMark.setVisibility(View.GONE);
                    }
                    // The lambda captures this item and message, so a click reports the tile that
                    // was tapped.
                    tileView.setOnClickListener(v -> view.onItemClicked(flashSale, item, message, v));
                    view.dealItemViews.add(tileView);
                    // At most four tiles are built, and later items are not shown.
                    if (view.dealItemViews.size() >= 4) {
                        break;
                    }
                }
                view.itemLayout.setViews(view.dealItemViews);
                // Drops any listener left from an earlier bind, so only a sale running now keeps
                // ticking.
                TickerManager.removeTickListener(view);
                long now = System.currentTimeMillis() / 1000L;
                Integer endTime = flashSale.end_time;
                // A missing end becomes 0, which puts any current time after the end, so the sale
                // shows as over.
                view.endTimeSeconds = endTime == null ? 0 : endTime.intValue();
                Integer startTime = flashSale.start_time;
                int startSeconds;
                if (startTime == null) {
                    // A missing start becomes 0, so the sale counts as already started.
                    startSeconds = 0;
                } else {
                    startSeconds = startTime;
                }
                view.startTimeSeconds = startSeconds;
                long start = startSeconds;
                // Example with start 1000 and end 2000: at 900 the start date is shown, at 1500
                // the countdown shows and ticking begins, and at 2100 the ended text shows.
                if (now < start) {
                    view.countDownView.setCountDownVisible(false);
                    String startText = DateTimeUtil.utcToDateAndTime(view.startTimeSeconds);
                    view.countDownView.notifyText.setText(AppKitTools.getFormattedString(R.string.chat_flashSale_startsAt, startText));
                } else if (now >= start && now <= view.endTimeSeconds) {
                    view.countDownView.setCountDownVisible(true);
                    view.countDownView.notifyText.setText(AppKitTools.getString(R.string.chat_flashSale_endsin));
                    TickerManager.addTickListener(view);
                } else {
                    view.countDownView.notifyText.setText(AppKitTools.getString(R.string.chat_flashSale_end));
                    view.countDownView.setCountDownVisible(false);
                }
                // View all stays enabled before and during the sale and is turned off once the
                // sale has ended.
                if (now <= view.endTimeSeconds) {
                    view.headerLayout.setBackground(AppKitTools.getDrawable(R.drawable.sz_generic_message_bg_flash_sale_header_active));
                    view.setViewAllEnabled(true);
                    view.viewAllText.setOnClickListener(v -> view.openShopPage(flashSale, message, v));
                } else {
                    view.headerLayout.setBackground(AppKitTools.getDrawable(R.drawable.sz_generic_message_bg_flash_sale_header_inactive));
                    view.setViewAllEnabled(false);
                }
            }
        } else {
            // The failure state reuses the voucher load-fail string.
            flashSaleView.contentContainer.setVisibility(View.GONE);
            flashSaleView.retryText.setVisibility(View.VISIBLE);
            flashSaleView.retryText.setText(AppKitTools.getString(R.string.chat_voucher_load_fail));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        long now = System.currentTimeMillis() / 1000L;
        // Re-registers after reattachment using the bounds stored by the last bind; a sale that
        // has not started or has ended is left unregistered.
        if (now >= flashSaleView.startTimeSeconds && now <= flashSaleView.endTimeSeconds) {
            TickerManager.addTickListener(flashSaleView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops ticks while off screen; reattaching adds the listener back if the sale is still
        // running.
        TickerManager.removeTickListener(flashSaleView);
    }
}
