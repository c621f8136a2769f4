package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * A model (variation) of an item as the item pages show it, see AppKitTools.fillItemDetail.
 */
public class ModelDetail {
    public long modelId;
    private long itemId;
    public String name;
    private int status;
    public int stock;
    private String currency;
    public long price;
    public long priceBeforeDiscount;
    private long promotionid;
    private long rebatePrice;
    private int sold;
    private List<Integer> tierIndexes;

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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getPromotionid() {
        return promotionid;
    }

    public void setPromotionid(long promotionid) {
        this.promotionid = promotionid;
    }

    public long getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(long rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public List<Integer> getTierIndexes() {
        return tierIndexes;
    }

    public void setTierIndexes(List<Integer> tierIndexes) {
        this.tierIndexes = tierIndexes;
    }
}
