package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The cached profile of one user; updateTime (seconds) says when it was last saved.
 */
@DatabaseTable(tableName = "sp_user_info")
public class DBUserInfo {
    @DatabaseField(columnName = "userId", id = true)
    private long userId;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "phoneVerified")
    private boolean phoneVerified;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "fbId")
    private String fbId;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "bankAccVerified")
    private int bankAccVerified;
    @DatabaseField(columnName = "remark")
    private String remark;
    @DatabaseField(columnName = "originalUserName")
    private String originalUserName;
    @DatabaseField(columnName = "portrait")
    private String portrait;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "machineCode")
    private String machineCode;
    @DatabaseField(columnName = "deviceId", dataType = DataType.BYTE_ARRAY)
    private byte[] deviceId;
    @DatabaseField(columnName = "pnOption")
    private long pnOption;
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "appVersion")
    private int appVersion;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "cTime")
    private int cTime;
    @DatabaseField(columnName = "mTime")
    private int mTime;
    @DatabaseField(columnName = "followingCount")
    private int followingCount;
    @DatabaseField(columnName = "emailVerified")
    private boolean emailVerified;
    @DatabaseField(columnName = "lastLogin")
    private int lastLogin;
    @DatabaseField(columnName = "seller")
    private boolean seller;
    @DatabaseField(columnName = "phonePublic")
    private boolean phonePublic;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    @DatabaseField(columnName = "likedCount")
    private int likedCount;
    @DatabaseField(columnName = "inited")
    private int inited;
    @DatabaseField(columnName = "lastLogout")
    private int lastLogout;
    @DatabaseField(columnName = "updateTime")
    private int updateTime;
    @DatabaseField(columnName = "cacheTime")
    private int cacheTime;

    public DBUserInfo() {
    }

    /** A record holding only the user id, for a user the server sent no details of. */
    public static DBUserInfo fromUserId(Long userId) {
        DBUserInfo info = new DBUserInfo();
        info.userId = userId == null ? 0 : userId;
        return info;
    }

    public String getUsername() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBankAccVerified() {
        return bankAccVerified;
    }

    public void setBankAccVerified(int bankAccVerified) {
        this.bankAccVerified = bankAccVerified;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public byte[] getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public long getPnOption() {
        return pnOption;
    }

    public void setPnOption(long pnOption) {
        this.pnOption = pnOption;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public int getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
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

    public void setPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getInited() {
        return inited;
    }

    public void setInited(int inited) {
        this.inited = inited;
    }

    public int getLastLogout() {
        return lastLogout;
    }

    public void setLastLogout(int lastLogout) {
        this.lastLogout = lastLogout;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
