package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the CancelCheckout protocol type (command 124, CMD_CANCEL_CHECKOUT).
 */
public final class CancelCheckout extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_CHECKOUTID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long checkoutid;

    private CancelCheckout(Builder builder) {
        this.requestid = builder.requestid;
        this.checkoutid = builder.checkoutid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CancelCheckout)) return false;
        CancelCheckout o = (CancelCheckout) other;
        return equals(requestid, o.requestid)
                && equals(checkoutid, o.checkoutid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CancelCheckout> {

        public String requestid;
        public Long checkoutid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        @Override
        public CancelCheckout build() {
            return new CancelCheckout(this);
        }
    }
}
