package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BackendParam protocol type.
 */
public final class BackendParam extends Message {

    private static final long serialVersionUID = 0L;


    private BackendParam(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BackendParam)) return false;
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

    public static final class Builder extends Message.Builder<BackendParam> {


        public Builder() {
        }

        public Builder(BackendParam message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public BackendParam build() {
            return new BackendParam(this);
        }
    }
}
