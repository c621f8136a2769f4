package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ShopCover protocol type.
 */
public final class ShopCover extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_IMAGE_URL = "";

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String image_url;

    private ShopCover(Builder builder) {
        this.type = builder.type;
        this.image_url = builder.image_url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ShopCover)) return false;
        ShopCover o = (ShopCover) other;
        return equals(type, o.type)
                && equals(image_url, o.image_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (type != null ? type.hashCode() : 0);
            result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShopCover> {

        public Integer type;
        public String image_url;

        public Builder() {
        }

        public Builder(ShopCover message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.image_url = message.image_url;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        @Override
        public ShopCover build() {
            return new ShopCover(this);
        }
    }
}
