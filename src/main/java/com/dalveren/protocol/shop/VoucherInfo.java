package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the VoucherInfo protocol type.
 */
public final class VoucherInfo extends Message {

    private static final long serialVersionUID = 0L;


    private VoucherInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VoucherInfo)) return false;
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

    public static final class Builder extends Message.Builder<VoucherInfo> {


        public Builder() {
        }

        public Builder(VoucherInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public VoucherInfo build() {
            return new VoucherInfo(this);
        }
    }
}
