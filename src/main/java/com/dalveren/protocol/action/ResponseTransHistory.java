package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseTransHistory protocol type: the answer to GetTransHistory (command 51), the ids of the
 * seller's income transactions of the asked history type, each the id of its sold order.
 */
public final class ResponseTransHistory extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> orderid;

    private ResponseTransHistory(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.orderid = immutableCopyOf(builder.orderid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseTransHistory)) return false;
        ResponseTransHistory o = (ResponseTransHistory) other;
        return equals(requestid, o.requestid) && equals(errcode, o.errcode) && equals(orderid, o.orderid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseTransHistory> {

        public String requestid;
        public Integer errcode;
        public List<Long> orderid = Collections.emptyList();

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder orderid(List<Long> orderid) {
            this.orderid = checkForNulls(orderid);
            return this;
        }

        @Override
        public ResponseTransHistory build() {
            return new ResponseTransHistory(this);
        }
    }
}
