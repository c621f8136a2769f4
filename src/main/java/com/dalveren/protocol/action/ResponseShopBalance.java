package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseShopBalance protocol type: the answer to GetShopBalance (command 50), the seller's shop
 * balance in the currency's micro units: released (other), held in escrow (frozen), released this week, available.
 */
public final class ResponseShopBalance extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long other;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long frozen;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long current_week;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long available;

    private ResponseShopBalance(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.other = builder.other;
        this.frozen = builder.frozen;
        this.current_week = builder.current_week;
        this.available = builder.available;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResponseShopBalance)) return false;
        ResponseShopBalance b = (ResponseShopBalance) o;
        return equals(requestid, b.requestid) && equals(errcode, b.errcode) && equals(other, b.other)
                && equals(frozen, b.frozen) && equals(current_week, b.current_week) && equals(available, b.available);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            for (Object field : new Object[]{requestid, errcode, other, frozen, current_week, available}) {
                result = result * 37 + (field != null ? field.hashCode() : 0);
            }
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseShopBalance> {

        public String requestid;
        public Integer errcode;
        public Long other;
        public Long frozen;
        public Long current_week;
        public Long available;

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

        public Builder other(Long other) {
            this.other = other;
            return this;
        }

        public Builder frozen(Long frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder current_week(Long current_week) {
            this.current_week = current_week;
            return this;
        }

        public Builder available(Long available) {
            this.available = available;
            return this;
        }

        @Override
        public ResponseShopBalance build() {
            return new ResponseShopBalance(this);
        }
    }
}
