package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the UserBrief protocol type.
 */
public final class UserBrief extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_SCORE = 0;
    public static final Integer DEFAULT_PRODUCTS = 0;
    public static final String DEFAULT_NICKNAME = "";
    public static final Boolean DEFAULT_FOLLOWED = false;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_SHOPEE_VERIFIED_FLAG = 0;
    public static final Boolean DEFAULT_IS_OFFICIAL_SHOP = false;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String username;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String portrait;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer score;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer products;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String nickname;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean followed;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer shopee_verified_flag;

    @ProtoField(tag = 11, type = Datatype.BOOL)
    public final Boolean is_official_shop;

    private UserBrief(Builder builder) {
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.username = builder.username;
        this.portrait = builder.portrait;
        this.score = builder.score;
        this.products = builder.products;
        this.nickname = builder.nickname;
        this.followed = builder.followed;
        this.status = builder.status;
        this.shopee_verified_flag = builder.shopee_verified_flag;
        this.is_official_shop = builder.is_official_shop;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserBrief)) return false;
        UserBrief o = (UserBrief) other;
        return equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(username, o.username)
                && equals(portrait, o.portrait)
                && equals(score, o.score)
                && equals(products, o.products)
                && equals(nickname, o.nickname)
                && equals(followed, o.followed)
                && equals(status, o.status)
                && equals(shopee_verified_flag, o.shopee_verified_flag)
                && equals(is_official_shop, o.is_official_shop);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
            result = result * 37 + (score != null ? score.hashCode() : 0);
            result = result * 37 + (products != null ? products.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (followed != null ? followed.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (shopee_verified_flag != null ? shopee_verified_flag.hashCode() : 0);
            result = result * 37 + (is_official_shop != null ? is_official_shop.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserBrief> {

        public Long userid;
        public Long shopid;
        public String username;
        public String portrait;
        public Integer score;
        public Integer products;
        public String nickname;
        public Boolean followed;
        public Integer status;
        public Integer shopee_verified_flag;
        public Boolean is_official_shop;

        public Builder() {
        }

        public Builder(UserBrief message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.username = message.username;
            this.portrait = message.portrait;
            this.score = message.score;
            this.products = message.products;
            this.nickname = message.nickname;
            this.followed = message.followed;
            this.status = message.status;
            this.shopee_verified_flag = message.shopee_verified_flag;
            this.is_official_shop = message.is_official_shop;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder portrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder score(Integer score) {
            this.score = score;
            return this;
        }

        public Builder products(Integer products) {
            this.products = products;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder followed(Boolean followed) {
            this.followed = followed;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder shopee_verified_flag(Integer shopee_verified_flag) {
            this.shopee_verified_flag = shopee_verified_flag;
            return this;
        }

        public Builder is_official_shop(Boolean is_official_shop) {
            this.is_official_shop = is_official_shop;
            return this;
        }

        @Override
        public UserBrief build() {
            return new UserBrief(this);
        }
    }
}
