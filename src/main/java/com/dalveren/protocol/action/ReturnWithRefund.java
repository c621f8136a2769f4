package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ReturnWithRefund protocol type.
 */
public final class ReturnWithRefund extends Message {

    private static final long serialVersionUID = 0L;


    @ProtoField(tag = 1)
    public final Return _return;

    @ProtoField(tag = 2)
    public final Refund refund;

    private ReturnWithRefund(Builder builder) {
        this._return = builder._return;
        this.refund = builder.refund;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReturnWithRefund)) return false;
        ReturnWithRefund o = (ReturnWithRefund) other;
        return equals(_return, o._return)
                && equals(refund, o.refund);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (_return != null ? _return.hashCode() : 0);
            result = result * 37 + (refund != null ? refund.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ReturnWithRefund> {

        public Return _return;
        public Refund refund;

        public Builder() {
        }

        public Builder(ReturnWithRefund message) {
            super(message);
            if (message == null) return;
            this._return = message._return;
            this.refund = message.refund;
        }

        public Builder _return(Return _return) {
            this._return = _return;
            return this;
        }

        public Builder refund(Refund refund) {
            this.refund = refund;
            return this;
        }

        @Override
        public ReturnWithRefund build() {
            return new ReturnWithRefund(this);
        }
    }
}
