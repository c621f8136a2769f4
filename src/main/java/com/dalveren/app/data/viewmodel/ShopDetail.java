package com.dalveren.app.data.viewmodel;

import com.dalveren.protocol.shop.ShopCover;

import java.util.List;

/**
 * A shop with its owner as the shop and profile pages show them: the stored shop and user
 * (DBShopInfo, DBUserInfo) with their ext infos read out, see AppKitTools.fillShopDetail.
 * bankStatus is the verification state of the owner's bank account (0 none, 1 under review,
 * 2 verified, 3 and 5 rejected, 4 checked).
 */
public class ShopDetail {
    private long userId;
    private long shopId;
    private String shopName;
    private int itemCount;
    private int userInited;
    private int maxImageCount;
    private boolean hasOfflinePayment;
    private int offerStatus;
    private List<String> images;
    private boolean descriptionBanned;
    private boolean showFullAddress;
    private double ratingStar;
    private List<ShopCover> shopCovers;
    private boolean chatDisabled;
    private int shopeeVerifiedFlag;
    private String defaultItemLogisticInfo;
    private String displayShippingFee;
    private boolean mall;
    private boolean phoneVerified;
    private boolean seller;
    private boolean phonePublic;
    private String userName;
    private String portrait;
    private String cover;
    private int followersCount;
    private int followingCount;
    private boolean emailVerified;
    private String fbId;
    private String phone;
    private int[] rating;
    private int score;
    private boolean followed;
    private String description;
    private double latitude;
    private double longitude;
    private String place;
    private int cTime;
    private int likedCount;
    private String bankAccount;
    private String bankNo;
    private boolean feedsPrivate;
    private boolean likesPrivate;
    private int birthdayTimeStamp;
    private boolean invisibleToContact;
    private int gender;
    private boolean holidayModeOn;
    private boolean editableUsername;
    private String taxId;
    private String firstName;
    private String lastName;
    private String icNumber;
    private int bankStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getUserInited() {
        return userInited;
    }

    public void setUserInited(int userInited) {
        this.userInited = userInited;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public boolean hasOfflinePayment() {
        return hasOfflinePayment;
    }

    public void setHasOfflinePayment(boolean hasOfflinePayment) {
        this.hasOfflinePayment = hasOfflinePayment;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isDescriptionBanned() {
        return descriptionBanned;
    }

    public void setIsDescriptionBanned(boolean descriptionBanned) {
        this.descriptionBanned = descriptionBanned;
    }

    public boolean isShowFullAddress() {
        return showFullAddress;
    }

    public void setShowFullAddress(boolean showFullAddress) {
        this.showFullAddress = showFullAddress;
    }

    public double getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(double ratingStar) {
        this.ratingStar = ratingStar;
    }

    public List<ShopCover> getShopCovers() {
        return shopCovers;
    }

    public void setShopCovers(List<ShopCover> shopCovers) {
        this.shopCovers = shopCovers;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setIsChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public int getShopeeVerifiedFlag() {
        return shopeeVerifiedFlag;
    }

    public void setShopeeVerifiedFlag(int shopeeVerifiedFlag) {
        this.shopeeVerifiedFlag = shopeeVerifiedFlag;
    }

    public String getDefaultItemLogisticInfo() {
        return defaultItemLogisticInfo;
    }

    public void setDefaultItemLogisticInfo(String defaultItemLogisticInfo) {
        this.defaultItemLogisticInfo = defaultItemLogisticInfo;
    }

    public String getDisplayShippingFee() {
        return displayShippingFee;
    }

    public void setDisplayShippingFee(String displayShippingFee) {
        this.displayShippingFee = displayShippingFee;
    }

    public boolean isMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public boolean isPhonePublic() {
        return phonePublic;
    }

    public void setIsPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getFBId() {
        return fbId;
    }

    public void setFBId(String fbId) {
        this.fbId = fbId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int[] getRating() {
        return rating;
    }

    public void setRating(int[] rating) {
        this.rating = rating;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getCTime() {
        return cTime;
    }

    public void setCTime(int cTime) {
        this.cTime = cTime;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public boolean isFeedsPrivate() {
        return feedsPrivate;
    }

    public void setIsFeedsPrivate(boolean feedsPrivate) {
        this.feedsPrivate = feedsPrivate;
    }

    public boolean isLikesPrivate() {
        return likesPrivate;
    }

    public void setIsLikesPrivate(boolean likesPrivate) {
        this.likesPrivate = likesPrivate;
    }

    public int getBirthdayTimeStamp() {
        return birthdayTimeStamp;
    }

    public void setBirthdayTimeStamp(int birthdayTimeStamp) {
        this.birthdayTimeStamp = birthdayTimeStamp;
    }

    public boolean isInvisibleToContact() {
        return invisibleToContact;
    }

    public void setInvisibleToContact(boolean invisibleToContact) {
        this.invisibleToContact = invisibleToContact;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isHolidayModeOn() {
        return holidayModeOn;
    }

    public void setHolidayModeOn(boolean holidayModeOn) {
        this.holidayModeOn = holidayModeOn;
    }

    public boolean isEditableUsername() {
        return editableUsername;
    }

    public void setEditableUsername(boolean editableUsername) {
        this.editableUsername = editableUsername;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIcNumber() {
        return icNumber;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public int getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    /** The bank account number with all but its last four digits masked, as the income page shows it. */
    public String getBankNoSecret() {
        if (bankNo == null || bankNo.length() <= 4) {
            return bankNo;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < bankNo.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(bankNo.substring(bankNo.length() - 4)).toString();
    }
}
