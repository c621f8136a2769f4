package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the MerchantSkuInfo protocol type.
 */
public final class MerchantSkuInfo extends Message {

    private static final long serialVersionUID = 0L;


    private MerchantSkuInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MerchantSkuInfo)) return false;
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

    public static final class Builder extends Message.Builder<MerchantSkuInfo> {


        public Builder() {
        }

        public Builder(MerchantSkuInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public MerchantSkuInfo build() {
            return new MerchantSkuInfo(this);
        }
    }
}
