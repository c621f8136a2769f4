package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the GetShopBalance protocol type.
 */
public final class GetShopBalance extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    private GetShopBalance(Builder builder) {
        this.requestid = builder.requestid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetShopBalance)) return false;
        GetShopBalance o = (GetShopBalance) other;
        return equals(requestid, o.requestid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetShopBalance> {

        public String requestid;

        public Builder() {
        }

        public Builder(GetShopBalance message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        @Override
        public GetShopBalance build() {
            return new GetShopBalance(this);
        }
    }
}
