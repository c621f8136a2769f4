/*
 * Single-product cart reminder card, used when the cart holds exactly one entry.
 * ShoppingCartMessageView fills its image, name and price, and this class handles the tap. A tap
 * opens the product page and logs a tracking event only when canJumpPage is set and the item's
 * status is not 0. The event's type is "1" in grid mode and "2" otherwise.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.SingleBigProductView;

public class SZShoppingCartSingleBigView extends SingleBigProductView {
    public long messageId;
    public String crmActivityId = "";
    public boolean canJumpPage = false;

    public SZShoppingCartSingleBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        titleView.setTextColor(AppKitTools.getColor(R.color.sz_generic_shopping_cart_title_color));
        setTitle(AppKitTools.getString(R.string.chat_cartReminder_cartReminder));
    }

    public void onItemClick(ProductItemEntity item, View view) {
        // ShoppingCartMessageView draws status 0 as a deleted product, so tapping it does nothing.
        if (canJumpPage && item.getStatus() != 0) {
            NavigationUtil.openProductPage((Activity) getContext(), item.getShop_id(), item.getItem_id());
            TrackingEventHelper.trackCartProductClick(messageId, item.getShop_id(), item.getItem_id(), crmActivityId + "", showGridLayout ? "1" : "2");
        }
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }
}
