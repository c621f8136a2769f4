package com.dalveren.app.data.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.app.data.store.UserDataStore;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

/**
 * A chat partner or other user as the screens show them: name, portrait, shop and account state
 * (see AppKitTools.fillUserData).
 */
public class UserData implements Parcelable {
    /** The account status of a deleted user. */
    public static final int STATUS_DELETED = 0;
    /** The account status of a normal user. */
    public static final int STATUS_NORMAL = 1;
    /** The account status of a banned user. */
    public static final int STATUS_BANNED = 2;
    /** The account status of a frozen user. */
    public static final int STATUS_FROZEN = 3;

    private boolean isUserActive = true;
    private boolean isOfficialShop;
    private boolean isVerifiedShop;
    private boolean isMaskedProfile;

    private long userId;
    private long shopId;
    private String userName;
    private String portrait;
    private String phoneNumber;
    private boolean phonePublic;
    private int lastLogin;
    private int lastLogout;
    private int userStatus;
    private int cacheTime;
    private boolean holidayModeOn;
    private boolean autoTranslationEnabled;
    private String maskedUsername;
    private String contactDisplayName;

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    public UserData() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected UserData(Parcel in) {
        isUserActive = in.readByte() != 0;
        isOfficialShop = in.readByte() != 0;
        isVerifiedShop = in.readByte() != 0;
        isMaskedProfile = in.readByte() != 0;
        userId = in.readLong();
        shopId = in.readLong();
        userName = in.readString();
        portrait = in.readString();
        phoneNumber = in.readString();
        phonePublic = in.readByte() != 0;
        lastLogin = in.readInt();
        lastLogout = in.readInt();
        userStatus = in.readInt();
        cacheTime = in.readInt();
        holidayModeOn = in.readByte() != 0;
        autoTranslationEnabled = in.readByte() != 0;
        maskedUsername = in.readString();
        contactDisplayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isUserActive ? 1 : 0));
        dest.writeByte((byte) (isOfficialShop ? 1 : 0));
        dest.writeByte((byte) (isVerifiedShop ? 1 : 0));
        dest.writeByte((byte) (isMaskedProfile ? 1 : 0));
        dest.writeLong(userId);
        dest.writeLong(shopId);
        dest.writeString(userName);
        dest.writeString(portrait);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (phonePublic ? 1 : 0));
        dest.writeInt(lastLogin);
        dest.writeInt(lastLogout);
        dest.writeInt(userStatus);
        dest.writeInt(cacheTime);
        dest.writeByte((byte) (holidayModeOn ? 1 : 0));
        dest.writeByte((byte) (autoTranslationEnabled ? 1 : 0));
        dest.writeString(maskedUsername);
        dest.writeString(contactDisplayName);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isPhonePublic() {
        return phonePublic;
    }

    public void setPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public int getLastLogout() {
        return lastLogout;
    }

    public void setLastLogout(int lastLogout) {
        this.lastLogout = lastLogout;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isHolidayModeOn() {
        return holidayModeOn;
    }

    public void setHolidayModeOn(boolean holidayModeOn) {
        this.holidayModeOn = holidayModeOn;
    }

    public boolean isAutoTranslationEnabled() {
        return autoTranslationEnabled;
    }

    public void setAutoTranslationEnabled(boolean autoTranslationEnabled) {
        this.autoTranslationEnabled = autoTranslationEnabled;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public void setMaskedUsername(String maskedUsername) {
        this.maskedUsername = maskedUsername;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    public boolean isUserActive() {
        return isUserActive;
    }

    public void setIsUserActive(boolean isUserActive) {
        this.isUserActive = isUserActive;
    }

    public boolean isOfficialShop() {
        return isOfficialShop;
    }

    public void setIsOfficialShop(boolean isOfficialShop) {
        this.isOfficialShop = isOfficialShop;
    }

    public boolean isVerifiedShop() {
        return isVerifiedShop;
    }

    public void setIsVerifiedShop(boolean isVerifiedShop) {
        this.isVerifiedShop = isVerifiedShop;
    }

    public boolean isMaskedProfile() {
        return isMaskedProfile;
    }

    public void setIsMaskedProfile(boolean isMaskedProfile) {
        this.isMaskedProfile = isMaskedProfile;
    }

    /** The signed-in user. */
    public boolean isMe() {
        Long me = (Long) UserDataStore.getInstance().userId().a(-1L);
        return me != null && me == userId;
    }

    public boolean isUserBanned() {
        return userStatus == STATUS_BANNED;
    }

    public boolean isUserFrozenOrBanned() {
        return userStatus == STATUS_FROZEN || userStatus == STATUS_BANNED;
    }

    public boolean isUserDeletedOrBanned() {
        return userStatus == STATUS_DELETED || userStatus == STATUS_BANNED;
    }

    /**
     * How long ago [seenTime] (seconds) was, in whole days, as "N"; beyond [ceilingDays] days it
     * is given as "N+" with N the ceiling.
     */
    public static String formatLastSeenTime(int seenTime, int ceilingDays) {
        int days = Math.max(0, (TimeHelper.currentTimeSeconds() - seenTime) / 86400);
        if (ceilingDays > 0 && days > ceilingDays) {
            return ceilingDays + "+";
        }
        return String.valueOf(days);
    }
}
