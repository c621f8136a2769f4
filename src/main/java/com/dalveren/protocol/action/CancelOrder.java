package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the CancelOrder protocol type.
 */
public final class CancelOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Integer DEFAULT_CANCEL_REASON = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer cancel_reason;

    private CancelOrder(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        this.shopid = builder.shopid;
        this.cancel_reason = builder.cancel_reason;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CancelOrder)) return false;
        CancelOrder o = (CancelOrder) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid)
                && equals(shopid, o.shopid)
                && equals(cancel_reason, o.cancel_reason);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (cancel_reason != null ? cancel_reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CancelOrder> {

        public String requestid;
        public Long orderid;
        public Long shopid;
        public Integer cancel_reason;

        public Builder() {
        }

        public Builder(CancelOrder message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
            this.shopid = message.shopid;
            this.cancel_reason = message.cancel_reason;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder cancel_reason(Integer cancel_reason) {
            this.cancel_reason = cancel_reason;
            return this;
        }

        @Override
        public CancelOrder build() {
            return new CancelOrder(this);
        }
    }
}
