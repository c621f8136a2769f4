package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The cached details of one item (product); nested data lives in extInfo.
 */
@DatabaseTable(tableName = "sp_item_detail")
public class DBItemDetail {
    @DatabaseField(columnName = "itemId", id = true)
    private long itemId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "images")
    private String images;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;
    @DatabaseField(columnName = "sold")
    private int sold;
    @DatabaseField(columnName = "priceMin")
    private long priceMin;
    @DatabaseField(columnName = "priceMax")
    private long priceMax;
    @DatabaseField(columnName = "catId")
    private int catId;
    @DatabaseField(columnName = "likedCount")
    private int likedCount;
    @DatabaseField(columnName = "offerCount")
    private int offerCount;
    @DatabaseField(columnName = "brand")
    private String brand;
    @DatabaseField(columnName = "condition")
    private int condition;
    @DatabaseField(columnName = "cmtCount")
    private int cmtCount;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    @DatabaseField(columnName = "viewCount")
    private int viewCount;
    /** The local change mark of the row; -1 for a row written from the server's data. */
    @DatabaseField(columnName = "changeId")
    private int changeId;
    /** Extra item data as JSON (an ItemExtData: the item's flag). */
    @DatabaseField(columnName = "extData")
    private String extData;

    public DBItemDetail() {
    }

    /** A stand-in for an item that could not be fetched: only its ids are set. */
    public static DBItemDetail fakeObject(long shopId, long itemId) {
        DBItemDetail item = new DBItemDetail();
        item.shopId = shopId;
        item.itemId = itemId;
        return item;
    }

    public long getId() {
        return itemId;
    }

    public String getItemName() {
        return name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public long getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(long priceMin) {
        this.priceMin = priceMin;
    }

    public long getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(long priceMax) {
        this.priceMax = priceMax;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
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

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getChangeId() {
        return changeId;
    }

    public void setChangeId(int changeId) {
        this.changeId = changeId;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
