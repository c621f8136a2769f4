package com.dalveren.plugins.chatinterface.product.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A product as it stood when an order or offer was made, in cpl_item_snapshot (see
 * ItemSnapshotScript) and keyed by its snapshot id. The model id is kept in memory only: the table
 * has no column for it.
 */
@DatabaseTable(tableName = "cpl_item_snapshot")
public class ItemSnapshotEntity {
    @DatabaseField(columnName = "snapshotId", id = true)
    private long snapshotId;
    @DatabaseField(columnName = "item_id")
    private long itemId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "images")
    private String image;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "extended_info", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    private long modelId;

    public ItemSnapshotEntity() {
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }
}
