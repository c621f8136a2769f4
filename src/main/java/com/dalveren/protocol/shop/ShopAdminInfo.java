package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ShopAdminInfo protocol type: what the platform says about a shop.
 */
public final class ShopAdminInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_OFFICIAL_SHOP = false;

    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean official_shop;

    private ShopAdminInfo(Builder builder) {
        this.official_shop = builder.official_shop;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ShopAdminInfo)) return false;
        ShopAdminInfo o = (ShopAdminInfo) other;
        return equals(official_shop, o.official_shop);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (official_shop != null ? official_shop.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShopAdminInfo> {

        public Boolean official_shop;

        public Builder() {
        }

        public Builder(ShopAdminInfo message) {
            super(message);
            if (message == null) return;
            this.official_shop = message.official_shop;
        }

        public Builder official_shop(Boolean official_shop) {
            this.official_shop = official_shop;
            return this;
        }

        @Override
        public ShopAdminInfo build() {
            return new ShopAdminInfo(this);
        }
    }
}
