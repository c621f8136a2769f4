package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the RichContent protocol type.
 */
public final class RichContent extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMAGE = "";
    public static final Long DEFAULT_DISCOUNT = 0L;
    public static final Long DEFAULT_PROMOTION_PRICE = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String image;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long discount;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long promotion_price;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long original_price;

    public RichContent(String image, Long discount, Long promotion_price, Long original_price) {
        this.image = image;
        this.discount = discount;
        this.promotion_price = promotion_price;
        this.original_price = original_price;
    }

    private RichContent(Builder builder) {
        this(builder.image, builder.discount, builder.promotion_price, builder.original_price);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RichContent)) return false;
        RichContent o = (RichContent) other;
        return equals(image, o.image)
                && equals(discount, o.discount)
                && equals(promotion_price, o.promotion_price)
                && equals(original_price, o.original_price);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (image != null ? image.hashCode() : 0);
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            result = result * 37 + (promotion_price != null ? promotion_price.hashCode() : 0);
            result = result * 37 + (original_price != null ? original_price.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RichContent> {

        public String image;
        public Long discount;
        public Long promotion_price;
        public Long original_price;

        public Builder() {
        }

        public Builder(RichContent message) {
            super(message);
            if (message == null) return;
            this.image = message.image;
            this.discount = message.discount;
            this.promotion_price = message.promotion_price;
            this.original_price = message.original_price;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder discount(Long discount) {
            this.discount = discount;
            return this;
        }

        public Builder promotion_price(Long promotion_price) {
            this.promotion_price = promotion_price;
            return this;
        }

        public Builder original_price(Long original_price) {
            this.original_price = original_price;
            return this;
        }

        @Override
        public RichContent build() {
            return new RichContent(this);
        }
    }
}
