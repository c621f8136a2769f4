/*
 * ORMLite row for table cpl_shop_info holding one shop's chat flags, seller flag and item count.
 * Unlike the id tables, the key is the shop id itself rather than a generated one, so saving an
 * entity with createOrUpdate for a stored shop replaces that shop's row. The class offers setters
 * only, filled in field by field.
 */
package com.dalveren.android.pluginchat.data.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cpl_shop_info")
public final class ShopInfoEntity {
    @DatabaseField(columnName = "chat_disabled")
    private boolean isChatDisabled;
    /**
     * Unlike the other flags, this one is stored as an int rather than a boolean.
     */
    @DatabaseField(columnName = "disable_make_offer")
    private int disableMakeOffer;
    @DatabaseField(columnName = "is_seller")
    private boolean isSeller;
    @DatabaseField(columnName = "item_count")
    private int itemCount;
    @DatabaseField(columnName = "shop_id", id = true)
    private long shopId;

    public final void setChatDisabled(boolean chatDisabled) {
        this.isChatDisabled = chatDisabled;
    }

    public final void setDisableMakeOffer(int disableMakeOffer) {
        this.disableMakeOffer = disableMakeOffer;
    }

    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public final void setSeller(boolean seller) {
        this.isSeller = seller;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
