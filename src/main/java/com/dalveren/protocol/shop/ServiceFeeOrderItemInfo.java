package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ServiceFeeOrderItemInfo protocol type.
 */
public final class ServiceFeeOrderItemInfo extends Message {

    private static final long serialVersionUID = 0L;


    private ServiceFeeOrderItemInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ServiceFeeOrderItemInfo)) return false;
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

    public static final class Builder extends Message.Builder<ServiceFeeOrderItemInfo> {


        public Builder() {
        }

        public Builder(ServiceFeeOrderItemInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public ServiceFeeOrderItemInfo build() {
            return new ServiceFeeOrderItemInfo(this);
        }
    }
}
