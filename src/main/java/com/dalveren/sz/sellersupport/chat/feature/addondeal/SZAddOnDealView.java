/*
 * Inflates the add-on deal message card and handles taps on the card and on its product tiles.
 * Taps on the card open a landing URL, and taps on a tile open that product's page. Each tap first
 * sends a click tracking event with the shop, deal, message and CRM activity ids. Navigation
 * follows only when the message is not read-only. The public fields expose the inflated child
 * views and the list of tile views to code that fills them.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZAddOnDealView extends LinearLayout {

    public ViewGroup contentLayout;
    public AutoTilingLayout tilingLayout;
    public TextView ruleInfoView;
    public TextView detailButton;
    public FrameLayout failedCover;

    /**
     * Starts empty; this class never adds to or clears it.
     */
    public List<ProductTileView> tilingItems = new ArrayList<>();

    public SZAddOnDealView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the parent with attach set to true adds the layout's children directly
        // to this view, which is what lets the findViewById calls below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_add_on_deal_view, this, true);

        contentLayout = findViewById(R.id.ll_content);
        tilingLayout = findViewById(R.id.auto_tiling_layout);
        ruleInfoView = findViewById(R.id.tv_rule_info);
        detailButton = findViewById(R.id.tv_detail_btn);
        failedCover = findViewById(R.id.fl_failed_cover);

        // Static labels
        TextView failedText = findViewById(R.id.tv_failed);
        // These labels do not depend on message data, so they are set once here instead of on each
        // bind.
        failedText.setText(AppKitTools.getString(R.string.chat_voucher_load_fail));
        detailButton.setText(AppKitTools.getString(R.string.chat_category_seeall));
    }

    /**
     * Tracking is sent for every tap, read-only messages included; only the navigation below is
     * skipped for them.
     */
    public void onClickAddOnDeal(ChatMsgAddOnDeal addOnDeal, SdkMessage message, String redirectUrL, View view) {
        // Null ids from the protocol message are reported as 0 rather than left out of the
        // tracking payload.
        long shopid = addOnDeal.shop_id == null ? 0L : addOnDeal.shop_id;
        long dealId = addOnDeal.add_on_deal_id == null ? 0L : addOnDeal.add_on_deal_id;
        long messageId = message.messageId;
        String crm_activity_id = message.crmActivityId;
        // Tracking
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(
                "chat_window",
                "click",
                "add_on_deal_button"
        );

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_source", "CRM");
        jsonObject.addProperty("message_id", messageId);
        jsonObject.addProperty("shopid", shopid);
        jsonObject.addProperty("crm_activity_id", crm_activity_id);
        jsonObject.addProperty("add_on_deal_id", dealId);
        TrackingEventHelper.dispatchTrackingEvent(0, trackingEventEntity, jsonObject);
        // Open page
        if (!message.readOnly) {
            // The view's context must be an Activity here, or the cast throws; redirectUrL is
            // passed to NavigationUtil.openUrl unchanged.
            NavigationUtil.openUrl((Activity) getContext(), redirectUrL);
        }
    }
    /**
     * Same flow as onClickAddOnDeal, but it tags the event as an item click, adds the item id, and
     * opens the product page instead of a URL.
     */
    public void onClickAddOnDealItem(ChatMsgAddOnDeal addOnDeal, ChatMsgAddOnDealItem item, SdkMessage message, View view) {
        long shopid = addOnDeal.shop_id == null ? 0L : addOnDeal.shop_id;
        long dealId = addOnDeal.add_on_deal_id == null ? 0L : addOnDeal.add_on_deal_id;
        long itemId = item.item_id == null ? 0 : item.item_id;
        long messageId = message.messageId;
        String crm_activity_id = message.crmActivityId;
        // Tracking
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(
                "chat_window",
                "click",
                "add_on_deal_items"
        );
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_source", "CRM");
        jsonObject.addProperty("message_id", messageId);
        jsonObject.addProperty("shopid", shopid);
        jsonObject.addProperty("itemid", itemId);
        jsonObject.addProperty("crm_activity_id", crm_activity_id);
        jsonObject.addProperty("add_on_deal_id", dealId);
        TrackingEventHelper.dispatchTrackingEvent(0, trackingEventEntity, jsonObject);
        // Open product
        if (!message.readOnly) {
            // Opens the product by shop id and item id; a null item_id has already become 0 at
            // this point.
            NavigationUtil.openProductPage((Activity) getContext(), shopid, itemId);
        }
    }

}
