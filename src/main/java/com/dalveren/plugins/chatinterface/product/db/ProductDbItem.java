package com.dalveren.plugins.chatinterface.product.db;

import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached product of the chat plugin; wholesale tiers and tier variations are stored as Gson JSON.
 */
@DatabaseTable(tableName = "cpl_product")
public class ProductDbItem {
    @DatabaseField(columnName = "item_id", id = true)
    private long itemId;
    @DatabaseField(columnName = "shop_id")
    private long shopId;
    @DatabaseField(columnName = "item_name")
    private String itemName;
    @DatabaseField(columnName = "images")
    private String images;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "ext_info")
    private String extInfo;
    @DatabaseField(columnName = "stock_quantity")
    private int stockQuantity;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "liked_count")
    private int likedCount;
    @DatabaseField(columnName = "item_condition")
    private int condition;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "brand")
    private String brand;
    @DatabaseField(columnName = "wholesale_tiers")
    private String wholesaleTiers;
    @DatabaseField(columnName = "tier_variations")
    private String tierVariations;
    @DatabaseField(columnName = "mtime")
    private long mtime;
    @DatabaseField(columnName = "sku")
    private String sku;
    @DatabaseField(columnName = "sold")
    private int sold;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "price_before_discount")
    private long priceBeforeDiscount;
    @DatabaseField(columnName = "size_chart")
    private String sizeChart;
    @DatabaseField(columnName = "flag")
    private int flag;

    public ProductDbItem() {
    }

    /**
     * A stand-in for an item that is not cached yet, named by the given string resource and marked
     * with ItemDetailData.FAKE_STATUS so it reads as a fake item.
     */
    public static ProductDbItem createPlaceholder(long itemId, long shopId, int nameRes) {
        ProductDbItem item = new ProductDbItem();
        item.itemId = itemId;
        item.shopId = shopId;
        item.itemName = AppKitTools.string(nameRes);
        item.images = "";
        item.wholesaleTiers = "[]";
        item.tierVariations = "[]";
        item.status = ItemDetailData.FAKE_STATUS;
        return item;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWholesaleTiers() {
        return wholesaleTiers;
    }

    public void setWholesaleTiers(String wholesaleTiers) {
        this.wholesaleTiers = wholesaleTiers;
    }

    public String getTierVariations() {
        return tierVariations;
    }

    public void setTierVariations(String tierVariations) {
        this.tierVariations = tierVariations;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
