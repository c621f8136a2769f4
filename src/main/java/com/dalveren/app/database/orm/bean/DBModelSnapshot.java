package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.protocol.shop.ItemModelExtInfo;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.List;

/**
 * One model (variant) of an item as it was when an order was placed.
 */
@DatabaseTable(tableName = "sp_model_snapshot")
public class DBModelSnapshot implements IModelDetail {
    @DatabaseField(columnName = "modelId", id = true)
    private long modelId;
    @DatabaseField(columnName = "item_id")
    private long itemId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "priceBeforeDiscount")
    private long priceBeforeDiscount;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "normalPrice")
    private long normalPrice;
    @DatabaseField(columnName = "priceRuleId")
    private long priceRuleId;
    @DatabaseField(columnName = "priceRebate")
    private long priceRebate;
    @DatabaseField(columnName = "sold")
    private int sold;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    @DatabaseField(columnName = "extinfoText")
    private String extinfo;

    public DBModelSnapshot() {
    }

    @Override
    public List<Integer> getTierIndex() {
        if (extInfo == null) {
            return null;
        }
        try {
            return new Wire().parseFrom(extInfo, ItemModelExtInfo.class).tier_index;
        } catch (IOException e) {
            return null;
        }
    }

    /** The model's ext info as the snapshot API sends it (text). */
    public String getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    @Override
    public long getModelId() {
        return modelId;
    }

    @Override
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getPrice() {
        return price;
    }

    @Override
    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    @Override
    public int getStock() {
        return stock;
    }

    @Override
    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    public long getNormalPrice() {
        return normalPrice;
    }

    @Override
    public void setNormalPrice(long normalPrice) {
        this.normalPrice = normalPrice;
    }

    public long getPriceRuleId() {
        return priceRuleId;
    }

    @Override
    public void setPriceRuleId(long priceRuleId) {
        this.priceRuleId = priceRuleId;
    }

    public long getPriceRebate() {
        return priceRebate;
    }

    @Override
    public void setPriceRebate(long priceRebate) {
        this.priceRebate = priceRebate;
    }

    public int getSold() {
        return sold;
    }

    @Override
    public void setSold(int sold) {
        this.sold = sold;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    @Override
    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }
}
