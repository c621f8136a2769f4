package com.dalveren.app.data.viewmodel;

/**
 * The brief profile of a user as lists show it (customers, blocked users): names, avatar, shop,
 * and whether the chat with the user is blocked or masked.
 */
public class UserBriefInfo {
    private long userId;
    private long shopId;
    private String userName;
    private String portrait;
    private int score;
    private int productCnt;
    private String nickName;
    private boolean followed;
    private int shopeeVerified;
    private boolean officialShop;
    private int status;
    private boolean isChatBlocked;
    private boolean isMasked;
    private String matchKeyword;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getProductCnt() {
        return productCnt;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getShopeeVerified() {
        return shopeeVerified;
    }

    public void setShopeeVerified(int shopeeVerified) {
        this.shopeeVerified = shopeeVerified;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChatBlocked() {
        return isChatBlocked;
    }

    public void setIsChatBlocked(boolean isChatBlocked) {
        this.isChatBlocked = isChatBlocked;
    }

    public boolean isMasked() {
        return isMasked;
    }

    public void setIsMasked(boolean isMasked) {
        this.isMasked = isMasked;
    }

    public String getMatchKeyword() {
        return matchKeyword;
    }

    public void setMatchKeyword(String matchKeyword) {
        this.matchKeyword = matchKeyword;
    }

    /** Status 0: the account was deleted. */
    public boolean isUserDeleted() {
        return status == 0;
    }

    /** Status 2: the account was banned. */
    public boolean isUserBanned() {
        return status == 2;
    }

    /** A deleted or banned account gets no follow or block action. */
    public boolean hideFollow() {
        return isUserDeleted() || isUserBanned();
    }
}
