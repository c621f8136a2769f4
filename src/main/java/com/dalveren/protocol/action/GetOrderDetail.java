package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the GetOrderDetail protocol type.
 */
public final class GetOrderDetail extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    private GetOrderDetail(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        this.shopid = builder.shopid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetOrderDetail)) return false;
        GetOrderDetail o = (GetOrderDetail) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid)
                && equals(shopid, o.shopid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetOrderDetail> {

        public String requestid;
        public Long orderid;
        public Long shopid;

        public Builder() {
        }

        public Builder(GetOrderDetail message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
            this.shopid = message.shopid;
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

        @Override
        public GetOrderDetail build() {
            return new GetOrderDetail(this);
        }
    }
}
