package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the SimpleAction protocol type.
 */
public final class SimpleAction extends Message {

    private static final long serialVersionUID = 0L;


    private SimpleAction(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SimpleAction)) return false;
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

    public static final class Builder extends Message.Builder<SimpleAction> {


        public Builder() {
        }

        public Builder(SimpleAction message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public SimpleAction build() {
            return new SimpleAction(this);
        }
    }
}
