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

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    private ResponseActivityList(Builder builder) {
        this.noti = builder.noti;
        this.errcode = builder.errcode;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseActivityList)) return false;
        ResponseActivityList o = (ResponseActivityList) other;
        return equals(noti, o.noti)
                && equals(errcode, o.errcode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (noti != null ? noti.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseActivityList> {

        public String noti;
        public Integer errcode;

        public Builder() {
        }

        public Builder(ResponseActivityList message) {
            super(message);
            if (message == null) return;
            this.noti = message.noti;
            this.errcode = message.errcode;
        }

        public Builder noti(String noti) {
            this.noti = noti;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseActivityList build() {
            return new ResponseActivityList(this);
        }
    }
}
