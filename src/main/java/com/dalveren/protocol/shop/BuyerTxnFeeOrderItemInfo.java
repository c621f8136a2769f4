package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BuyerTxnFeeOrderItemInfo protocol type.
 */
public final class BuyerTxnFeeOrderItemInfo extends Message {

    private static final long serialVersionUID = 0L;


    private BuyerTxnFeeOrderItemInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BuyerTxnFeeOrderItemInfo)) return false;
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

    public static final class Builder extends Message.Builder<BuyerTxnFeeOrderItemInfo> {


        public Builder() {
        }

        public Builder(BuyerTxnFeeOrderItemInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public BuyerTxnFeeOrderItemInfo build() {
            return new BuyerTxnFeeOrderItemInfo(this);
        }
    }
}
