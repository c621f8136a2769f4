package com.dalveren.app.network.http.data.shop;

import com.google.gson.annotations.SerializedName;

/**
 * A shop as the HTTP API returns it; every field is null when the reply leaves it out.
 */
public class Shop {
    @SerializedName("shopid")
    private Long shopId;
    @SerializedName("userid")
    private Long userId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("images")
    private String images;
    @SerializedName("ctime")
    private Integer ctime;
    @SerializedName("mtime")
    private Integer mtime;
    @SerializedName("status")
    private Integer status;
    @SerializedName("collect_address")
    private String collectAddress;
    @SerializedName("escrow_option")
    private Integer escrowOption;
    @SerializedName("cover")
    private String cover;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("place")
    private String place;
    @SerializedName("pop")
    private Integer pop;
    @SerializedName("rating_good")
    private Integer ratingGood;
    @SerializedName("rating_bad")
    private Integer ratingBad;
    @SerializedName("rating_normal")
    private Integer ratingNormal;
    @SerializedName("sold_total")
    private Integer soldTotal;
    @SerializedName("item_count")
    private Integer itemCount;
    @SerializedName("follower_count")
    private Integer followerCount;
    @SerializedName("extinfo")
    private ShopExtInfo extinfo;

    public Long getShopId() {
        return shopId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public Integer getCtime() {
        return ctime;
    }

    public Integer getMtime() {
        return mtime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public Integer getEscrowOption() {
        return escrowOption;
    }

    public String getCover() {
        return cover;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPlace() {
        return place;
    }

    public Integer getPop() {
        return pop;
    }

    public Integer getRatingGood() {
        return ratingGood;
    }

    public Integer getRatingBad() {
        return ratingBad;
    }

    public Integer getRatingNormal() {
        return ratingNormal;
    }

    public Integer getSoldTotal() {
        return soldTotal;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public ShopExtInfo getExtinfo() {
        return extinfo;
    }
}
