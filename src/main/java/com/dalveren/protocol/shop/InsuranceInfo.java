package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the InsuranceInfo protocol type.
 */
public final class InsuranceInfo extends Message {

    private static final long serialVersionUID = 0L;


    private InsuranceInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InsuranceInfo)) return false;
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

    public static final class Builder extends Message.Builder<InsuranceInfo> {


        public Builder() {
        }

        public Builder(InsuranceInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public InsuranceInfo build() {
            return new InsuranceInfo(this);
        }
    }
}
