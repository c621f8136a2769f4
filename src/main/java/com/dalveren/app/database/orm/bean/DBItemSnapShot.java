package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An item as it was when an order was placed, keyed by the snapshot id (lastModifiedTime).
 */
@DatabaseTable(tableName = "sp_item_snapshot")
public class DBItemSnapShot {
    @DatabaseField(columnName = "lastModifiedTime", id = true)
    private long lastModifiedTime;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;
    @DatabaseField(columnName = "originPrice")
    private long originPrice;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "createdAt")
    private int createdAt;
    @DatabaseField(columnName = "modifiedAt")
    private int modifiedAt;
    @DatabaseField(columnName = "soldAmount")
    private int soldAmount;
    @DatabaseField(columnName = "minPrice")
    private long minPrice;
    @DatabaseField(columnName = "maxPrice")
    private long maxPrice;
    @DatabaseField(columnName = "recommend")
    private int recommend;
    @DatabaseField(columnName = "collectAddress")
    private String collectAddress;
    @DatabaseField(columnName = "catId")
    private int catId;
    @DatabaseField(columnName = "variationType")
    private int variationType;
    @DatabaseField(columnName = "favoriteCount")
    private int favoriteCount;
    @DatabaseField(columnName = "offerNum")
    private int offerNum;
    @DatabaseField(columnName = "brand")
    private String brand;
    @DatabaseField(columnName = "condition")
    private int condition;
    @DatabaseField(columnName = "ratingGoal")
    private int ratingGoal;
    @DatabaseField(columnName = "ratingBad")
    private int ratingBad;
    @DatabaseField(columnName = "ratingNormal")
    private int ratingNormal;
    @DatabaseField(columnName = "commentCount")
    private int commentCount;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "signature", dataType = DataType.BYTE_ARRAY)
    private byte[] signature;

    public DBItemSnapShot() {
    }

    /** A snapshot that the server could not give: only its shop and item ids are set. */
    public static DBItemSnapShot createPlaceholder(long shopId, long itemId) {
        DBItemSnapShot snapshot = new DBItemSnapShot();
        snapshot.shopId = shopId;
        snapshot.itemId = itemId;
        return snapshot;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public int getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(int modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public int getSoldAmount() {
        return soldAmount;
    }

    public void setSoldAmount(int soldAmount) {
        this.soldAmount = soldAmount;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getVariationType() {
        return variationType;
    }

    public void setVariationType(int variationType) {
        this.variationType = variationType;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(int offerNum) {
        this.offerNum = offerNum;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getRatingGoal() {
        return ratingGoal;
    }

    public void setRatingGoal(int ratingGoal) {
        this.ratingGoal = ratingGoal;
    }

    public int getRatingBad() {
        return ratingBad;
    }

    public void setRatingBad(int ratingBad) {
        this.ratingBad = ratingBad;
    }

    public int getRatingNormal() {
        return ratingNormal;
    }

    public void setRatingNormal(int ratingNormal) {
        this.ratingNormal = ratingNormal;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
