package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ShopExtInfo protocol type.
 */
public final class ShopExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_DISABLE_MAKE_OFFER = 0;
    public static final List<String> DEFAULT_COVERS = Collections.emptyList();
    public static final Boolean DEFAULT_DESCRIPTION_BANNED = false;
    public static final Boolean DEFAULT_CHAT_DISABLED = false;
    public static final Integer DEFAULT_SHOPEE_VERIFIED_FLAG = 0;
    public static final Boolean DEFAULT_ENABLE_DISPLAY_UNITNO = false;
    public static final Double DEFAULT_RATING_STAR = 0.0D;
    public static final List<ShopCover> DEFAULT_SHOP_COVERS = Collections.emptyList();
    public static final ByteString DEFAULT_LOGISTICS_INFO = ByteString.EMPTY;
    public static final ByteString DEFAULT_DEFAULT_ITEM_LOGISTICS_INFO = ByteString.EMPTY;
    public static final String DEFAULT_DISPLAY_DEFAULT_SHIPPING_INFO = "";

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer disable_make_offer;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> covers;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean description_banned;

    @ProtoField(tag = 4)
    public final ShopAdminInfo admininfo;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean chat_disabled;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer shopee_verified_flag;

    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean enable_display_unitno;

    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public final Double rating_star;

    @ProtoField(tag = 9, label = Label.REPEATED, messageType = ShopCover.class)
    public final List<ShopCover> shop_covers;

    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString logistics_info;

    @ProtoField(tag = 11, type = Datatype.BYTES)
    public final ByteString default_item_logistics_info;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String display_default_shipping_info;

    private ShopExtInfo(Builder builder) {
        this.disable_make_offer = builder.disable_make_offer;
        this.covers = immutableCopyOf(builder.covers);
        this.description_banned = builder.description_banned;
        this.admininfo = builder.admininfo;
        this.chat_disabled = builder.chat_disabled;
        this.shopee_verified_flag = builder.shopee_verified_flag;
        this.enable_display_unitno = builder.enable_display_unitno;
        this.rating_star = builder.rating_star;
        this.shop_covers = immutableCopyOf(builder.shop_covers);
        this.logistics_info = builder.logistics_info;
        this.default_item_logistics_info = builder.default_item_logistics_info;
        this.display_default_shipping_info = builder.display_default_shipping_info;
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
                && equals(shopee_verified_flag, o.shopee_verified_flag)
                && equals(enable_display_unitno, o.enable_display_unitno)
                && equals(rating_star, o.rating_star)
                && equals(shop_covers, o.shop_covers)
                && equals(logistics_info, o.logistics_info)
                && equals(default_item_logistics_info, o.default_item_logistics_info)
                && equals(display_default_shipping_info, o.display_default_shipping_info);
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
            result = result * 37 + (enable_display_unitno != null ? enable_display_unitno.hashCode() : 0);
            result = result * 37 + (rating_star != null ? rating_star.hashCode() : 0);
            result = result * 37 + (shop_covers != null ? shop_covers.hashCode() : 1);
            result = result * 37 + (logistics_info != null ? logistics_info.hashCode() : 0);
            result = result * 37 + (default_item_logistics_info != null ? default_item_logistics_info.hashCode() : 0);
            result = result * 37 + (display_default_shipping_info != null ? display_default_shipping_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShopExtInfo> {

        public Integer disable_make_offer;
        public List<String> covers;
        public Boolean description_banned;
        public ShopAdminInfo admininfo;
        public Boolean chat_disabled;
        public Integer shopee_verified_flag;
        public Boolean enable_display_unitno;
        public Double rating_star;
        public List<ShopCover> shop_covers;
        public ByteString logistics_info;
        public ByteString default_item_logistics_info;
        public String display_default_shipping_info;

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
            this.enable_display_unitno = message.enable_display_unitno;
            this.rating_star = message.rating_star;
            this.shop_covers = copyOf(message.shop_covers);
            this.logistics_info = message.logistics_info;
            this.default_item_logistics_info = message.default_item_logistics_info;
            this.display_default_shipping_info = message.display_default_shipping_info;
        }

        public Builder disable_make_offer(Integer disable_make_offer) {
            this.disable_make_offer = disable_make_offer;
            return this;
        }

        public Builder covers(List<String> covers) {
            this.covers = checkForNulls(covers);
            return this;
        }

        public Builder description_banned(Boolean description_banned) {
            this.description_banned = description_banned;
            return this;
        }

        public Builder admininfo(ShopAdminInfo admininfo) {
            this.admininfo = admininfo;
            return this;
        }

        public Builder chat_disabled(Boolean chat_disabled) {
            this.chat_disabled = chat_disabled;
            return this;
        }

        public Builder shopee_verified_flag(Integer shopee_verified_flag) {
            this.shopee_verified_flag = shopee_verified_flag;
            return this;
        }

        public Builder enable_display_unitno(Boolean enable_display_unitno) {
            this.enable_display_unitno = enable_display_unitno;
            return this;
        }

        public Builder rating_star(Double rating_star) {
            this.rating_star = rating_star;
            return this;
        }

        public Builder shop_covers(List<ShopCover> shop_covers) {
            this.shop_covers = checkForNulls(shop_covers);
            return this;
        }

        public Builder logistics_info(ByteString logistics_info) {
            this.logistics_info = logistics_info;
            return this;
        }

        public Builder default_item_logistics_info(ByteString default_item_logistics_info) {
            this.default_item_logistics_info = default_item_logistics_info;
            return this;
        }

        public Builder display_default_shipping_info(String display_default_shipping_info) {
            this.display_default_shipping_info = display_default_shipping_info;
            return this;
        }

        @Override
        public ShopExtInfo build() {
            return new ShopExtInfo(this);
        }
    }
}
