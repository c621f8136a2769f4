package com.dalveren.app.data.viewmodel;

import com.dalveren.app.ui.product.add.wholesale.WholesaleTierItem;
import com.dalveren.protocol.shop.TierVariation;

import java.util.List;

/**
 * An item of a shop as the item pages show it: the stored item (DBItemDetail) with its ext info
 * read out and its models, see AppKitTools.fillItemDetail.
 */
public class ItemDetail {
    private long shopId;
    private long id;
    private String itemName;
    private int cmtCount;
    private long price;
    private String currency;
    private String images;
    private int status;
    private int stock;
    private int likedCount;
    private int sold;
    private int viewCount;
    private byte[] extendedInfo;
    private long priceBeforeDiscount;
    private boolean canUseWholesale;
    private List<WholesaleTierItem> wholesaleTiers;
    private boolean preOder;
    private int attributeStatus;
    private boolean invalidCategory;
    private List<TierVariation> tierVariation;
    private String sizeChart;
    private List<ModelDetail> modelDetails;
    private int flag;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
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

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public byte[] getExtendedInfo() {
        return extendedInfo;
    }

    public void setExtendedInfo(byte[] extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public boolean isCanUseWholesale() {
        return canUseWholesale;
    }

    public void setCanUseWholesale(boolean canUseWholesale) {
        this.canUseWholesale = canUseWholesale;
    }

    public List<WholesaleTierItem> getWholesaleTiers() {
        return wholesaleTiers;
    }

    public void setWholesaleTiers(List<WholesaleTierItem> wholesaleTiers) {
        this.wholesaleTiers = wholesaleTiers;
    }

    public boolean isPreOder() {
        return preOder;
    }

    public void setPreOder(boolean preOder) {
        this.preOder = preOder;
    }

    public int getAttributeStatus() {
        return attributeStatus;
    }

    public void setAttributeStatus(int attributeStatus) {
        this.attributeStatus = attributeStatus;
    }

    public boolean isInvalidCategory() {
        return invalidCategory;
    }

    public void setInvalidCategory(boolean invalidCategory) {
        this.invalidCategory = invalidCategory;
    }

    public List<TierVariation> getTierVariation() {
        return tierVariation;
    }

    public void setTierVariation(List<TierVariation> tierVariation) {
        this.tierVariation = tierVariation;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public List<ModelDetail> getModelDetails() {
        return modelDetails;
    }

    public void setModelDetails(List<ModelDetail> modelDetails) {
        this.modelDetails = modelDetails;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
