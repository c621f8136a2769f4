package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ExtendOrder protocol type.
 */
public final class ExtendOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    private ExtendOrder(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExtendOrder)) return false;
        ExtendOrder o = (ExtendOrder) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExtendOrder> {

        public String requestid;
        public Long orderid;

        public Builder() {
        }

        public Builder(ExtendOrder message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        @Override
        public ExtendOrder build() {
            return new ExtendOrder(this);
        }
    }
}
