package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OverallPurchaseLimitInfo protocol type.
 */
public final class OverallPurchaseLimitInfo extends Message {

    private static final long serialVersionUID = 0L;


    private OverallPurchaseLimitInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OverallPurchaseLimitInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OverallPurchaseLimitInfo> {


        public Builder() {
        }

        public Builder(OverallPurchaseLimitInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OverallPurchaseLimitInfo build() {
            return new OverallPurchaseLimitInfo(this);
        }
    }
}
