/*
 * Opens the shop page of the row's current user through the row's imageLoader; BlockedUserItemView
 * sets it on an unmasked user's name.
 */
package com.dalveren.app.ui.chat2.block;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {

    public final BlockedUserItemView itemView;

    public ShopClickListener(BlockedUserItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(final View v) {
        itemView.imageLoader.openShopPage(itemView.userInfo.getShopId());
    }
}
