package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseActionIdList protocol type.
 */
public final class ResponseActionIdList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NOTI = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String noti;

    private ResponseActionIdList(Builder builder) {
        this.noti = builder.noti;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseActionIdList)) return false;
        ResponseActionIdList o = (ResponseActionIdList) other;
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

    public static final class Builder extends Message.Builder<ResponseActionIdList> {

        public String noti;

        public Builder() {
        }

        public Builder(ResponseActionIdList message) {
            super(message);
            if (message == null) return;
            this.noti = message.noti;
        }

        public Builder noti(String noti) {
            this.noti = noti;
            return this;
        }

        @Override
        public ResponseActionIdList build() {
            return new ResponseActionIdList(this);
        }
    }
}
