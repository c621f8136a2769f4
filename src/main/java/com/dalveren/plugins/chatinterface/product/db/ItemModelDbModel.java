package com.dalveren.plugins.chatinterface.product.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached model (variation) of a chat plugin product, keyed by model id and looked up by item_id.
 * The tier indexes are stored as text joined by ", ", e.g. "0, 2".
 */
@DatabaseTable(tableName = "cpl_model")
public class ItemModelDbModel {
    @DatabaseField(columnName = "model_id", id = true)
    private long modelId;
    @DatabaseField(columnName = "item_id", index = true)
    private long itemId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "priceBeforeDiscount")
    private long priceBeforeDiscount;
    @DatabaseField(columnName = "tierIndexes")
    private String tierIndex;

    public ItemModelDbModel() {
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getTierIndex() {
        return tierIndex;
    }

    public void setTierIndex(String tierIndex) {
        this.tierIndex = tierIndex;
    }
}
