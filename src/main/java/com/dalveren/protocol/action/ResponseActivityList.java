package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseActivityList protocol type.
 */
public final class ResponseActivityList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NOTI = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String noti;

    private ResponseActivityList(Builder builder) {
        this.noti = builder.noti;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseActivityList)) return false;
        ResponseActivityList o = (ResponseActivityList) other;
        return equals(noti, o.noti);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (noti != null ? noti.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseActivityList> {

        public String noti;

        public Builder() {
        }

        public Builder(ResponseActivityList message) {
            super(message);
            if (message == null) return;
            this.noti = message.noti;
        }

        public Builder noti(String noti) {
            this.noti = noti;
            return this;
        }

        @Override
        public ResponseActivityList build() {
            return new ResponseActivityList(this);
        }
    }
}
