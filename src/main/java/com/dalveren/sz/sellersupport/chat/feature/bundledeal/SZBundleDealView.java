/*
 * Inflates the bundle deal message card and handles taps on the card, on its product tiles and on
 * the view-all button's state. A card tap opens the bundle deal page through the module navigator
 * using the deal id. A tile tap opens that product's page. Both send a click tracking event first,
 * with the shop, deal, message and CRM activity ids. Navigation happens only when the message is
 * not read-only. setViewAllEnabled keeps the button's enabled state and text colour in step.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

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
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZBundleDealView extends LinearLayout {

    public FrameLayout failedCover;
    public ViewGroup contentLayout;
    public LinearLayout ruleGroup;
    public TextView ruleInfoView;
    public TextView descriptionView;
    public AutoTilingLayout tilingLayout;
    public TextView viewAllButton;

    /**
     * Starts empty; this class never fills it.
     */
    public List<ProductTileView> dealItemViews = new ArrayList<>();

    public SZBundleDealView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Attaching to this makes the layout's children part of this view, so the lookups below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_bundle_deal_view, this, true);

        contentLayout = findViewById(R.id.ll_content);
        tilingLayout = findViewById(R.id.auto_tiling_layout);
        ruleGroup = findViewById(R.id.tv_rule_group);
        ruleInfoView = findViewById(R.id.tv_rule_info);
        descriptionView = findViewById(R.id.tv_description);
        viewAllButton = findViewById(R.id.tv_view_all);
        failedCover = findViewById(R.id.fl_failed_cover);

        // Static labels
        TextView failedText = findViewById(R.id.tv_failed);
        // Static text, independent of any message, set once at construction.
        failedText.setText(AppKitTools.getString(R.string.chat_voucher_load_fail));
        viewAllButton.setText(AppKitTools.getString(R.string.chat_category_seeall));
    }

    public void onClickBundleDeal(ChatMsgBundleDeal bundleDeal, SdkMessage message, View view) {
        // Null protocol ids are sent as 0 in the tracking payload instead of being dropped.
        long shopid = bundleDeal.shop_id == null ? 0L : bundleDeal.shop_id;
        long dealId = bundleDeal.bundle_deal_id == null ? 0L : bundleDeal.bundle_deal_id;
        long messageId = message.messageId;
        String crm_activity_id = message.crmActivityId;
        // Tracking
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_button"
        );
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_source", "CRM");
        jsonObject.addProperty("message_id", messageId);
        jsonObject.addProperty("shopid", shopid);
        jsonObject.addProperty("crm_activity_id", crm_activity_id);
        jsonObject.addProperty("bundle_deal_id", dealId);
        TrackingEventHelper.dispatchTrackingEvent(0, trackingEventEntity, jsonObject);
        // Open bundle deal landing page
        if (!message.readOnly) {
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) getContext();
            // The deal id is appended to the route; a deal id of 42 gives
            // "rn/BUNDLE_DEAL_PAGE?bundleDealId.i=42", and a null id becomes 0.
            String path = "rn/BUNDLE_DEAL_PAGE?bundleDealId.i=" + dealId;
            NavigationPath navigationPath = NavigationPath.parse(path);
            // The parsed path is pushed onto the module registry's navigator using the activity.
            SdkUtilsKt.moduleRegistry.navigator.push(activity, navigationPath);
        }
    }

    /**
     * Mirrors onClickBundleDeal but reports an item click with the item id and opens a product
     * page rather than the deal page.
     */
    public void onClickBundleDealItem(ChatMsgBundleDeal bundleDeal, ChatMsgBundleDealItem bundleDealItem, SdkMessage message, View view) {
        long shopid = bundleDeal.shop_id == null ? 0L : bundleDeal.shop_id;
        long bundleDealId = bundleDeal.bundle_deal_id == null ? 0L : bundleDeal.bundle_deal_id;
        long itemid = bundleDealItem.item_id == null ? 0 : bundleDealItem.item_id;
        long messageId = message.messageId;
        String crm_activity_id = message.crmActivityId;
        // Tracking
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_items"
        );
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_source", "CRM");
        jsonObject.addProperty("message_id", messageId);
        jsonObject.addProperty("shopid", shopid);
        jsonObject.addProperty("itemid", itemid);
        jsonObject.addProperty("crm_activity_id", crm_activity_id);
        jsonObject.addProperty("bundle_deal_id", bundleDealId);
        TrackingEventHelper.dispatchTrackingEvent(0, trackingEventEntity, jsonObject);
        // Open product page
        if (!message.readOnly) {
            // A null item_id has already been turned into 0, so the page opens with itemid 0.
            NavigationUtil.openProductPage((Activity) getContext(), shopid, itemid);
        }
    }

    /**
     * Keeps the enabled state and the colour together, so a disabled button also looks disabled;
     * callers should use this instead of calling setEnabled directly.
     */
    public final void setViewAllEnabled(boolean enabled) {
        viewAllButton.setEnabled(enabled);

        if (enabled) {
            viewAllButton.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
        } else {
            viewAllButton.setTextColor(AppKitTools.getColor(R.color.sz_generic_text_disable));
        }
    }
}
