/*
 * Holds a cached summary of one user, mapped by ORMLite to the sp_user_brief table and keyed by
 * userId. Rows are filled by the ORM through the no-arg constructor, by setters, or by two
 * factories that build unsaved display records. As an EncryptableBean it can move the phone number
 * into an encrypted column through encryptPhone.
 */
package com.dalveren.app.database.orm.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.app.database.EncryptableBean;
import com.dalveren.ar.R;
import com.dalveren.app.security.SecurityHelper;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

@DatabaseTable(tableName = "sp_user_brief")
public class DBUserBrief implements EncryptableBean {
    /**
     * Primary key of the table, so the ORM matches rows to objects by this id.
     */
    @DatabaseField(columnName = "userId", id = true)
    private long userId;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "shopeeVerified")
    private int shopeeVerified;
    @DatabaseField(columnName = "cacheTime")
    private int cacheTime = TimeHelper.currentTime();
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "portrait")
    private String portrait;
    @DatabaseField(columnName = "products")
    private int products;
    @DatabaseField(columnName = "score")
    private int score;
    @DatabaseField(columnName = "followed")
    private boolean followed;
    @DatabaseField(columnName = "status")
    private int status;
    /**
     * Kept as an int flag; isOfficialShop() reads only 1 as true.
     */
    @DatabaseField(columnName = "isOfficialShop")
    private int isOfficialShop;
    /**
     * Filled only by encryptPhone with the encrypted form of phone.
     */
    @DatabaseField(columnName = "phone_encrypted")
    private String phoneEncrypted;

    /**
     * Uses the placeholder string as both userName and nickname; every other field keeps its
     * default (0, null or false), and cacheTime is the creation time.
     */
    public static DBUserBrief createPlaceholder(long userId) {
        DBUserBrief user = new DBUserBrief();
        user.userName = AppKitTools.getString(R.string.sp_user_name_placeholder);
        user.userId = userId;
        user.nickname = AppKitTools.getString(R.string.sp_user_name_placeholder);
        user.shopId = 0;
        return user;
    }

    /**
     * Same shape as createPlaceholder, but both names carry the deleted-user label.
     */
    public static DBUserBrief createDeletedUser(long userId) {
        DBUserBrief user = new DBUserBrief();
        user.userName = AppKitTools.getString(R.string.sp_label_deleted_user);
        user.userId = userId;
        user.nickname = AppKitTools.getString(R.string.sp_label_deleted_user);
        user.shopId = 0;
        return user;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public Object encryptPhone() {
        if (!TextUtils.isEmpty(phone)) {
            phoneEncrypted = SecurityHelper.encrypt(phone);
            phone = "";
        }

        return this;
    }

    @Override
    public boolean needsPhoneEncryption() {
        // The check is disabled: this always reports false.
        TextUtils.isEmpty(phone);
        return false;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getIsOfficialShop() {
        return isOfficialShop;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        // The stored phone is returned as is; no decryption happens here.
        if (TextUtils.isEmpty(phoneEncrypted)) {
            return phone;
        } else {
            return phone;
        }
    }

    public String getPortrait() {
        return portrait;
    }

    public int getProducts() {
        return products;
    }

    public int getScore() {
        return score;
    }

    public long getShopId() {
        return shopId;
    }

    public int getShopeeVerified() {
        return shopeeVerified;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isOfficialShop() {
        // For example, a stored value of 1 gives true, while 0 or 2 give false.
        return isOfficialShop == 1;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setIsOfficialShop(int isOfficialShop) {
        this.isOfficialShop = isOfficialShop;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setProducts(int products) {
        this.products = products;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopeeVerified(int shopeeVerified) {
        this.shopeeVerified = shopeeVerified;
    }
}
