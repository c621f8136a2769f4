package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ItemRating protocol type.
 */
public final class ItemRating extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RATING_COUNT = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer rating_count;

    private ItemRating(Builder builder) {
        this.rating_count = builder.rating_count;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemRating)) return false;
        ItemRating o = (ItemRating) other;
        return equals(rating_count, o.rating_count);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (rating_count != null ? rating_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ItemRating> {

        public Integer rating_count;

        public Builder() {
        }

        public Builder(ItemRating message) {
            super(message);
            if (message == null) return;
            this.rating_count = message.rating_count;
        }

        public Builder rating_count(Integer rating_count) {
            this.rating_count = rating_count;
            return this;
        }

        @Override
        public ItemRating build() {
            return new ItemRating(this);
        }
    }
}
