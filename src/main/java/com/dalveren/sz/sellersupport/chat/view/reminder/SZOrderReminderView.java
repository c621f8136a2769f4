/*
 * Lays out the body of an order-review reminder and fills it from a fetched order. The constructor
 * inflates a fixed layout and exposes its subviews as public fields, which the owning message view
 * switches between loading, retry and content states. bind writes an item count and paid-amount
 * line, the order's picture and id, and installs click handlers. The two open methods each send a
 * tracking event and, when the message is not from the seller, navigate to the order detail page
 * or the rating page built from the order and shop ids.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;

import java.util.List;

public class SZOrderReminderView extends LinearLayout {

    public LinearLayout contentLayout;
    public TextView titleView;
    public ViewGroup detailLayout;
    public ImageView pictureView;
    public TextView nameView;
    public TextView infoView;
    public TextView orderIdView;
    public View dividerView;
    public TextView footerView;
    public ImageView loadingView;
    public TextView retryView;
    /**
     * Pixel size used for both the width and the height of the picture request.
     */
    public int pictureSize;

    public SZOrderReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // view's own children.
        View rootView = inflater.inflate(R.layout.sz_generic_message_order_reminder_view, this, true);

        contentLayout = rootView.findViewById(R.id.ll_content);
        titleView = rootView.findViewById(R.id.tv_title);
        detailLayout = rootView.findViewById(R.id.ll_detail);
        // These three are looked up inside detailLayout, so they must be its descendants in the
        // layout.
        pictureView = detailLayout.findViewById(R.id.iv_picture);
        nameView = detailLayout.findViewById(R.id.tv_name);
        infoView = detailLayout.findViewById(R.id.tv_info);
        orderIdView = rootView.findViewById(R.id.tv_order_id);
        dividerView = rootView.findViewById(R.id.view_divider);
        footerView = rootView.findViewById(R.id.tv_footer);
        retryView = rootView.findViewById(R.id.tv_tap_to_retry);
        loadingView = rootView.findViewById(R.id.iv_loading_dots);
        pictureSize = AppKitTools.getDimensionPixelSize(R.dimen.sz_generic_message_common_item_picture_size);

        // The title is set once here; bind never changes it.
        titleView.setText(AppKitTools.getString(R.string.chat_orderReview_reminder));
    }


    public void bind(SdkMessage msg, ChatMsgUnratedOrderReminder messageBody, OrderInfoEntity entity) {

        // A null entity leaves the previous contents and listeners in place.
        if (entity == null) {
            return;
        }
        //1.update detail
        nameView.setText(entity.getTitle());
        //item
        int itemCount = 0;
        // A null item list counts as zero items.
        List<OrderInfoEntity.OrderItem> items = entity.getItems();
        if (items != null) {
            itemCount = items.size();
        }
        double price = entity.getPaid_amount();
        // Zero or one item uses the singular format; for example, 3 items with paid amount 12.5
        // use the plural format with 3 and formatPrice("12.5").
        if (itemCount <= 1) {
            String item_total = String.format(AppKitTools.getString(R.string.chat_orderReview_item_total), itemCount,
                    PriceFormatUtil.formatPrice(String.valueOf(price)));
            infoView.setText(item_total);
        } else {
            String items_total = String.format(AppKitTools.getString(R.string.chat_orderReview_items_total), itemCount,
                    PriceFormatUtil.formatPrice(String.valueOf(price)));
            infoView.setText(items_total);
        }

        // itemId stays 0 when there are no items or the first is null; it is used only for
        // tracking.
        long itemId = 0;
        if (itemCount > 0) {
            OrderInfoEntity.OrderItem orderItem = items.get(0);
            if (orderItem != null) {
                itemId = orderItem.getItem_id();
            }
        }
        String image = ChatUrls.getImageUrl(entity.getImage());
        // With an empty URL no load starts, so pictureView keeps whatever it showed before.
        if (!TextUtils.isEmpty(image)) {
            RequestBuilder requestBuilder = ImageLoaderHolder.INSTANCE.getImageLoader().with(getContext()).load(image);
            requestBuilder.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
            requestBuilder.override(pictureSize, pictureSize);
            requestBuilder.scaleType = ScaleType.CENTER_CROP;
            requestBuilder.into(pictureView);
        }
        orderIdView.setText(AppKitTools.getString(R.string.chat_orderReview_orderid)
                + " "
                + entity.getOrder_id());
        // Copied to an effectively final local so the lambda can capture it.
        long finalItemId = itemId;
        detailLayout.setOnClickListener((View v) -> openOrderDetail(msg, messageBody, finalItemId, entity, v));

        //2.update footer
        boolean haveRated = entity.getBuyer_is_rated() > 0;
        if (haveRated) {
            // A rated order gets the disabled colour and no click handler.
            footerView.setTextColor(AppKitTools.getColor(R.color.sz_generic_order_reminder_footer_disable));
            //disable click
            footerView.setOnClickListener(null);
            footerView.setText(AppKitTools.getString(R.string.chat_orderReview_haveRated));
        } else {
            footerView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color));
            footerView.setText(AppKitTools.getString(R.string.chat_orderReview_rateNow));
            footerView.setOnClickListener((View v) -> openRateOrder(msg, messageBody, entity, v));
        }
    }

    /**
     * Sends a "rate_product" click event carrying the first item's id, then, for messages not from
     * the seller, opens the order detail page under the base URL for the "mall" subdomain.
     */
    public void openOrderDetail(SdkMessage msg, ChatMsgUnratedOrderReminder messageBody, long itemid, OrderInfoEntity entity, View v) {
        // tracking
        long message_id = msg.messageId;
        // shop_id and order_id are unboxed here to fill the tracking payload.
        long shopId = messageBody.shop_id;
        String crm_activity_id = msg.crmActivityId;
        long orderId = messageBody.order_id;

        TrackingEventEntity entity1 = new TrackingEventEntity("chat_window", "click", "rate_product");
        JsonObject trackingData = new JsonObject();
        trackingData.addProperty("from_source", "CRM");
        trackingData.addProperty("message_id", message_id);
        trackingData.addProperty("shopid", shopId);
        trackingData.addProperty("itemid", itemid);
        trackingData.addProperty("crm_activity_id", crm_activity_id);
        trackingData.addProperty("order_id", orderId);
        TrackingEventHelper.dispatchTrackingEvent(0, entity1, trackingData);

        // Seller messages only send the tracking event; getContext() is cast to Activity for the
        // navigator.
        if(!msg.isSeller)
            SdkUtilsKt.moduleRegistry.navigator.push((Activity) getContext(), NavigationPath.fromUrl(ChatUrls.getSubdomainBaseUrl("mall") + "order/detail?orderid=" + entity.getOrder_id()));
    }

    /**
     * Sends the same tracking fields as openOrderDetail apart from itemid, but under the
     * "rate_button" element.
     */
    public void openRateOrder(SdkMessage msg, ChatMsgUnratedOrderReminder messageBody, OrderInfoEntity entity, View v) {
        // tracking
        long message_id = msg.messageId;
        long shopId = messageBody.shop_id;
        String crm_activity_id = msg.crmActivityId;
        long orderId = messageBody.order_id;

        TrackingEventEntity entity1 = new TrackingEventEntity("chat_window", "click", "rate_button");
        JsonObject trackingData = new JsonObject();
        trackingData.addProperty("from_source", "CRM");
        trackingData.addProperty("message_id", message_id);
        trackingData.addProperty("shopid", shopId);
        trackingData.addProperty("crm_activity_id", crm_activity_id);
        trackingData.addProperty("order_id", orderId);
        TrackingEventHelper.dispatchTrackingEvent(0, entity1, trackingData);

        // For order id 123 and shop id 45 the path is "order/buyer/rate_order/123/?shopid=45"
        // after the base URL.
        if(!msg.isSeller)
            SdkUtilsKt.moduleRegistry.navigator.push((Activity) getContext(), NavigationPath.fromUrl(ChatUrls.getSubdomainBaseUrl("mall") + "order/buyer/rate_order/" + entity.getOrder_id() + "/?shopid=" + entity.getShop_id()));
    }
}
