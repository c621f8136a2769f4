/*
 * Click handler for a header category tab that records the tap and then opens that folder's action
 * category.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.view.View;

import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem;
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder;

public final class HeadCategoryClickListener implements View.OnClickListener {
    public final SellerFolder folder;
    public final ActionCategoryItem category;
    public final ActionBoxHeaderAltView holder;

    public HeadCategoryClickListener(ActionCategoryItem category, SellerFolder folder, ActionBoxHeaderAltView holder) {
        this.category = category;
        this.folder = folder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The tracker gets the folder type and the category's unread count before navigation, and
        // the navigator is opened with the same folder type.
        holder.getTracker().trackTabClick(folder.getType(), category.getUnreadCount());
        holder.getMNavigator().openActionCategory(folder.getType());
    }
}
