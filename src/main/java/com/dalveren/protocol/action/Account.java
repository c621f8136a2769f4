package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Account protocol type.
 */
public final class Account extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_PHONE = "";
    public static final Boolean DEFAULT_PHONE_VERIFIED = false;
    public static final String DEFAULT_EMAIL = "";
    public static final Boolean DEFAULT_EMAIL_VERIFIED = false;
    public static final String DEFAULT_PASSWORD = "";
    public static final Long DEFAULT_SHOPID = 0L;
    public static final String DEFAULT_FBID = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_BANKACC_VERIFIED = 0;
    public static final String DEFAULT_REMARK = "";
    public static final String DEFAULT_PORTRAIT = "";
    public static final String DEFAULT_MACHINE_CODE = "";
    public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
    public static final Long DEFAULT_PN_OPTION = 0L;
    public static final String DEFAULT_LANGUAGE = "";
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final Integer DEFAULT_CTIME = 0;
    public static final Integer DEFAULT_MTIME = 0;
    public static final Integer DEFAULT_FOLLOWING_COUNT = 0;
    public static final Integer DEFAULT_LIKED_COUNT = 0;
    public static final Integer DEFAULT_LAST_LOGIN = 0;
    public static final Integer DEFAULT_LAST_LOGOUT = 0;
    public static final Boolean DEFAULT_IS_SELLER = false;
    public static final Boolean DEFAULT_PHONE_PUBLIC = false;
    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
    public static final Integer DEFAULT_INITED = 0;
    public static final Integer DEFAULT_CB_OPTION = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String username;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean phone_verified;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean email_verified;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String password;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String fbid;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer bankacc_verified;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String remark;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String portrait;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String machine_code;

    @ProtoField(tag = 15, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 16, type = Datatype.INT64)
    public final Long pn_option;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String language;

    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 20, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 21, type = Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer following_count;

    @ProtoField(tag = 23, type = Datatype.INT32)
    public final Integer liked_count;

    @ProtoField(tag = 24, type = Datatype.INT32)
    public final Integer last_login;

    @ProtoField(tag = 25, type = Datatype.INT32)
    public final Integer last_logout;

    @ProtoField(tag = 26, type = Datatype.BOOL)
    public final Boolean is_seller;

    @ProtoField(tag = 27, type = Datatype.BOOL)
    public final Boolean phone_public;

    @ProtoField(tag = 28, type = Datatype.BYTES)
    public final ByteString extinfo;

    @ProtoField(tag = 29, type = Datatype.INT32)
    public final Integer inited;

    @ProtoField(tag = 30, type = Datatype.INT32)
    public final Integer cb_option;

    private Account(Builder builder) {
        this.userid = builder.userid;
        this.username = builder.username;
        this.phone = builder.phone;
        this.phone_verified = builder.phone_verified;
        this.email = builder.email;
        this.email_verified = builder.email_verified;
        this.password = builder.password;
        this.shopid = builder.shopid;
        this.fbid = builder.fbid;
        this.status = builder.status;
        this.bankacc_verified = builder.bankacc_verified;
        this.remark = builder.remark;
        this.portrait = builder.portrait;
        this.machine_code = builder.machine_code;
        this.deviceid = builder.deviceid;
        this.pn_option = builder.pn_option;
        this.language = builder.language;
        this.appversion = builder.appversion;
        this.country = builder.country;
        this.ctime = builder.ctime;
        this.mtime = builder.mtime;
        this.following_count = builder.following_count;
        this.liked_count = builder.liked_count;
        this.last_login = builder.last_login;
        this.last_logout = builder.last_logout;
        this.is_seller = builder.is_seller;
        this.phone_public = builder.phone_public;
        this.extinfo = builder.extinfo;
        this.inited = builder.inited;
        this.cb_option = builder.cb_option;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Account)) return false;
        Account o = (Account) other;
        return equals(userid, o.userid)
                && equals(username, o.username)
                && equals(phone, o.phone)
                && equals(phone_verified, o.phone_verified)
                && equals(email, o.email)
                && equals(email_verified, o.email_verified)
                && equals(password, o.password)
                && equals(shopid, o.shopid)
                && equals(fbid, o.fbid)
                && equals(status, o.status)
                && equals(bankacc_verified, o.bankacc_verified)
                && equals(remark, o.remark)
                && equals(portrait, o.portrait)
                && equals(machine_code, o.machine_code)
                && equals(deviceid, o.deviceid)
                && equals(pn_option, o.pn_option)
                && equals(language, o.language)
                && equals(appversion, o.appversion)
                && equals(country, o.country)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(following_count, o.following_count)
                && equals(liked_count, o.liked_count)
                && equals(last_login, o.last_login)
                && equals(last_logout, o.last_logout)
                && equals(is_seller, o.is_seller)
                && equals(phone_public, o.phone_public)
                && equals(extinfo, o.extinfo)
                && equals(inited, o.inited)
                && equals(cb_option, o.cb_option);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (phone_verified != null ? phone_verified.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (email_verified != null ? email_verified.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (fbid != null ? fbid.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (bankacc_verified != null ? bankacc_verified.hashCode() : 0);
            result = result * 37 + (remark != null ? remark.hashCode() : 0);
            result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
            result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
            result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
            result = result * 37 + (pn_option != null ? pn_option.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (following_count != null ? following_count.hashCode() : 0);
            result = result * 37 + (liked_count != null ? liked_count.hashCode() : 0);
            result = result * 37 + (last_login != null ? last_login.hashCode() : 0);
            result = result * 37 + (last_logout != null ? last_logout.hashCode() : 0);
            result = result * 37 + (is_seller != null ? is_seller.hashCode() : 0);
            result = result * 37 + (phone_public != null ? phone_public.hashCode() : 0);
            result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
            result = result * 37 + (inited != null ? inited.hashCode() : 0);
            result = result * 37 + (cb_option != null ? cb_option.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Account> {

        public Long userid;
        public String username;
        public String phone;
        public Boolean phone_verified;
        public String email;
        public Boolean email_verified;
        public String password;
        public Long shopid;
        public String fbid;
        public Integer status;
        public Integer bankacc_verified;
        public String remark;
        public String portrait;
        public String machine_code;
        public ByteString deviceid;
        public Long pn_option;
        public String language;
        public Integer appversion;
        public String country;
        public Integer ctime;
        public Integer mtime;
        public Integer following_count;
        public Integer liked_count;
        public Integer last_login;
        public Integer last_logout;
        public Boolean is_seller;
        public Boolean phone_public;
        public ByteString extinfo;
        public Integer inited;
        public Integer cb_option;

        public Builder() {
        }

        public Builder(Account message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
            this.username = message.username;
            this.phone = message.phone;
            this.phone_verified = message.phone_verified;
            this.email = message.email;
            this.email_verified = message.email_verified;
            this.password = message.password;
            this.shopid = message.shopid;
            this.fbid = message.fbid;
            this.status = message.status;
            this.bankacc_verified = message.bankacc_verified;
            this.remark = message.remark;
            this.portrait = message.portrait;
            this.machine_code = message.machine_code;
            this.deviceid = message.deviceid;
            this.pn_option = message.pn_option;
            this.language = message.language;
            this.appversion = message.appversion;
            this.country = message.country;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.following_count = message.following_count;
            this.liked_count = message.liked_count;
            this.last_login = message.last_login;
            this.last_logout = message.last_logout;
            this.is_seller = message.is_seller;
            this.phone_public = message.phone_public;
            this.extinfo = message.extinfo;
            this.inited = message.inited;
            this.cb_option = message.cb_option;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder phone_verified(Boolean phone_verified) {
            this.phone_verified = phone_verified;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder email_verified(Boolean email_verified) {
            this.email_verified = email_verified;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder fbid(String fbid) {
            this.fbid = fbid;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder bankacc_verified(Integer bankacc_verified) {
            this.bankacc_verified = bankacc_verified;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder portrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder pn_option(Long pn_option) {
            this.pn_option = pn_option;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder ctime(Integer ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder mtime(Integer mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder following_count(Integer following_count) {
            this.following_count = following_count;
            return this;
        }

        public Builder liked_count(Integer liked_count) {
            this.liked_count = liked_count;
            return this;
        }

        public Builder last_login(Integer last_login) {
            this.last_login = last_login;
            return this;
        }

        public Builder last_logout(Integer last_logout) {
            this.last_logout = last_logout;
            return this;
        }

        public Builder is_seller(Boolean is_seller) {
            this.is_seller = is_seller;
            return this;
        }

        public Builder phone_public(Boolean phone_public) {
            this.phone_public = phone_public;
            return this;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        public Builder inited(Integer inited) {
            this.inited = inited;
            return this;
        }

        public Builder cb_option(Integer cb_option) {
            this.cb_option = cb_option;
            return this;
        }

        @Override
        public Account build() {
            return new Account(this);
        }
    }
}
