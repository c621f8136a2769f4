/*
 * Multi-item cart reminder card inside a chat message. ShoppingCartMessageView fills it with
 * either a grid of up to four product tiles or a sorted product list, and this class handles
 * clicks on them. Each handler opens the product page or the cart only when canJumpPage is set,
 * then logs a tracking event that carries messageId and crmActivityId. Tile clicks log type "1"
 * and list-row clicks log type "2". The cart field holds the bound message's cart and is read by
 * the tile and buy-now handlers.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZShoppingCartItemsView extends BaseChatView {
    /**
     * Tiles shown in grid mode. The message view clears and refills this list on each render and
     * stops at four.
     */
    public List<ProductTileView> itemViews = new ArrayList<>();
    public long messageId;
    public String crmActivityId = "";
    /**
     * Stays false until the message view binds a message that is not read-only; while it is false,
     * item clicks open and log nothing.
     */
    public boolean canJumpPage = false;
    /**
     * Set by the message view before any tile gets a click handler. onItemViewClick and
     * onBuyNowClick read shop_id and the item list from it.
     */
    public ChatMsgShoppingCart cart;

    public SZShoppingCartItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Footer and bottom margin start hidden. ShoppingCartMessageView turns the margin back on
        // when its own footer is gone.
        setFooterVisible(false);
        setBottomMarginVisible(false);

        titleView.setTextColor(AppKitTools.getColor(R.color.sz_generic_shopping_cart_title_color));
        titleView.setText(AppKitTools.getString(R.string.chat_cartReminder_cartReminder));
    }

    public void onItemClick(ProductInfoAdapter.ProductInfoItem item) {
        // Unavailable rows open nothing and log nothing, even in writable messages.
        if (canJumpPage && !item.isUnavailable()) {
            NavigationUtil.openProductPage((Activity) getContext(), item.shopId, item.itemId);
            TrackingEventHelper.trackCartProductClick(messageId, item.shopId, item.itemId, crmActivityId + "", "2");
        }
    }

    // Items with the same status keep their order; unavailable items go last
    public static int compareItemStatus(ProductInfoAdapter.ProductInfoItem productInfoItem1, ProductInfoAdapter.ProductInfoItem productInfoItem2) {
        int s1 = productInfoItem1.status;
        int s2 = productInfoItem2.status;
        if (s1 == s2) return 0;

        if (productInfoItem1.isUnavailable() && !productInfoItem2.isUnavailable()) {
            return 1;
        } else if (productInfoItem2.isUnavailable() && !productInfoItem1.isUnavailable()) {
            return -1;
        }
        // Both items share the same availability, so they tie. With a stable sort, the original
        // order is kept.
        return 0;
    }

    public void setBottomMarginVisible(boolean visible) {
        bottomMarginView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public void onItemViewClick(ProductItemEntity productInfoItem, View view) {

        if (canJumpPage) {
            NavigationUtil.openProductPage((Activity) getContext(), cart.shop_id, productInfoItem.getItem_id());
            TrackingEventHelper.trackCartProductClick(messageId, cart.shop_id, productInfoItem.getItem_id(), crmActivityId + "", "1");
        }
    }

    public void onBuyNowClick(View view) {
        // There is no canJumpPage check here because renderItems attaches this handler only when
        // canJumpPage is true and at least one shown item is valid.
        NavigationUtil.openCart((Activity) getContext(), cart.shop_id, cart);
        JsonArray itemArrayStr = new JsonArray();
        // Null entries are skipped, so the logged array can be shorter than the cart. It covers
        // every cart entry, not only the four shown.
        for (ChatCartItemInfo chatCartItemInfo : cart.chat_cart_item_list) {
            if (chatCartItemInfo != null) {
                itemArrayStr.add(chatCartItemInfo.item_id);
            }
        }
        TrackingEventHelper.trackCartButtonClick(messageId, cart.shop_id, crmActivityId + "", itemArrayStr, getAbTest());
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }
}
