package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ShipOrder protocol type.
 */
public final class ShipOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;
    public static final String DEFAULT_REMARK = "";
    public static final String DEFAULT_SHIPPING_CARRIER = "";
    public static final String DEFAULT_SHIPPING_TRACENO = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String remark;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String shipping_carrier;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String shipping_traceno;

    private ShipOrder(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        this.remark = builder.remark;
        this.shipping_carrier = builder.shipping_carrier;
        this.shipping_traceno = builder.shipping_traceno;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ShipOrder)) return false;
        ShipOrder o = (ShipOrder) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid)
                && equals(remark, o.remark)
                && equals(shipping_carrier, o.shipping_carrier)
                && equals(shipping_traceno, o.shipping_traceno);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (remark != null ? remark.hashCode() : 0);
            result = result * 37 + (shipping_carrier != null ? shipping_carrier.hashCode() : 0);
            result = result * 37 + (shipping_traceno != null ? shipping_traceno.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShipOrder> {

        public String requestid;
        public Long orderid;
        public String remark;
        public String shipping_carrier;
        public String shipping_traceno;

        public Builder() {
        }

        public Builder(ShipOrder message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
            this.remark = message.remark;
            this.shipping_carrier = message.shipping_carrier;
            this.shipping_traceno = message.shipping_traceno;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder shipping_carrier(String shipping_carrier) {
            this.shipping_carrier = shipping_carrier;
            return this;
        }

        public Builder shipping_traceno(String shipping_traceno) {
            this.shipping_traceno = shipping_traceno;
            return this;
        }

        @Override
        public ShipOrder build() {
            return new ShipOrder(this);
        }
    }
}
