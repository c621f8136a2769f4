package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * A row of the activity list: an activity of a shop (type 1), a promotion with its banners or the
 * action box entry. followingStatus is whether the user follows the activity's shop.
 */
public class ActivityItemInfo {
    private long activityId;
    private int activityItemType;
    private long shopId;
    private int followingStatus;
    private List<BannerData> banners;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getActivityItemType() {
        return activityItemType;
    }

    public void setActivityItemType(int activityItemType) {
        this.activityItemType = activityItemType;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getFollowingStatus() {
        return followingStatus;
    }

    public List<BannerData> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerData> banners) {
        this.banners = banners;
    }

    /** The user followed or unfollowed the activity's shop elsewhere. */
    public void onUserChangeFollowingStatus(int followingStatus) {
        this.followingStatus = followingStatus;
    }
}
