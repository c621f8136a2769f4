package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Refund protocol type.
 */
public final class Refund extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString extinfo;

    private Refund(Builder builder) {
        this.extinfo = builder.extinfo;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Refund)) return false;
        Refund o = (Refund) other;
        return equals(extinfo, o.extinfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (extinfo != null ? extinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Refund> {

        public ByteString extinfo;

        public Builder() {
        }

        public Builder(Refund message) {
            super(message);
            if (message == null) return;
            this.extinfo = message.extinfo;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        @Override
        public Refund build() {
            return new Refund(this);
        }
    }
}
