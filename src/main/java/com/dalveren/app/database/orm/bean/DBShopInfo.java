package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The cached profile of one shop.
 */
@DatabaseTable(tableName = "sp_shop_info")
public class DBShopInfo {
    @DatabaseField(columnName = "shopId", id = true)
    private long shopId;
    @DatabaseField(columnName = "userId")
    private long userId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "images")
    private String images;
    @DatabaseField(columnName = "cTime")
    private int cTime;
    @DatabaseField(columnName = "mTime")
    private int mTime;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "collectAddress")
    private String collectAddress;
    @DatabaseField(columnName = "escrowOption")
    private int escrowOption;
    @DatabaseField(columnName = "cover")
    private String cover;
    @DatabaseField(columnName = "latitude")
    private double latitude;
    @DatabaseField(columnName = "longitude")
    private double longitude;
    @DatabaseField(columnName = "place")
    private String place;
    @DatabaseField(columnName = "pop")
    private int pop;
    @DatabaseField(columnName = "ratingGood")
    private int ratingGood;
    @DatabaseField(columnName = "ratingBad")
    private int ratingBad;
    @DatabaseField(columnName = "ratingNormal")
    private int ratingNormal;
    @DatabaseField(columnName = "soldTotal")
    private int soldTotal;
    @DatabaseField(columnName = "itemCount")
    private int itemCount;
    @DatabaseField(columnName = "followerCount")
    private int followerCount;
    @DatabaseField(columnName = "score")
    private int score;
    @DatabaseField(columnName = "followed")
    private boolean followed;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    @DatabaseField(columnName = "maxImageCount")
    private int maxImageCount;
    /** The shop's payment options, encoded. */
    @DatabaseField(columnName = "paymentOptions", dataType = DataType.BYTE_ARRAY)
    private byte[] paymentOptions;

    public DBShopInfo() {
    }

    public byte[] getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(byte[] paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public int getCtime() {
        return cTime;
    }

    public int getMtime() {
        return mTime;
    }

    public byte[] getExtinfo() {
        return extInfo;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getCTime() {
        return cTime;
    }

    public void setCTime(int cTime) {
        this.cTime = cTime;
    }

    public int getMTime() {
        return mTime;
    }

    public void setMTime(int mTime) {
        this.mTime = mTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public int getEscrowOption() {
        return escrowOption;
    }

    public void setEscrowOption(int escrowOption) {
        this.escrowOption = escrowOption;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public int getRatingGood() {
        return ratingGood;
    }

    public void setRatingGood(int ratingGood) {
        this.ratingGood = ratingGood;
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

    public int getSoldTotal() {
        return soldTotal;
    }

    public void setSoldTotal(int soldTotal) {
        this.soldTotal = soldTotal;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }
}
