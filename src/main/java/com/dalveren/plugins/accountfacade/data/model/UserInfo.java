package com.dalveren.plugins.accountfacade.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account: filled from the login response and the user-info command, kept as JSON in
 * the account store (DataStore.UserInfoPref). A new instance is the logged-out user (user id 0, no
 * token). The push notification settings are bits of pnOption; an account whose pnOption was never
 * sent has -1, every notification on.
 */
public class UserInfo {

    /** Login types handed to setLoginMethod by the login processors. */
    public static final int LOGIN_METHOD_LINE = 2;
    public static final int LOGIN_METHOD_FACEBOOK = 3;
    public static final int LOGIN_METHOD_GOOGLE = 4;

    /** Bit indexes in pnOption; 8 to 12 are the email settings (the keys of EmailNotificationStore). */
    static final int PN_ALL = 0;
    static final int PN_CHAT = 1;
    static final int PN_ACTION_REQUIRED = 2;
    static final int PN_ACTIVITY = 3;
    static final int PN_RATING = 4;
    static final int PN_WALLET = 5;
    static final int PN_PERSONAL_CONTENT = 6;
    static final int PN_OUT_OF_STOCK = 7;
    static final int EMAIL_ALL = 8;
    static final int EMAIL_ORDER = 9;
    static final int EMAIL_LIST = 10;
    static final int EMAIL_NEWS = 11;
    static final int EMAIL_PERSONALIZE = 12;
    static final int PN_SMART = 13;
    static final int PN_PROMOTION = 14;
    static final int PN_FEED_COMMENTED = 15;
    static final int PN_FEED_LIKED = 16;
    static final int PN_FEED_MENTIONED = 17;
    static final int PN_FOOD = 18;

    @SerializedName("userId")
    private long userId;
    @SerializedName("shopId")
    private long shopId;
    @SerializedName("username")
    private String username;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("token")
    private String token;
    @SerializedName("vcodeToken")
    private String vcodeToken;
    @SerializedName("password")
    private String password;
    @SerializedName("hasPassword")
    private boolean hasPassword;
    @SerializedName("avatarId")
    private String avatarId;
    @SerializedName("portrait")
    private String portrait;
    @SerializedName("country")
    private String country;
    @SerializedName("phone")
    private String phone;
    @SerializedName("isPhoneVerified")
    private boolean isPhoneVerified;
    @SerializedName("phonePublic")
    private boolean phonePublic;
    @SerializedName("email")
    private String email;
    @SerializedName("emailVerified")
    private boolean emailVerified;
    @SerializedName("userStatus")
    private int userStatus;
    @SerializedName("seller")
    private boolean seller;
    @SerializedName("mall")
    private boolean mall;
    @SerializedName("pnOption")
    private long pnOption = -1L;
    @SerializedName("loginMethod")
    private int loginMethod;
    @SerializedName("fbLogin")
    private boolean fbLogin;
    @SerializedName("crossBorderOption")
    private int crossBorderOption;
    @SerializedName("isKol")
    private boolean isKol;
    @SerializedName("canPostFeed")
    private boolean canPostFeed;
    @SerializedName("isLiveHost")
    private boolean isLiveHost;
    @SerializedName("isLiveBanned")
    private boolean isLiveBanned;
    @SerializedName("holidayMode")
    private boolean holidayMode;
    @SerializedName("holidayModeTime")
    private int holidayModeTime;
    @SerializedName("walletSetting")
    private int walletSetting;
    @SerializedName("buyerWalletProvider")
    private int buyerWalletProvider;
    @SerializedName("buyerWalletProviderObj")
    private Integer buyerWalletProviderObj;
    @SerializedName("wholesaleEnabled")
    private boolean wholesaleEnabled;
    @SerializedName("autoTranslationEnabled")
    private boolean autoTranslationEnabled;
    @SerializedName("baCheckStatus")
    private int baCheckStatus;
    @SerializedName("wasForcedLogout")
    private boolean wasForcedLogout;

