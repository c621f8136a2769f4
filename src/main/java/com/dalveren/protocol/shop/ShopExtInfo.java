package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ShopExtInfo protocol type.
 */
public final class ShopExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_DISABLE_MAKE_OFFER = "";
    public static final List<String> DEFAULT_COVERS = Collections.emptyList();
    public static final String DEFAULT_DESCRIPTION_BANNED = "";
    public static final String DEFAULT_ADMININFO = "";
    public static final String DEFAULT_CHAT_DISABLED = "";
    public static final String DEFAULT_SHOPEE_VERIFIED_FLAG = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String disable_make_offer;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> covers;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String description_banned;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String admininfo;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String chat_disabled;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String shopee_verified_flag;

    private ShopExtInfo(Builder builder) {
        this.disable_make_offer = builder.disable_make_offer;
        this.covers = immutableCopyOf(builder.covers);
        this.description_banned = builder.description_banned;
        this.admininfo = builder.admininfo;
        this.chat_disabled = builder.chat_disabled;
        this.shopee_verified_flag = builder.shopee_verified_flag;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ShopExtInfo)) return false;
        ShopExtInfo o = (ShopExtInfo) other;
        return equals(disable_make_offer, o.disable_make_offer)
                && equals(covers, o.covers)
                && equals(description_banned, o.description_banned)
                && equals(admininfo, o.admininfo)
                && equals(chat_disabled, o.chat_disabled)
                && equals(shopee_verified_flag, o.shopee_verified_flag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (disable_make_offer != null ? disable_make_offer.hashCode() : 0);
            result = result * 37 + (covers != null ? covers.hashCode() : 1);
            result = result * 37 + (description_banned != null ? description_banned.hashCode() : 0);
            result = result * 37 + (admininfo != null ? admininfo.hashCode() : 0);
            result = result * 37 + (chat_disabled != null ? chat_disabled.hashCode() : 0);
            result = result * 37 + (shopee_verified_flag != null ? shopee_verified_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShopExtInfo> {

        public String disable_make_offer;
        public List<String> covers;
        public String description_banned;
        public String admininfo;
        public String chat_disabled;
        public String shopee_verified_flag;

        public Builder() {
        }

        public Builder(ShopExtInfo message) {
            super(message);
            if (message == null) return;
            this.disable_make_offer = message.disable_make_offer;
            this.covers = copyOf(message.covers);
            this.description_banned = message.description_banned;
            this.admininfo = message.admininfo;
            this.chat_disabled = message.chat_disabled;
            this.shopee_verified_flag = message.shopee_verified_flag;
        }

        public Builder disable_make_offer(String disable_make_offer) {
            this.disable_make_offer = disable_make_offer;
            return this;
        }

        public Builder covers(List<String> covers) {
            this.covers = checkForNulls(covers);
            return this;
        }

        public Builder description_banned(String description_banned) {
            this.description_banned = description_banned;
            return this;
        }

        public Builder admininfo(String admininfo) {
            this.admininfo = admininfo;
            return this;
        }

        public Builder chat_disabled(String chat_disabled) {
            this.chat_disabled = chat_disabled;
            return this;
        }

        public Builder shopee_verified_flag(String shopee_verified_flag) {
            this.shopee_verified_flag = shopee_verified_flag;
            return this;
        }

        @Override
        public ShopExtInfo build() {
            return new ShopExtInfo(this);
        }
    }
}
