package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of FAQ chat data. No field is read in the app; parsing keeps every field as an
 * unknown field, so the bytes survive a parse and toByteArray round trip.
 */
public final class FaqInfo extends Message {

    private static final long serialVersionUID = 0L;


    private FaqInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FaqInfo)) return false;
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

    public static final class Builder extends Message.Builder<FaqInfo> {


        public Builder() {
        }

        public Builder(FaqInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public FaqInfo build() {
            return new FaqInfo(this);
        }
    }
}
