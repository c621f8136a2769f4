/*
 * Displays a flash sale card and keeps its countdown current from TickerManager ticks. Each tick
 * recomputes the time left until endTimeSeconds and writes it into SZFlashSaleCountDownView. Once
 * the end has passed, it shows the ended notice, disables view-all and unregisters itself. Item
 * and view-all clicks each dispatch a tracking event and then navigate, unless the message
 * disables navigation.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TickerManager;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flash sale card driven by TickerManager ticks. It starts in the loading state: the failed cover
 * with a progress bar is shown and the content is hidden.
 */
public class SZFlashSaleView extends LinearLayout implements TickerManager.TickListener {

    public ViewGroup contentContainer;
    public LinearLayout headerLayout;
    public TextView titleText;
    public SZFlashSaleCountDownView countDownView;
    public AutoTilingLayout itemLayout;
    public TextView viewAllText;

    public FrameLayout failedCover;
    public TextView retryText;
    public ProgressBar loadingProgress;

    /**
     * End of the sale in seconds, compared with tick / 1000 in onTick; left at the default 0, the
     * first tick ends the countdown.
     */
    public int endTimeSeconds;
    /** Start time in seconds; the countdown runs from here to endTimeSeconds. */
    public int startTimeSeconds;

    public List<ProductTileView> dealItemViews = new ArrayList<>();
    public int flashSaleStatus;

    public SZFlashSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_flash_sale_view, this, true);

        contentContainer = findViewById(R.id.ll_content);
        headerLayout = findViewById(R.id.ll_header);
        titleText = findViewById(R.id.tv_title);
        countDownView = findViewById(R.id.count_down_view);
        itemLayout = findViewById(R.id.auto_tiling_layout);
        viewAllText = findViewById(R.id.tv_view_all);

        failedCover = findViewById(R.id.fl_failed_cover);
        retryText = findViewById(R.id.tv_tap_to_retry);
        loadingProgress = findViewById(R.id.loading_progress);

        titleText.setText(AppKitTools.getString(R.string.chat_flashSale_flashSale));
        viewAllText.setText(AppKitTools.getString(R.string.chat_category_seeall));
        contentContainer.setVisibility(GONE);
        failedCover.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onTick(long tick) {
        // Dividing the tick by 1000 gives seconds, which are compared with endTimeSeconds.
        long currentMillis = tick / 1000;
        long second = endTimeSeconds - currentMillis;

        // Exactly zero seconds left still shows 00:00:00; only a negative remainder ends the sale.
        if (second >= 0) {
            Logger2.logObject("SZFlashSaleCountDownTick-- " + second);
            SZFlashSaleCountDownView countDown = countDownView;
            long minute;
            // Example: 3725 seconds left gives 62 minutes and 5 seconds, then 1 hour and 2
            // minutes, shown as 01, 02 and 05.
            if (second >= 60) {
                minute = second / 60;
                second %= 60;
            } else {
                minute = 0;
            }
            long hour;
            if (minute >= 60) {
                hour = minute / 60;
                minute %= 60;
            } else {
                hour = 0;
            }
            String hourValue = hour == 0 ? "00" : countDown.formatter.format(hour);
            String minuteValue = minute == 0 ? "00" : countDown.formatter.format(minute);
            String secondValue = second != 0 ? countDown.formatter.format(second) : "00";
            countDown.hourText.setText(hourValue);
            countDown.minuteText.setText(minuteValue);
            countDown.secondText.setText(secondValue);
        } else {
            // The ended state is applied once, because removing the listener stops further ticks
            // reaching this view.
            countDownView.notifyText.setText(AppKitTools.getString(R.string.chat_flashSale_end));
            countDownView.setCountDownVisible(false);
            setViewAllEnabled(false);
            TickerManager.removeTickListener(this);
        }
    }

    public void onItemClicked(ChatMsgFlashSale flashSale, ChatMsgFlashSaleItem item, SdkMessage sdkMessage, View view) {
        long shopId = flashSale.shop_id == null ? 0 : flashSale.shop_id;
        long flashSaleId = flashSale.flash_sale_id == null ? 0 : flashSale.flash_sale_id;
        long itemId = item.item_id == null ? 0 : item.item_id;
        // sdkMessage must not be null, since its fields are read directly.
        long msgId = sdkMessage.messageId;
        String crmActivityId = sdkMessage.crmActivityId;
        TrackingEventEntity event = new TrackingEventEntity("chat_window", "click", "flash_sale_items");
        JsonObject objectTracking = new JsonObject();
        objectTracking.addProperty("from_source", "CRM");
        objectTracking.addProperty("message_id", msgId);
        objectTracking.addProperty("shopid", shopId);
        objectTracking.addProperty("itemid", itemId);
        objectTracking.addProperty("crm_activity_id", crmActivityId);
        objectTracking.addProperty("flash_sale_id", flashSaleId);
        // The tracking event is sent even when navigation is disabled.
        TrackingEventHelper.dispatchTrackingEvent(0,event, objectTracking);
        if (!sdkMessage.disableNavigation) {
            // The cast requires the view's context to be an Activity.
            NavigationUtil.openProductPage((Activity) getContext(), shopId, itemId);
        }
    }

    public void openShopPage(ChatMsgFlashSale flashSale, SdkMessage sdkMessage, View view) {
        long shopId = flashSale.shop_id == null ? 0 : flashSale.shop_id;
        long flashSaleId = flashSale.flash_sale_id == null ? 0 : flashSale.flash_sale_id;

        // A missing user name leaves an empty path segment, so the URL becomes the base URL
        // followed by ?tab=5.
        String userName = flashSale.user_name == null ? "" : flashSale.user_name;

        long msgId = sdkMessage.messageId;
        String crmActivityId = sdkMessage.crmActivityId;
        TrackingEventEntity event = new TrackingEventEntity("chat_window", "click", "flash_sale_button");
        JsonObject objectTracking = new JsonObject();
        objectTracking.addProperty("from_source", "CRM");
        objectTracking.addProperty("message_id", msgId);
        objectTracking.addProperty("shopid", shopId);
        objectTracking.addProperty("crm_activity_id", crmActivityId);
        objectTracking.addProperty("flash_sale_id", flashSaleId);

        TrackingEventHelper.dispatchTrackingEvent(0,event,objectTracking);

        if (!sdkMessage.disableNavigation) {
            String url = ChatUrls.getBaseUrl() + userName  +"?tab=5";
            Activity activity = (Activity) getContext();
            NavigationPath target = NavigationPath.fromUrl(url);
            SdkUtilsKt.moduleRegistry.navigator.push(activity, target);
        }
    }

    /**
     * Keeps the clickable state and the text colour of the view-all text in step.
     */
    public final void setViewAllEnabled(boolean enabled) {
        viewAllText.setEnabled(enabled);
        if (enabled) {
            viewAllText.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
        } else {
            viewAllText.setTextColor(AppKitTools.getColor(R.color.sz_generic_text_disable));
        }
    }
}
