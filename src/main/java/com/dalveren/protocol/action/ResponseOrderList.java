package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseOrderList protocol type.
 */
public final class ResponseOrderList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final List<Order> DEFAULT_ORDER = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = Order.class)
    public final List<Order> order;

    private ResponseOrderList(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.order = immutableCopyOf(builder.order);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseOrderList)) return false;
        ResponseOrderList o = (ResponseOrderList) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(order, o.order);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (order != null ? order.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseOrderList> {

        public String requestid;
        public Integer errcode;
        public List<Order> order;

        public Builder() {
        }

        public Builder(ResponseOrderList message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.order = copyOf(message.order);
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder order(List<Order> order) {
            this.order = checkForNulls(order);
            return this;
        }

        @Override
        public ResponseOrderList build() {
            return new ResponseOrderList(this);
        }
    }
}
