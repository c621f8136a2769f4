/*
 * ORMLite row for table cpl_item_id that links an item id to a shop id, an int time value and a
 * tag. The database generates the key, so rows are built with the four-argument constructor and
 * read back through the getters.
 */
package com.dalveren.android.pluginchat.data.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cpl_item_id")
public class ItemIdEntity {
    @DatabaseField(columnName = "item_id")
    private long itemId;
    @DatabaseField(columnName = "m_time")
    private int mTime;
    @DatabaseField(columnName = "shop_id")
    private long shopId;
    /**
     * The tag column is indexed for lookups by tag.
     */
    @DatabaseField(columnName = "tag", index = true)
    private String tag;
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    /**
     * ORMLite needs the no-argument constructor to build rows when reading.
     */
    public ItemIdEntity() {
    }

    public ItemIdEntity(long itemId, long shopId, int mTime, String tag) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.mTime = mTime;
        this.tag = tag;
    }

    public long getItemId() {
        return this.itemId;
    }

    public long getShopId() {
        return this.shopId;
    }

    public int getMTime() {
        return this.mTime;
    }
}