    /** A user with an id and a session token; the empty instance of a logged-out app has neither. */
    public boolean isLoggedIn() {
        return userId > 0 && !TextUtils.isEmpty(token);
    }

    /** Whether the shop of a message or order is this user's own; a user without a shop owns none. */
    public boolean isMyShop(long shopId) {
        return this.shopId > 0 && this.shopId == shopId;
    }

    public boolean hasPhone() {
        return !TextUtils.isEmpty(phone);
    }

    public boolean hasEmail() {
        return !TextUtils.isEmpty(email);
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    /** Whether the last login response carried a password for the account. */
    public boolean loginHasPassword() {
        return !TextUtils.isEmpty(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVCodeToken(String vcodeToken) {
        this.vcodeToken = vcodeToken;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public void setIsPhoneVerified(boolean isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public boolean isPhonePublic() {
        return phonePublic;
    }

    public void setPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public long getPnOption() {
        return pnOption;
    }

    public void setPnOption(long pnOption) {
        this.pnOption = pnOption;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    /** Takes the login type of the response; only a Facebook login counts. */
    public void setFbLogin(int loginType) {
        this.fbLogin = loginType == LOGIN_METHOD_FACEBOOK;
    }

    public boolean isFbLogin() {
        return fbLogin;
    }

    public boolean isGoogleLogin() {
        return loginMethod == LOGIN_METHOD_GOOGLE;
    }

    public boolean isLineLogin() {
        return loginMethod == LOGIN_METHOD_LINE;
    }

    public void setCrossBorderOption(int crossBorderOption) {
        this.crossBorderOption = crossBorderOption;
    }

    /** From the feed account info of the ext info; a missing value counts as false. */
    public void setFeedInfo(Boolean isKol, Boolean canPostFeed) {
        this.isKol = Boolean.TRUE.equals(isKol);
        this.canPostFeed = Boolean.TRUE.equals(canPostFeed);
    }

    public boolean getCanPostFeed() {
        return canPostFeed;
    }

    /** From the live account info of the ext info; a missing value counts as false. */
    public void setLiveAccountInfo(Boolean isHost, Boolean isBanned) {
        this.isLiveHost = Boolean.TRUE.equals(isHost);
        this.isLiveBanned = Boolean.TRUE.equals(isBanned);
    }

    public void setHolidayMode(boolean holidayMode) {
        this.holidayMode = holidayMode;
    }

    public void setHolidayModeTime(int holidayModeTime) {
        this.holidayModeTime = holidayModeTime;
    }

    public void setWalletSetting(int walletSetting) {
        this.walletSetting = walletSetting;
    }

    /** The wallet is offered to the account when its wallet setting is on (non-zero). */
    public boolean isWalletFeatureOn() {
        return walletSetting > 0;
    }

    public void setBuyerWalletProvider(int buyerWalletProvider) {
        this.buyerWalletProvider = buyerWalletProvider;
    }

    public void setBuyerWalletProviderObj(Integer buyerWalletProviderObj) {
        this.buyerWalletProviderObj = buyerWalletProviderObj;
    }

    /** The wallet provider the server sent, or null when the account has no activated wallet. */
    public Integer getBuyerWalletProviderObj() {
        return buyerWalletProviderObj;
    }

    public void setWholesaleEnabled(boolean wholesaleEnabled) {
        this.wholesaleEnabled = wholesaleEnabled;
    }

    public boolean isAutoTranslationEnabled() {
        return autoTranslationEnabled;
    }

    public void setAutoTranslationEnabled(boolean autoTranslationEnabled) {
        this.autoTranslationEnabled = autoTranslationEnabled;
    }

    public void setBACheckStatus(int baCheckStatus) {
        this.baCheckStatus = baCheckStatus;
    }

    /** Set when the server ended the session (the force-logout notification). */
    public boolean getWasForcedLogout() {
        return wasForcedLogout;
    }

    public void setWasForcedLogout(boolean wasForcedLogout) {
        this.wasForcedLogout = wasForcedLogout;
    }

    private boolean pnBit(int bit) {
        return (pnOption & (1L << bit)) != 0;
    }

    private void setPnBit(int bit, boolean on) {
        pnOption = on ? pnOption | (1L << bit) : pnOption & ~(1L << bit);
    }

    public boolean isAllNotiOn() {
        return pnBit(PN_ALL);
    }

    public void setAllNotiOn(boolean on) {
        setPnBit(PN_ALL, on);
    }

    public boolean isChatNotiOn() {
        return pnBit(PN_CHAT);
    }

    public void setChatNotiOn(boolean on) {
        setPnBit(PN_CHAT, on);
    }

    public boolean isActionRequiredNotiOn() {
        return pnBit(PN_ACTION_REQUIRED);
    }

    public void setActionRequiredNotiOn(boolean on) {
        setPnBit(PN_ACTION_REQUIRED, on);
    }

    public boolean isActivityNotiOn() {
        return pnBit(PN_ACTIVITY);
    }

    public void setActivityNotiOn(boolean on) {
        setPnBit(PN_ACTIVITY, on);
    }

    public boolean isNotiRatingOn() {
        return pnBit(PN_RATING);
    }

    public void setNotiRatingOn(boolean on) {
        setPnBit(PN_RATING, on);
    }

    public boolean isWalletNotiOn() {
        return pnBit(PN_WALLET);
    }

    public void setWalletNotiOn(boolean on) {
        setPnBit(PN_WALLET, on);
    }

    public boolean isPersonalContentNotiOn() {
        return pnBit(PN_PERSONAL_CONTENT);
    }

    public void setPersonalContentNotiOn(boolean on) {
        setPnBit(PN_PERSONAL_CONTENT, on);
    }

    public boolean isOOSNotiOn() {
        return pnBit(PN_OUT_OF_STOCK);
    }

    public void setOOSNotiOn(boolean on) {
        setPnBit(PN_OUT_OF_STOCK, on);
    }

    public boolean isSmartNotiOn() {
        return pnBit(PN_SMART);
    }

    public void setSmartNotiOn(boolean on) {
        setPnBit(PN_SMART, on);
    }

    public boolean isShopeePromotionNotiOn() {
        return pnBit(PN_PROMOTION);
    }

    public void setShopeePromotionNotiOn(boolean on) {
        setPnBit(PN_PROMOTION, on);
    }

    public boolean isFeedCommentNotiOn() {
        return pnBit(PN_FEED_COMMENTED);
    }

    public void setFeedCommentNotiOn(boolean on) {
        setPnBit(PN_FEED_COMMENTED, on);
    }

    public boolean isFeedLikedNotiOn() {
        return pnBit(PN_FEED_LIKED);
    }

    public void setFeedLikedNotiOn(boolean on) {
        setPnBit(PN_FEED_LIKED, on);
    }

    public boolean isFeedMentionedNotiOn() {
        return pnBit(PN_FEED_MENTIONED);
    }

    public void setFeedMentionedNotiOn(boolean on) {
        setPnBit(PN_FEED_MENTIONED, on);
    }

    public void setNotiShopeeFood(boolean on) {
        setPnBit(PN_FOOD, on);
    }

    public boolean isAllEmailNotiOn() {
        return pnBit(EMAIL_ALL);
    }

    public boolean isEmailOrderOn() {
        return pnBit(EMAIL_ORDER);
    }

    public boolean isEmailListOn() {
        return pnBit(EMAIL_LIST);
    }

    public boolean isEmailNewsOn() {
        return pnBit(EMAIL_NEWS);
    }

    public boolean isEmailPersonalizeOn() {
        return pnBit(EMAIL_PERSONALIZE);
    }
}
